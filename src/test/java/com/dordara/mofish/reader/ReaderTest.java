/*
 * Drives the reading screen end to end under Robolectric. open builds ReadActivity from the same
 * extras the app sends and waits for its page widget to be prepared. tapNext and tapBuy feed touch
 * events into that widget, and each test then checks the chapter shown, the text laid out in the
 * page factory, and what SettingManager, SpUtil or TestApp.SERVER kept. Every reader built through
 * open is recorded in the static OPEN list, which closeReaders empties after each test;
 * ReaderNightTest calls the same method. Some helpers read private fields by reflection to see
 * state the screen does not expose.
 */
package com.dordara.mofish.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.RectF;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dordara.mofish.R;
import com.dordara.mofish.TestApp;
import com.dordara.mofish.Ui;
import com.dordara.mofish.Steps;
import com.dordara.mofish.models.bean.Book;
import com.dordara.mofish.models.bean.RecommendBooks;
import com.dordara.mofish.models.bean.RederBookBean;
import com.dordara.mofish.ui.activity.CatologActivity;
import com.dordara.mofish.ui.activity.LoginActivity;
import com.dordara.mofish.ui.read.manager.CacheManager;
import com.dordara.mofish.ui.read.manager.ReaderThemeManager;
import com.dordara.mofish.ui.read.readView.PageFactory;
import com.dordara.mofish.util.SpUtil;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.ui.read.BaseActivity;
import com.dordara.mofish.ui.read.ReadActivity;
import com.dordara.mofish.ui.read.manager.SettingManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The reader. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    /**
     * Static so that ReaderNightTest and this class's closeReaders see the same controllers. It
     * holds only readers built by open, so the reader built directly in
     * standaloneCatalogOpensChapter is not torn down here.
     */
    static final List<ActivityController<ReadActivity>> OPEN = new ArrayList<>();

    /** Closes the readers a test opened, as leaving them would. */
    @After
    public void closeReaders() {
        // Walks the lifecycle down in order, pause then stop then destroy. Skipping this would
        // keep earlier readers alive, with their callbacks running into the next test.
        for (ActivityController<ReadActivity> c : OPEN) {
            c.pause().stop().destroy();
        }
        // Clearing the list lets closeReaders run twice in one test, as
        // coverOnlyIsNoReadingOnServer does, without tearing a controller down a second time.
        OPEN.clear();
    }

    /** Opens the reader as BaseAppActivity.goReadBook does and waits for the first page. */
    static ReadActivity open(String bookId, String chapterId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class);
        intent.putExtra("articleid", bookId);
        // With a chapter id the reader is pointed at that chapter; without one, an empty
        // "bundle_from" extra is sent instead.
        if (chapterId != null) {
            intent.putExtra("bundle_chapter_id", chapterId);
        } else {
            intent.putExtra("bundle_from", "");
        }
        // setup runs create, start and resume. The controller is recorded before the wait below,
        // so the teardown still reaches it if the wait fails.
        ActivityController<ReadActivity> c = Robolectric.buildActivity(ReadActivity.class, intent).setup();
        OPEN.add(c);
        ReadActivity read = c.get();
        // Returning earlier would let tests read currentChapter or the page factory before the
        // first page is laid out.
        Ui.await(() -> read.mPageWidget != null && read.mPageWidget.isPrepared);
        return read;
    }

    /** A tap near the right edge of the page, as a reader turns forward. */
    static void tapNext(ReadActivity read) {
        // At 95% of the width the tap lands in the right-hand area, and half the height keeps it
        // away from the top and bottom edges; on a screen 1080 pixels wide, x is 1026.
        float x = ScreenUtils.getScreenWidth() * 0.95f, y = ScreenUtils.getScreenHeight() * 0.5f;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        // The up event comes 50 ms after the down at the same spot, so the widget sees a short tap
        // rather than a drag.
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        read.mPageWidget.dispatchTouchEvent(down);
        read.mPageWidget.dispatchTouchEvent(up);
        // Advancing the clock 500 ms lets the page turn, and any chapter load posted by the tap,
        // run before the caller asserts.
        Ui.advance(500);
    }

    @Test
    public void opensBookAndTurnsPages() {
        ReadActivity read = open("103", null);
        // Book 103 opens at chapter 0, and a single forward tap already moves it to chapter 1.
        assertEquals(0, read.currentChapter);
        tapNext(read);
        assertEquals(1, read.currentChapter);
        assertTrue(read.mPageWidget.pagefactory.mLines.toString().contains("山脚下有块石头"));
        // The saved progress is an array whose first entry is the chapter, here 1 after the first
        // turn.
        assertEquals(1, SettingManager.getInstance().getReadProgress("103")[0]);
        tapNext(read);
        assertEquals(2, read.currentChapter);
    }

    @Test
    public void downloadedChapterOpensWithItsText() {
        // A chapter kept on the phone by a book download is read from there
        RederBookBean saved = new RederBookBean();
        saved.setContent("下载到手机上的第一章：山间小路弯弯曲曲，通向远方。");
        // Written before the reader opens, so the first forward turn finds chapter 1 in
        // CacheManager; the assertion below looks for text taken from this saved content.
        CacheManager.getInstance().saveChapterContentFile("103", 1, saved, false);
        ReadActivity read = open("103", null);
        tapNext(read);
        assertEquals(1, read.currentChapter);
        assertTrue(read.mPageWidget.pagefactory.mLines.toString().contains("山间小路弯弯曲曲"));
    }

    @Test
    public void coverOnlyIsNoReadingOnServer() {
        // A signed-in user who only opened the cover page has read nothing, so after a fresh install
        // (no local progress) the book opens at its cover again, not at 第一章
        Steps.guest();
        open("102", null);
        // Waiting until TestApp.SERVER has been quiet for 300 ms lets the requests from the first
        // visit reach it before the reader closes.
        Ui.await(() -> TestApp.SERVER.quietFor(300));
        closeReaders();
        // Closing the reader and then dropping the local progress leaves the server as the only
        // record of where reading stopped.
        SettingManager.getInstance().removeReadProgress("102");
        ReadActivity again = open("102", null);
        Ui.await(() -> TestApp.SERVER.quietFor(300));
        // 0 is the cover; had the cover visit counted as reading, the book would open at chapter
        // 1.
        assertEquals(0, again.currentChapter);
    }

    @Test
    public void catalogJumpsToChapter() {
        ReadActivity read = open("102", null);
        read.findViewById(R.id.tvBookReadToc).performClick();
        ListView list = read.findViewById(R.id.dialog_lv_dir);
        // The 100 ms advance lets the chapter list fill before its rows are counted.
        Ui.advance(100);
        // Book 102 has five entries, and list position 2 is the third chapter, so a chapter number
        // here is its position plus one.
        assertEquals(5, list.getAdapter().getCount());
        assertTrue(Ui.texts(list.getAdapter().getView(2, null, list)).contains("第三章"));
        list.performItemClick(null, 2, 0);
        // The jump is asynchronous, so the test waits on the page factory's chapter before it
        // checks the activity's copy and the saved progress.
        Ui.await(() -> read.mPageWidget.pagefactory.getCurrentChapter() == 3);
        assertEquals(3, read.currentChapter);
        assertEquals(3, SettingManager.getInstance().getReadProgress("102")[0]);
    }

    @Test
    public void settingsStayAfterReopening() {
        // Font size and page-turn mode chosen in the settings panel
        ReadActivity read = open("103", null);
        TextView size = read.findViewById(R.id.tv_text_size);
        // The size label is read rather than assumed, so the test holds whatever the default font
        // size is.
        int before = Integer.parseInt(size.getText().toString());
        read.findViewById(R.id.tv_big_font).performClick();
        assertEquals(String.valueOf(before + 1), size.getText().toString());
        read.findViewById(R.id.tv_slip).performClick();
        // A second reader is opened while the first is still alive; both are in OPEN and are
        // closed after the test.
        ReadActivity again = open("103", null);
        assertEquals(String.valueOf(before + 1), ((TextView) again.findViewById(R.id.tv_text_size)).getText().toString());
        // The default of 2 passed to getInt makes a missing value fail the check, so the 1 must
        // have been stored by the tv_slip click.
        assertEquals(1, SpUtil.getInstance().getInt("read_turn_way", 2));
    }

    @Test
    public void fontSizeButtonsAndSliderChangeTheSize() {
        // The panel's plus button moves the size by one sp; the slider's position 6 is 18 sp
        ReadActivity read = open("103", null);
        int before = Integer.parseInt(((TextView) read.findViewById(R.id.tv_text_size)).getText().toString());
        read.findViewById(R.id.tvFontsizePlus).performClick();
        // The stored size is in pixels, so the expected value goes through SizeUtils.sp2px with
        // the label's value plus one.
        assertEquals(SizeUtils.sp2px(before + 1), SettingManager.getInstance().getReadFontSizePx());
        SeekBar bar = read.findViewById(R.id.seekbarFontSize);
        // The shadow's listener is called directly with fromUser set to true, as a drag on the
        // slider would call it.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 6, true);
        assertEquals(SizeUtils.sp2px(18), SettingManager.getInstance().getReadFontSizePx());
    }

    @Test
    public void alreadyShelvedAnswerDuringDownloadKeepsReaderOpen() throws Exception {
        // A download collects the book first (mode 3); the server's "already collected" answer
        // must not close the reader as a plain add to shelf does
        ReadActivity read = open("103", null);
        // The field is private, so reflection sets it to 3, the download case, without starting a
        // download.
        Field mode = ReadActivity.class.getDeclaredField("dialog_add_shelf_model");
        mode.setAccessible(true);
        mode.setInt(read, 3);
        // Feeds the server's already-collected message in as a failure. This reaches the branch
        // that finishes the reader after a plain add to shelf.
        read.collectFailure("已经收藏过了", false);
        assertFalse(read.isFinishing());
    }

    @Test
    public void bookmarkIsKept() {
        // A bookmark asks to shelve the book first, then is kept for the next visit
        Steps.guest();
        ReadActivity read = open("201", null);
        tapNext(read);
        // The first tap on the bookmark button, while the book is off the shelf, raises the ask
        // dialog; the second tap, after shelving, records the mark.
        read.findViewById(R.id.ll_add_book_tag).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.add_shelf).performClick();
        // Both records must show the book shelved before the second tap: the server account's
        // shelf lists 201, and the reader's own recommendBooks flag is set.
        Ui.await(() -> TestApp.SERVER.account(MyApp.user.getUserid()).get("shelf").toString().contains("201")
                && inShelf(read));
        read.findViewById(R.id.ll_add_book_tag).performClick();
        assertEquals(1, SettingManager.getInstance().getBookMarks("201").size());
        ReadActivity again = open("201", null);
        // The reopened reader lists marks from SettingManager; its single row names the first
        // chapter, where tapNext left the book.
        again.findViewById(R.id.dialog_tag_iv).performClick();
        ListView marks = again.findViewById(R.id.dialog_lv_tag);
        assertEquals(1, marks.getAdapter().getCount());
        assertTrue(Ui.texts(marks.getAdapter().getView(0, null, marks)).contains("第一章"));
    }

    @Test
    public void themeSheetDownloadsAndAppliesATheme() {
        // 青草绿 (theme 7) is not on the phone: tapping it downloads it from the server, then applies it
        ReadActivity read = open("103", null);
        Steps.click(read.findViewById(R.id.tvThemeMenu));
        // The theme sheet is a dialog. Waiting for tv_def_theme makes sure the latest dialog is
        // the sheet and not an earlier one.
        Ui.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_def_theme) != null);
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // The rows fill asynchronously. Index 1 is the theme that is not on the phone.
        Ui.await(() -> rows.getChildCount() == 2);
        Steps.click(rows.getChildAt(1));
        Ui.await(() -> ReaderThemeManager.getInstance().getReadTheme() == 7);
        // The hidden progress bar shows that the download finished, not only that the theme number
        // changed.
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.pb_download_theme).getVisibility());
    }

    @Test
    public void standaloneCatalogOpensChapter() {
        CatologActivity catalog = openCatalog();
        ListView list = catalog.findViewById(R.id.catalog_lv);
        // In ascending order, position 3 is chapter 4, which the started reader must open.
        list.performItemClick(null, 3, 0);
        Ui.await(() -> shadowOf(catalog).peekNextStartedActivity() != null);
        Intent next = shadowOf(catalog).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), next.getComponent().getClassName());
        // This reader is built from the intent the catalogue sent, not through open, so it is not
        // in OPEN and closeReaders does not close it.
        ReadActivity read = Robolectric.buildActivity(ReadActivity.class, next).setup().get();
        Ui.await(() -> read.mPageWidget != null && read.mPageWidget.isPrepared);
        assertEquals(4, read.currentChapter);
    }

    @Test
    public void descendingCatalogKeepsTheAuthorNoteOfTheTappedChapter() {
        // In descending order: the top row is the last chapter, 5
        CatologActivity catalog = openCatalog();
        ListView list = catalog.findViewById(R.id.catalog_lv);
        // Toggling the order reverses the list, so position 0 becomes chapter 5.
        Steps.click(catalog.findViewById(R.id.iv_order));
        list.performItemClick(null, 0, 0);
        Ui.await(() -> shadowOf(catalog).peekNextStartedActivity() != null);
        // The tap stores the author note only for the tapped chapter: chapter 5 gets a non-empty
        // value while chapter 1 keeps the empty string.
        assertFalse(SettingManager.getInstance().getIs_authorsay("202", "5").isEmpty());
        assertEquals("", SettingManager.getInstance().getIs_authorsay("202", "1"));
    }

    /** Opens the catalogue screen of book 202 and waits for its five chapters. */
    static CatologActivity openCatalog() {
        Book book = new Book();
        book.setArticleid(202);
        book.setBookType(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CatologActivity.class).putExtra("book", book);
        CatologActivity catalog = Robolectric.buildActivity(CatologActivity.class, intent).setup().get();
        ListView list = catalog.findViewById(R.id.catalog_lv);
        // Waiting for all five rows makes positions such as 3 or 0 refer to real chapters once
        // tests tap them.
        Ui.await(() -> list.getAdapter().getCount() == 5);
        return catalog;
    }

    /** Taps the buy button drawn on a paid chapter's page. */
    static void tapBuy(ReadActivity read) throws Exception {
        // mRectfBuyChapter is private in PageFactory, so it is read through reflection. The wait
        // repeats until it is non-null, meaning a button area has been set.
        Field f = PageFactory.class.getDeclaredField("mRectfBuyChapter");
        f.setAccessible(true);
        // A one-element array lets the lambda hand back the rectangle it read, because a local
        // captured by a lambda must be effectively final.
        RectF[] drawn = {null};
        Ui.await(() -> {
            try {
                return (drawn[0] = (RectF) f.get(read.mPageWidget.pagefactory)) != null;
            } catch (IllegalAccessException e) {
                // IllegalAccessException is checked, so it is rethrown as an AssertionError that
                // fits the lambda and fails the test.
                throw new AssertionError(e);
            }
        });
        RectF r = drawn[0];
        long t = SystemClock.uptimeMillis();
        // Only a down event at the rectangle's centre is sent; the 100 ms advance lets the
        // widget's reaction run.
        read.mPageWidget.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        Ui.advance(100);
    }

    /** The reader's own mark that the book is shelved, set when the server's answer reaches it. */
    private static boolean inShelf(ReadActivity read) {
        try {
            // recommendBooks is declared on BaseActivity, so the field is looked up there rather
            // than on ReadActivity.
            Field books = BaseActivity.class.getDeclaredField("recommendBooks");
            books.setAccessible(true);
            return ((RecommendBooks) books.get(read)).isInShelf;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void paidChapterAsksForPayment() throws Exception {
        // With no user, the buy tap starts LoginActivity instead of buying.
        MyApp.user = null;
        ReadActivity read = open("101", "4");
        // Before any purchase, the paid chapter's page still shows its opening text above the buy
        // button.
        assertTrue(read.mPageWidget.pagefactory.mLines.toString().contains("三个月后"));
        tapBuy(read);
        assertEquals(LoginActivity.class.getName(), shadowOf(read).getNextStartedActivity().getComponent().getClassName());

        Steps.guest();
        ReadActivity poor = open("101", "4");
        tapBuy(poor);
        // A guest with no coins gets a dialog instead of the chapter. The wait needs that dialog
        // shown with 15 in its text, and the server balance stays 0.
        Ui.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Ui.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("15"));
        assertEquals(0, Steps.accountNumberOnServer("remain"));

        // With coins (a paid recharge order), the same tap buys the chapter from the balance.
        Steps.paidRechargeFromCashierPage(1);
        ReadActivity rich = open("101", "4");
        tapBuy(rich);
        // The purchase is complete once the chapter's later text appears and bookBeanFree is set;
        // only then is the server balance checked to be 85.
        Ui.await(() -> rich.mPageWidget.pagefactory.mLines.toString().contains("摇晃的索桥") && rich.bookBeanFree != null);
        assertEquals(85, Steps.accountNumberOnServer("remain"));
    }
}
