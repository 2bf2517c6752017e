/*
 * Robolectric tests of what surrounds the reader: the exit dialog, the links to comments, share
 * and detail, batch download, rewarding the author, the fish-coin dialog, page-read reports, the
 * bottom ad and reading-time minutes. Every activity is started through read, start or batch,
 * which record its controller in open; closeScreens then pauses, stops and destroys all of them
 * after each test. Several tests reach private fields by reflection, to drive the reader's timer
 * or inspect its popup. Results are checked on the test server or in the app's caches and
 * preferences.
 */
package com.dordara.mofish.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dordara.mofish.R;
import com.dordara.mofish.TestApp;
import com.dordara.mofish.Ui;
import com.dordara.mofish.Steps;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.User;
import com.dordara.mofish.ui.activity.AdvActivity;
import com.dordara.mofish.ui.activity.AllCommentActivity;
import com.dordara.mofish.ui.activity.BatchDownLoadActivity;
import com.dordara.mofish.ui.activity.DetailActivity;
import com.dordara.mofish.ui.activity.ReadTimeActivity;
import com.dordara.mofish.ui.activity.ShareActivity;
import com.dordara.mofish.ui.activity.WelfarTaskActivity;
import com.dordara.mofish.ui.read.ReadActivity;
import com.dordara.mofish.ui.read.manager.CacheManager;
import com.dordara.mofish.ui.read.manager.SettingManager;
import com.dordara.mofish.util.SpUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Leaving the reader, its side screens, downloads, rewards, coins and statistics. */
@RunWith(RobolectricTestRunner.class)
public class ReaderMoreTest {

    /**
     * Holds the controllers of every activity this test started, in start order; it is cleared
     * after teardown so the next test begins empty.
     */
    private final List<ActivityController<? extends Activity>> open = new ArrayList<>();

    @After
    public void closeScreens() {
        // Each screen goes through pause, stop and destroy, so none is left resumed while the next
        // test runs.
        for (ActivityController<? extends Activity> c : open) {
            c.pause().stop().destroy();
        }
        open.clear();
    }

    /** Opens the reader as BaseAppActivity.goReadBook does and waits for the first page. */
    private ReadActivity read(String bookId) {
        // The extras match how the app opens a book; bundle_from is left empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class);
        intent.putExtra("articleid", bookId);
        intent.putExtra("bundle_from", "");
        ActivityController<ReadActivity> c = Robolectric.buildActivity(ReadActivity.class, intent).setup();
        open.add(c);
        ReadActivity read = c.get();
        // The page widget is created and prepared after setup, so callers get a reader whose first
        // page is ready.
        Ui.await(() -> read.mPageWidget != null && read.mPageWidget.isPrepared);
        return read;
    }

    /**
     * Builds and sets up the activity, registers it for teardown and returns the instance.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        open.add(c);
        return c.get();
    }

    /** Clicks and lets ButterKnife's click debouncer re-arm. */
    private static void click(View v) {
        v.performClick();
        Ui.advance(100);
    }

