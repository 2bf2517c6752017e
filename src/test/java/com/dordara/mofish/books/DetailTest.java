/*
 * Covers a book's detail page: the shelf button, the read and listen buttons, the related book,
 * sharing, the header counts and the voting dialogs. open builds the page for an article id and
 * waits for the title. next clicks a view and returns the class of the screen that was started.
 * count reads a number from a header text that ends in a unit. Most tests sign in as a guest
 * first; server state is checked through TestApp.SERVER. Vote results are also checked by opening
 * the page again, so they come from the server rather than from local state.
 */
package com.dordara.mofish.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordara.mofish.R;
import com.dordara.mofish.TestApp;
import com.dordara.mofish.Steps;
import com.dordara.mofish.Ui;
import com.dordara.mofish.models.bean.EventBusBuyVipSuc;
import com.dordara.mofish.models.bean.User;
import com.dordara.mofish.ui.activity.CartoonActivity;
import com.dordara.mofish.ui.activity.DetailActivity;
import com.dordara.mofish.ui.activity.LoginActivity;
import com.dordara.mofish.ui.read.ReadActivity;
import com.dordara.mofish.ui.activity.ShareActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A book's detail page — add to shelf, read, listen, related book, share. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    /**
     * Waits for a non-empty title, so callers can assume the book's details have been loaded.
     */
    static DetailActivity open(String articleid) {
        Intent i = new Intent().putExtra("articleid", articleid);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, i).setup().get();
        TextView title = detail.findViewById(R.id.tv_title);
        Ui.await(() -> title.getText().length() > 0);
        return detail;
    }

    private static String next(DetailActivity detail, int viewId) {
        detail.findViewById(viewId).performClick();
        Intent next = Steps.nextStartedScreen();
        // Returns null when the click started no screen.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void addToShelfReadListenRelatedShare() {
        User user = Steps.guest();
        DetailActivity detail = open("102");
        // Waits until the title, the author line and the add-to-shelf label are all shown.
        Screen.awaitText(detail, "都市神医", "作者:陈默", detail.getString(R.string.add_bookshelf2));

        detail.findViewById(R.id.tv_add_book_shelf).performClick();
        TextView shelf = detail.findViewById(R.id.tv_add_book_shelf);
        Ui.await(() -> detail.getString(R.string.in_bookshelf).equals(shelf.getText().toString()));
        // The server account's shelf must now include book "102".
        assertTrue(TestApp.SERVER.account(user.getUserid()).get("shelf").toString().contains("102"));

        detail.findViewById(R.id.tv_read_start).performClick();
        Intent read = Steps.nextStartedScreen();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("102", read.getStringExtra("articleid"));
        // The reader is told where it was opened from through the "bundle_from" extra.
        assertEquals("from_book_detail", read.getStringExtra("bundle_from"));

        detail.findViewById(R.id.rl_listen_book).performClick();
        Intent listen = Steps.nextStartedScreen();
        assertEquals(ReadActivity.class.getName(), listen.getComponent().getClassName());
        // Listening opens the same reader with "auto_listen" set to true.
        assertTrue(listen.getBooleanExtra("auto_listen", false));

        detail.findViewById(R.id.wenmanIcon).performClick();
        Intent related = Steps.nextStartedScreen();
        assertEquals(DetailActivity.class.getName(), related.getComponent().getClassName());
        // The related-book icon opens another detail page, for book "101".
        assertEquals("101", related.getStringExtra("articleid"));

        assertEquals(ShareActivity.class.getName(), next(detail, R.id.iv_share));
    }

    // An add the server refuses (it no longer knows the signed-in user) leaves the book off the shelf
    @Test
    public void refusedAddToShelfKeepsAddButton() {
        // Changes the guest's id to one the server does not know, so the add request is refused.
        Steps.guest().setUserid(999999999);
        DetailActivity detail = open("102");
        Screen.awaitText(detail, "都市神医", detail.getString(R.string.add_bookshelf2));
        detail.findViewById(R.id.tv_add_book_shelf).performClick();
        Ui.await(() -> "请先登录".equals(Ui.latestToastText()));
        // After the refusal, the button still offers adding to the shelf.
        assertEquals(detail.getString(R.string.add_bookshelf2), ((TextView) detail.findViewById(R.id.tv_add_book_shelf)).getText().toString());
    }

    // Coming back after a VIP purchase reloads the page without doubling it
    @Test
    public void returnAfterVipPurchaseShowsThePageOnce() {
        Steps.guest();
        Intent i = new Intent().putExtra("articleid", "102");
        ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class, i).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        // Waits for items and for 300 ms without server requests, so the item count has stopped
        // changing before it is taken.
        Ui.await(() -> list.getAdapter().getItemCount() > 0 && TestApp.SERVER.quietFor(300));
        int items = list.getAdapter().getItemCount();
        EventBus.getDefault().post(new EventBusBuyVipSuc());
        // The purchase event, then a pause and a resume, is what reloads the page.
        controller.pause().resume();
        Ui.await(() -> list.getAdapter().getItemCount() >= items && TestApp.SERVER.quietFor(300));
        // Any duplication from the reload would make the count larger than before.
        assertEquals(items, list.getAdapter().getItemCount());
    }

    // Adding to the shelf needs a login
    @Test
    public void signedOutAddToShelfOpensLogin() {
        // With no user signed in, the shelf button opens the login screen instead of adding.
        com.dordara.mofish.app.MyApp.user = null;
        DetailActivity detail = open("101");
        assertEquals(LoginActivity.class.getName(), next(detail, R.id.tv_add_book_shelf));
    }

    // A comic opens the comic reader
    @Test
    public void comicOpensCartoonReader() {
        // No guest is signed in here; a comic still opens CartoonActivity with its id.
        DetailActivity detail = open("301");
        detail.findViewById(R.id.tv_read_start).performClick();
        Intent read = Steps.nextStartedScreen();
        assertEquals(CartoonActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("301", read.getStringExtra("articleid"));
    }

    /** The count a header text of the detail page shows once it is laid out, e.g. 3 for "3票". */
    private static int count(DetailActivity detail, int viewId, String unit) {
        Ui.await(() -> Screen.text(detail).contains(unit) && detail.findViewById(viewId) != null);
        String t = ((TextView) detail.findViewById(viewId)).getText().toString();
        return Integer.parseInt(t.substring(0, t.length() - unit.length()));
    }

    // The header shows the category and what the book received; a user without VIP is offered it
    @Test
    public void headerShowsCategoryCountsAndVipOffer() {
        Steps.guest();
        DetailActivity detail = open("102");
        Screen.awaitText(detail, "都市生活 · ");
        // The check of at least zero mainly ensures that both texts parse as numbers.
        assertTrue(count(detail, R.id.month_vector, "枚") >= 0);
        assertTrue(count(detail, R.id.tv_reward_num, "人打赏") >= 0);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_vip).getVisibility());
    }

    // From the detail page: the tickets cast are added to the book's votes, and stay on a new visit
    @Test
    public void ticketVoteAddsTheTicketsCast() {
        Steps.guest();
        DetailActivity detail = open("202");
        int before = count(detail, R.id.tv_remmend_num, "票");
        detail.findViewById(R.id.tv_reammend).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must first show the 3 tickets available before any tap.
        Ui.await(() -> "3推荐票".equals(((TextView) dialog.findViewById(R.id.tv_total_nums_anyegold)).getText().toString()));
        Steps.click(dialog.findViewById(R.id.gift_add));
        Steps.click(dialog.findViewById(R.id.email_sign_in_button));
        Ui.await(() -> !dialog.isShowing());
        // One gift_add tap and the confirm are expected to cast two tickets, so the count grows by
        // exactly two.
        assertEquals(before + 2, count(detail, R.id.tv_remmend_num, "票"));
        // A freshly opened page shows the same total, so the vote was stored on the server.
        assertEquals(before + 2, count(open("202"), R.id.tv_remmend_num, "票"));
    }

    // From the detail page: a star vote adds to the book's stars, not to its tickets
    @Test
    public void starVoteCountsAsStarsNotTickets() {
        Steps.guest();
        DetailActivity detail = open("202");
        int tickets = count(detail, R.id.tv_remmend_num, "票"), stars = count(detail, R.id.month_vector, "枚");
        detail.findViewById(R.id.vote_month_tv).performClick();
        // The dialog is used only once it is showing and its gift_add view exists.
        Ui.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.gift_add) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirms without touching gift_add; this is expected to cast one star.
        Steps.click(dialog.findViewById(R.id.email_sign_in_button));
        Ui.await(() -> !dialog.isShowing());
        assertEquals(tickets, count(detail, R.id.tv_remmend_num, "票"));
        // The ticket count is unchanged, while a fresh page shows one more star.
        assertEquals(stars + 1, count(open("202"), R.id.month_vector, "枚"));
    }
}
