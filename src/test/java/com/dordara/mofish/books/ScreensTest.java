/*
 * Opens a series of single screens against the test server and checks what they render, or which
 * screen they start next. Most tests build the activity with Robolectric, wait through Screen for
 * the expected titles and compare. The recently read test first records reads on the server
 * directly over HTTP, then deletes one entry through the screen's swipe button, and polls the
 * server until the history reflects it. The rank-history tests share a helper that waits until
 * books and several months are bound before any month is tapped.
 */
package com.dordara.mofish.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordara.mofish.R;
import com.dordara.mofish.TestApp;
import com.dordara.mofish.Ui;
import com.dordara.mofish.Steps;
import com.dordara.mofish.models.bean.User;
import com.dordara.mofish.ui.activity.AuthorDateActivity;
import com.dordara.mofish.ui.activity.BookRankHistoryActivity;
import com.dordara.mofish.ui.activity.CartoonActivity;
import com.dordara.mofish.ui.activity.DetailActivity;
import com.dordara.mofish.ui.activity.LastChapterRecommend;
import com.dordara.mofish.ui.activity.ReadMatchActivity;
import com.dordara.mofish.ui.activity.RecentReadActivity;
import com.dordara.mofish.ui.activity.SpecialZtActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

/** Rank history, soul match, recently read, special topic, author, end-of-book, comic. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** What the reader reports when a chapter is opened (chapter/addRecentlyRead). */
    private static void read(User user, int articleid) throws Exception {
        // The request goes straight to the test server, the same call the reader makes, so the
        // history holds these books before the screen opens.
        HttpURLConnection c = (HttpURLConnection) new URL(TestApp.SERVER.url() + "/chapter/addRecentlyRead?userid="
                + user.getUserid() + "&articleid=" + articleid + "&chapterid=1").openConnection();
        // A non-200 status fails the test here, before the stream is read; the body is discarded
        // by closing it.
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    private static View find(View v, String text) {
        // Matches a TextView only when its whole text equals the wanted string; a view whose text
        // merely contains it is skipped.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        // Searches depth first in child order and returns the first match, or null when no view
        // under v matches.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    // Past months of the girls' must-read rank, each book with its category
    @Test
    public void rankHistoryShowsMonthAndBooks() {
        Intent i = new Intent().putExtra("type", "女生");
        BookRankHistoryActivity history = Robolectric.buildActivity(BookRankHistoryActivity.class, i).setup().get();
        String shown = Screen.awaitText(history, "长安花事", "晚风与你", "古代言情 · ");
        assertFalse(shown, shown.contains("星河剑主"));
    }

    /** The boys' rank history once its books and more than one month are shown. */
    private static BookRankHistoryActivity history() {
        Intent i = new Intent().putExtra("type", "男生");
        BookRankHistoryActivity history = Robolectric.buildActivity(BookRankHistoryActivity.class, i).setup().get();
        RecyclerView months = history.findViewById(R.id.recyclerView_months);
        // Waiting for more than one bound month keeps the tests below from tapping a month child
        // that does not exist yet.
        Ui.await(() -> Screen.text(history).contains("星河剑主") && months.getChildCount() > 1);
        return history;
    }

    // The three months lie side by side within the month list
    @Test
    public void rankHistoryShowsThreeMonthsSideBySide() {
        RecyclerView months = history().findViewById(R.id.recyclerView_months);
        assertEquals(3, months.getChildCount());
        // The third month's right edge lying within the list's width shows that all three fit
        // across without scrolling.
        assertTrue(months.getChildAt(2).getRight() <= months.getWidth());
    }

    // Tapping a past month selects it in place of the current one
    @Test
    public void rankHistoryPastMonthCanBeChosen() {
        BookRankHistoryActivity history = history();
        RecyclerView months = history.findViewById(R.id.recyclerView_months);
        months.getChildAt(1).performClick();
        // Screen.text is called for its layout side effect, so the list rebinds after the tap
        // before the selection state is read.
        Ui.await(() -> Screen.text(history) != null && months.getChildAt(1).findViewById(R.id.ll_date).isSelected());
        assertFalse(months.getChildAt(0).findViewById(R.id.ll_date).isSelected());
    }

    // A past month shows that month's own books; a month without a rank shows the empty view
    @Test
    public void rankHistoryPastMonthShowsItsOwnBooks() {
        BookRankHistoryActivity history = history();
        RecyclerView months = history.findViewById(R.id.recyclerView_months);
        months.getChildAt(1).performClick();
        // Month 1 must show its own book and drop the current month's; month 2 has no rank, so the
        // wait then looks for the loading/empty view.
        Ui.await(() -> Screen.text(history).contains("猫咪侦探社") && !Screen.text(history).contains("星河剑主"));
        months.getChildAt(2).performClick();
        Ui.await(() -> Screen.text(history) != null && history.findViewById(R.id.tv_loading) != null);
        assertFalse(Screen.text(history).contains("猫咪侦探社"));
    }

    // Soul match opens the matched book's detail page
    @Test
    public void soulMatchOpensABook() {
        ReadMatchActivity match = Robolectric.buildActivity(ReadMatchActivity.class).setup().get();
        Ui.await(() -> {
            // Each poll gives the screen 200 ms of looper time; the screen finishes itself after
            // starting the matched book's detail.
            Ui.advance(200);
            return match.isFinishing();
        });
        Intent next = Steps.nextStartedScreen();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
    }

    // Recently read books, one removed by swiping to its delete button
    @Test
    public void recentReadListsAndDeletes() throws Exception {
        User user = Steps.guest();
        read(user, 103);
        read(user, 201);
        RecentReadActivity recent = Robolectric.buildActivity(RecentReadActivity.class).setup().get();
        Screen.awaitText(recent, "山海旧事", "长安花事");
        // Counting before the delete lets the check below allow for the title appearing more than
        // once on screen.
        int before = count(Screen.text(recent), "山海旧事");
        View row = find(recent.findViewById(R.id.list), "山海旧事");
        while (!(row.getParent() instanceof android.widget.ListView)) row = (View) row.getParent();
        ((View) find(row, recent.getString(R.string.delete)).getParent()).performClick();
        assertEquals(before - 1, count(Screen.text(recent), "山海旧事"));
        // The server may update after the screen does, so the history is polled; an I/O error
        // counts as not yet, and the wait continues.
        Ui.await(() -> {
            try {
                String h = historyOf(user);
                return !h.contains("山海旧事") && h.contains("长安花事");
            } catch (Exception e) {
                return false;
            }
        });
    }

    private static int count(String in, String what) {
        // The -1 limit keeps trailing empty parts, so the split yields one more part than there
        // are matches: "a山海旧事b山海旧事" splits into "a", "b" and "", giving 2. The search string is
        // used as a regular expression, which these titles match literally.
        return in.split(what, -1).length - 1;
    }

    private static String historyOf(User user) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestApp.SERVER.url() + "/bookshelf/recentlyRead?userid=" + user.getUserid()).openConnection();
        // The \A delimiter makes the Scanner return the whole body as one token; an empty body
        // gives no token, and the method returns "".
        try (java.util.Scanner s = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    // A special topic lists its activities
    @Test
    public void specialTopicShowsActivities() {
        SpecialZtActivity zt = Robolectric.buildActivity(SpecialZtActivity.class).setup().get();
        Screen.awaitText(zt, "幸运大转盘", "邀请好友");
    }

    // A featured author with their books
    @Test
    public void authorPageShowsAuthorAndBooks() {
        AuthorDateActivity author = Robolectric.buildActivity(AuthorDateActivity.class).setup().get();
        Screen.awaitText(author, "云起", "星河剑主");
    }

    // End-of-book recommendations
    @Test
    public void lastChapterRecommendsBooks() {
        Intent i = new Intent().putExtra("bookid", "101").putExtra("title", "星河剑主").putExtra("isFinish", true)
                .putExtra("lengthType", "1").putExtra("bookType", "1").putExtra("visible", "1");
        LastChapterRecommend last = Robolectric.buildActivity(LastChapterRecommend.class, i).setup().get();
        Screen.awaitText(last, "都市神医");
    }

    // In the short/long mode, opened without a book type, a tap on the first long book opens that book
    @Test
    public void lastChapterLongGridOpensTheTappedBook() {
        Intent i = new Intent().putExtra("bookid", "101").putExtra("title", "星河剑主").putExtra("isFinish", true)
                .putExtra("lengthType", "2").putExtra("visible", "1");
        LastChapterRecommend last = Robolectric.buildActivity(LastChapterRecommend.class, i).setup().get();
        android.widget.GridView longGrid = last.findViewById(R.id.gridview1);
        // Waits until the long-book grid has loaded before reading its first item.
        Ui.await(() -> longGrid.getAdapter().getCount() > 0);
        com.dordara.mofish.models.bean.Book first = (com.dordara.mofish.models.bean.Book) longGrid.getAdapter().getItem(0);
        // performItemClick calls the grid's item-click listener directly, so a null view with
        // position 0 suffices; the started intent must carry that book's id as a string.
        longGrid.performItemClick(null, 0, 0);
        Intent detail = Steps.awaitStartedScreen(DetailActivity.class);
        assertEquals(first.getArticleid() + "", detail.getStringExtra("articleid"));
    }

    // The comic reader loads the comic's chapter
    @Test
    public void comicReaderLoadsChapter() {
        Intent i = new Intent().putExtra("articleid", "301").putExtra("count_source", "").putExtra("chapterid", 0);
        CartoonActivity comic = Robolectric.buildActivity(CartoonActivity.class, i).setup().get();
        Screen.awaitText(comic, "第1话");
    }
}