    private static Dialog showingDialog() {
        // Only the latest dialog counts, and only while it is still showing; a dismissed dialog
        // yields null, so waits keep polling.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    @Test
    public void leavingOffersShelfAndExit() {
        // Back → exit-recommend dialog; its shelf button puts the book on the server's shelf, exit leaves.
        User user = Steps.guest();
        ReadActivity read = read("102");
        // Back in the reader raises the exit dialog; the wait also requires its shelf button, so
        // an unrelated dialog is not taken for it.
        read.onBackPressed();
        Ui.await(() -> showingDialog() != null && showingDialog().findViewById(R.id.tv_add_bookshelf) != null);
        Dialog exit = showingDialog();
        click(exit.findViewById(R.id.tv_add_bookshelf));
        // The shelf is checked on the server account first; the button's selected state then shows
        // that the dialog followed.
        Ui.await(() -> TestApp.SERVER.account(user.getUserid()).get("shelf").toString().contains("102"));
        Ui.await(() -> exit.findViewById(R.id.tv_add_bookshelf).isSelected());
        click(exit.findViewById(R.id.tv_exit));
        // Exit finishes the reader right away.
        assertTrue(read.isFinishing());
    }

    @Test
    public void commentsShareAndDetailOpen() {
        ReadActivity read = read("103");
        click(read.findViewById(R.id.tvBookReadCommunity));
        // Each click records an intent; the test checks its target and that the book id is passed
        // under the key each screen reads, bookid or bookId.
        Intent comments = shadowOf(read).getNextStartedActivity();
        assertEquals(AllCommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("103", comments.getStringExtra("bookid"));
        click(read.findViewById(R.id.iv_share));
        Intent share = shadowOf(read).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("103", share.getStringExtra("bookId"));
        click(read.findViewById(R.id.rl_img));
        Intent detail = shadowOf(read).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent is really launched, to check that the book's title shows.
        DetailActivity shown = start(DetailActivity.class, detail);
        Ui.await(() -> Ui.texts(shown.getWindow().getDecorView()).contains("山海旧事"));
    }

    private BatchDownLoadActivity batch(String bookId) {
        // The extras describe a download started from the reader, marked by a fromflag of read.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatchDownLoadActivity.class)
                .putExtra("bookid", bookId).putExtra("fromflag", "read").putExtra("lengthtype", "1").putExtra("booktype", "1");
        BatchDownLoadActivity batch = start(BatchDownLoadActivity.class, intent);
        ExpandableListView list = batch.findViewById(R.id.expendlist);
        // The chapter list is ready once its adapter is set.
        Ui.await(() -> list.getExpandableListAdapter() != null);
        return batch;
    }

    @Test
    public void batchDownloadCachesChaptersOrAsksToRecharge() {
        // Free chapters are downloaded into the chapter cache.
        Steps.guest();
        // Chapters 1 to 3 are removed first, so a later cache hit for chapter 3 can only come from
        // this download.
        for (int i = 1; i <= 3; i++) {
            CacheManager.getInstance().removeChapter("103", i);
        }
        BatchDownLoadActivity free = batch("103");
        click(free.findViewById(R.id.tv_select_all));
        click(free.findViewById(R.id.rechage_chaged_down));
        // Chapter 3 being in the cache shows that the selected free chapters were fetched.
        Ui.await(() -> CacheManager.getInstance().getChapterContentFile("103", 3) != null);

        // A paid chapter beyond the balance sends the user to recharge.
        BatchDownLoadActivity paid = batch("202");
        click(paid.findViewById(R.id.tv_select_all));
        click(paid.findViewById(R.id.rechage_chaged_down));
        // Book 202 has a paid chapter the guest cannot afford, so instead of downloading, the
        // screen starts the web recharge page.
        Intent next = shadowOf(paid).getNextStartedActivity();
        assertEquals(AdvActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").endsWith("/pay/payIndexH5"));
    }

    @Test
    public void rewardingTheAuthorTakesCoins() throws Exception {
        User user = Steps.guest();
        // A recharge of 10 gives the guest the 1000 coins that the reward dialog then offers.
        Steps.paidRechargeFromCashierPage(10);
        ReadActivity read = read("103");
        // Refreshes MyApp.user from the server so the reader has the new balance before the reward
        // dialog opens.
        read.getMyInfo(user.getUserid() + "");
        Ui.await(() -> Double.parseDouble(MyApp.user.getRemain()) == 1000);
        click(read.findViewById(R.id.tvBookReadReading));
        Ui.await(() -> showingDialog() != null && Ui.texts(showingDialog().getWindow().getDecorView()).contains("1000"));
        // Confirming spends the whole balance, so both the server's remain and the local user fall
        // to 0.
        click(showingDialog().findViewById(R.id.email_sign_in_button));
        Ui.await(() -> Steps.accountNumberOnServer("remain") == 0);
        Ui.await(() -> Double.parseDouble(MyApp.user.getRemain()) == 0);
    }

    @Test
    public void fishCoinDialogLeadsToTasks() {
        Steps.guest();
        ReadActivity read = read("103");
        click(read.findViewById(R.id.rl_read_get_fish));
        Ui.await(() -> showingDialog() != null && showingDialog().findViewById(R.id.tv_btn) != null);
        // The dialog says how much more reading is needed; its button leads to the welfare task
        // screen.
        assertTrue(Ui.texts(showingDialog().getWindow().getDecorView()).contains("再读5分钟"));
        click(showingDialog().findViewById(R.id.tv_btn));
        assertEquals(WelfarTaskActivity.class.getName(), shadowOf(read).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pagesReadAreReported() {
        // Leaving a chapter reports the pages read in it.
        Steps.guest();
        ReadActivity read = read("103");
        ReaderTest.tapNext(read);
        ReaderTest.tapNext(read);
        // A report counts only if it starts with the book id followed by a non-empty next segment;
        // 103// would be a report with that segment empty.
        Ui.await(() -> TestApp.SERVER.pageReports().stream().anyMatch(r -> r.startsWith("103/") && !r.startsWith("103//")));
    }

    @Test
    public void bottomAdOffersToCloseIt() throws Exception {
        // With the reader bottom ad switched on, its place shows and closing it offers the close-ad popup.
        TestApp.SERVER.readerBottomAd(true);
        try {
            Steps.guest();
            for (int i = 1; i <= 3; i++) {
                CacheManager.getInstance().removeChapter("103", i); // chapters come from the server, with its ad settings
            }
            ReadActivity read = read("103");
            ReaderTest.tapNext(read);
            View bottom = read.findViewById(R.id.rl_ad_bottom);
            // the place is shown by default; the ad the chapter answer turns on lands in it
            Ui.await(() -> bottom.getVisibility() == View.VISIBLE && ((ViewGroup) read.findViewById(R.id.fl_ad_bottom)).getChildCount() > 0);
            click(read.findViewById(R.id.iv_close_ad_bottom));
            // The popup is a private field and is read by reflection; it must be showing and must
            // carry the recharge option.
            Field f = ReadActivity.class.getDeclaredField("closeAdPopupWindow");
            f.setAccessible(true);
            PopupWindow popup = (PopupWindow) f.get(read);
            assertTrue(popup.isShowing());
            assertNotNull(popup.getContentView().findViewById(R.id.tv_recharge));
        } finally {
            TestApp.SERVER.readerBottomAd(false);
        }
    }

    @Test
    @Config(instrumentedPackages = "com.dordara.mofish.ui.read") // the reader's System.currentTimeMillis() runs on the app's clock
    public void minutesReadWithPageTurnsShowInReadingTime() throws Exception {
        // The reader ticks each minute; a tick less than three minutes after the last page turn uploads a
        // minute of reading, which Me → reading time shows and lets share.
        Steps.guest();
        ReadActivity read = read("103");
        // The reader's timer (ScheduleUtilOneMin) runs on the real clock; its tick comes here per minute of the app's.
        Field timer = ReadActivity.class.getDeclaredField("scheduleUtilOneMin");
        timer.setAccessible(true);
        // The captured Runnable is run by hand once per loop, after the app clock is advanced a
        // minute so the reader sees the time pass.
        Runnable tick = (Runnable) timer.get(read);
        // The expected uploads per tick are 1, 2, 3, 4, 5, 6, 6: only the seventh tick falls
        // outside the three-minute window.
        for (int minute = 1; minute <= 7; minute++) {
            Ui.advance(60_000);
            tick.run();
            int uploaded = Math.min(minute, 6); // the last turn is at minute 4, three minutes before minute 7
            Ui.await(() -> Steps.accountNumberOnServer("readTime") == uploaded);
            if (minute == 2 || minute == 4) {
                ReaderTest.tapNext(read); // each chapter is one page: wait for the next one to open
                // Each chapter is one page, so a turn opens a new chapter; waiting for its length
                // keeps the next tick from running before the chapter has loaded.
                Ui.await(() -> SettingManager.getInstance().getCurrentChapterLength("103", read.currentChapter + "") > 0);
            }
        }
        // The local minute count includes every tick and reaches 7, while the server received only
        // 6.
        assertEquals("7", SpUtil.getInstance().getString("readmin", "0"));

        ReadTimeActivity page = start(ReadTimeActivity.class, new Intent(read, ReadTimeActivity.class));
        TextView all = page.findViewById(R.id.tv_read_time_all);
        // The reading-time page shows the server's 6 minutes, both in total and for the week.
        Ui.await(() -> "累计阅读：6分钟".contentEquals(all.getText()));
        assertEquals("本周阅读：6分钟", ((TextView) page.findViewById(R.id.tv_read_time_week)).getText().toString());
        assertTrue(Ui.texts(page.findViewById(R.id.ll_text)).endsWith("6min\n"));
        click(page.findViewById(R.id.iv_share));
        // The share view names the book that was read, by its title.
        Ui.await(() -> "山海旧事".contentEquals(((TextView) page.findViewById(R.id.tv_book_title)).getText()));
    }
}
