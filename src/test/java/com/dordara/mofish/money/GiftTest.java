/*
 * Exercises the reader's payment sheets: a comment with a gift, recommendation tickets, star
 * diamonds and coin rewards, plus the vote records screen and a reward list row. Each sheet is
 * built directly on a StartRechageActivity host, shown, then found through
 * ShadowDialog.getLatestDialog. The tests poll until the balance label has loaded, tap the action,
 * wait for the sheet to close, then check the toast and, where coins or votes move, the value the
 * test server holds for the account. The starting balances are the ones a new guest gets, or what
 * Steps.rechargeCoins adds, as the expected labels show.
 */
package com.dordara.mofish.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dordara.mofish.R;
import com.dordara.mofish.TestApp;
import com.dordara.mofish.Ui;
import com.dordara.mofish.Steps;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.ReWardListBean;
import com.dordara.mofish.ui.activity.AllCommentActivity;
import com.dordara.mofish.ui.activity.MySerenaActivity;
import com.dordara.mofish.ui.activity.StartRechageActivity;
import com.dordara.mofish.ui.adapter.DialogDaShangVerAdapter;
import com.dordara.mofish.ui.dialogView.DialogCommentListView;
import com.dordara.mofish.ui.dialogView.DialogDaShangView;
import com.dordara.mofish.ui.dialogView.DialogRecommendPiaoView;
import com.dordara.mofish.ui.dialogView.DialogStar1View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The reader's sheets for a comment with a gift, recommendation tickets, star diamonds and coin rewards. */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {

    /** ButterKnife's click guard re-enables clicks from a message on the main looper: let it run before the next test. */
    @After
    public void settle() {
        Steps.settle();
    }

    /** A screen to host the sheets, as the reader hosts them. */
    private static StartRechageActivity host() {
        return Robolectric.buildActivity(StartRechageActivity.class).setup().get();
    }

    /**
     * Reads a TextView in the dialog as a String; the cast fails if the id names some other kind
     * of view.
     */
    private static String shown(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void commentWithGiftFromTheReaderCostsCoins() {
        Steps.guest();
        StartRechageActivity host = host();
        Steps.rechargeCoins(host, 6);
        new DialogCommentListView(host, "102").showDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // After recharging 6 the test expects the coin label to start with 600.
        Ui.await(() -> shown(dialog, R.id.tv_total_nums_anyegold).startsWith("600"));
        // One tap on gift_add sets the gift to 10 coins; after sending, the server's remain must
        // drop from 600 to 590.
        Steps.click(dialog.findViewById(R.id.gift_add));
        assertEquals("10", shown(dialog, R.id.tv_gift_num));
        String text = "读者留言 " + System.nanoTime();
        ((EditText) dialog.findViewById(R.id.edit_comment)).setText(text);
        Steps.click(dialog.findViewById(R.id.fasongs));
        Ui.await(() -> !dialog.isShowing());
        assertEquals(590, Steps.accountNumberOnServer("remain"));
        // The comment sent from the sheet must then appear on a freshly built comments screen for
        // the same book, 102.
        AllCommentActivity comments = Robolectric.buildActivity(AllCommentActivity.class,
                new android.content.Intent().putExtra("bookid", "102")).setup().get();
        Ui.await(() -> Ui.texts(comments.findViewById(R.id.all_comment_lv)).contains(text));
    }

    // A balance the server leaves empty counts as no coins when a gift is added
    @Test
    public void giftAddWithAnEmptyBalanceAddsNothing() {
        Steps.guest();
        StartRechageActivity host = host();
        // Empties the client's balance before the sheet reads it.
        MyApp.user.setRemain("");
        new DialogCommentListView(host, "102").showDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The empty balance must be shown as 0 followed by the coin name.
        Ui.await(() -> ("0" + host.getString(R.string.gold_name)).equals(shown(dialog, R.id.tv_total_nums_anyegold)));
        Steps.click(dialog.findViewById(R.id.gift_add));
        // With no coins, gift_add leaves the gift count at 0.
        assertEquals("0", shown(dialog, R.id.tv_gift_num));
    }

    @Test
    public void recommendationTicketVoteSpendsATicket() {
        Steps.guest();
        StartRechageActivity host = host();
        new DialogRecommendPiaoView(host, "103").showDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The guest starts with 3 tickets; one gift_add tap raises the vote to 2, so the next
        // sheet must show 3 − 2 = 1.
        Ui.await(() -> "3推荐票".equals(shown(dialog, R.id.tv_total_nums_anyegold)));
        Steps.click(dialog.findViewById(R.id.gift_add));
        assertEquals("2", shown(dialog, R.id.tv_gift_num));
        Steps.click(dialog.findViewById(R.id.email_sign_in_button));
        Ui.await(() -> !dialog.isShowing());
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());

        new DialogRecommendPiaoView(host, "103").showDialog();
        Dialog again = ShadowDialog.getLatestDialog();
        Ui.await(() -> "1推荐票".equals(shown(again, R.id.tv_total_nums_anyegold)));
    }

    @Test
    public void starDiamondVoteLowersTheDiamonds() {
        // Keeps the user id so the server's account can be read after the vote.
        int user = Steps.guest().getUserid();
        StartRechageActivity host = host();
        new DialogStar1View(host, "201").showDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The vote is sent without changing its amount, so one diamond is spent: 5 before, 4 left
        // on the server.
        Ui.await(() -> "5枚星钻".equals(shown(dialog, R.id.tv_total_nums_anyegold)));
        Steps.click(dialog.findViewById(R.id.email_sign_in_button));
        Ui.await(() -> !dialog.isShowing());
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
        assertEquals(4, TestApp.SERVER.account(user).get("diamond").getAsInt());
    }

    // With two givers the star list scrolls on its own; closed with back, it stops growing
    @Test
    public void starListStopsScrollingWhenClosedWithBack() {
        Steps.guest();
        StartRechageActivity host = host();
        // Each pass votes and then starts a new guest, so two different users give diamonds and
        // the third sheet's list has two givers.
        for (int i = 0; i < 2; i++) {
            new DialogStar1View(host, "201").showDialog();
            Dialog vote = ShadowDialog.getLatestDialog();
            Ui.await(() -> "5枚星钻".equals(shown(vote, R.id.tv_total_nums_anyegold)));
            Steps.click(vote.findViewById(R.id.email_sign_in_button));
            Ui.await(() -> !vote.isShowing());
            Steps.guest();
        }
        new DialogStar1View(host, "201").showDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rv_recyclerView);
        Ui.await(() -> list.getAdapter() != null);
        // Closes the sheet with back, then records the row count so any later growth can be seen.
        dialog.onBackPressed();
        int rows = list.getAdapter().getItemCount();
        long end = System.nanoTime() + 3_500_000_000L;  // the list scrolls on a java.util.Timer, in real time
        // Busy-waits 3.5 real seconds because java.util.Timer runs on the wall clock, which
        // Ui.advance does not move.
        Ui.await(() -> System.nanoTime() > end);
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    @Test
    public void coinRewardLowersTheBalance() {
        Steps.guest();
        StartRechageActivity host = host();
        Steps.rechargeCoins(host, 30);
        new DialogDaShangView(host, "101", "3").showDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // After recharging 30 the coin label is expected to start with 1000.
        Ui.await(() -> shown(dialog, R.id.tv_total_nums_anyegold).startsWith("1000"));
        Steps.click(dialog.findViewById(R.id.email_sign_in_button));
        Ui.await(() -> !dialog.isShowing());
        assertEquals("打赏成功", ShadowToast.getTextOfLatestToast());
        // After the reward the server's remain must be 2000, and the client's copy in MyApp.user
        // is polled until it matches, so the app updates its balance from the answer.
        assertEquals(2000, Steps.accountNumberOnServer("remain"));
        Ui.await(() -> "2000".equals(MyApp.user.getRemain()));
    }

    // Without enough coins the button leads to the recharge page instead
    @Test
    public void rewardWithoutCoinsOpensTheCashier() {
        Steps.guest();
        StartRechageActivity host = host();
        new DialogDaShangView(host, "101", "3").showDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no recharge, the sheet's button shows the recharge label instead of the reward
        // action.
        Ui.await(() -> host.getString(R.string.no_balance_to_recharge).equals(shown(dialog, R.id.email_sign_in_button)));
        Steps.click(dialog.findViewById(R.id.email_sign_in_button));
        android.content.Intent next = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        assertTrue(next.getStringExtra("url").endsWith("/pay/payIndexH5"));
    }

    // The vote records screen comes back on either tab when the system recreates it (a rotation)
    @Test
    public void voteRecordsSurviveRecreation() {
        Steps.guest();
        android.content.Intent intent = new android.content.Intent().putExtra("titleName", "月票记录");
        // Recreates once on the opening tab and again after tapping tv_send, so each tab goes
        // through the save and restore path.
        ActivityController<MySerenaActivity> c = Robolectric.buildActivity(MySerenaActivity.class, intent).setup();
        c.recreate();
        Steps.click(c.get().findViewById(R.id.tv_send));
        c.recreate();
        assertTrue(c.get().findViewById(R.id.tv_gain).isSelected());
    }

    // A reward row shows the sender's picture, not the default avatar
    @Test
    public void rewardRowShowsTheSenderPicture() {
        Steps.guest();
        StartRechageActivity host = host();
        // A reward row whose logo points at a picture on the test server.
        String json = "{\"logo\":\"" + TestApp.SERVER.url() + "/img/avatar/1.png\",\"num\":\"3\",\"item\":\"鲜花\",\"sender_username\":\"读者\"}";
        ReWardListBean.DataBean.RewardlistBean row = new com.google.gson.Gson().fromJson(json, ReWardListBean.DataBean.RewardlistBean.class);
        DialogDaShangVerAdapter adapter = new DialogDaShangVerAdapter(host.getString(R.string.book_read_dashang), Collections.singletonList(row));
        // Creates and binds the row's holder through the adapter with a throwaway parent, so no
        // list or sheet is needed.
        BaseViewHolder holder = adapter.createViewHolder(new FrameLayout(host), 0);
        adapter.bindViewHolder(holder, 0);
        ImageView avatar = holder.getView(R.id.bulletView_civ);
        // Picasso hands over decoded pictures in batches, on a timer
        Ui.await(() -> {
            Ui.advance(50);
            // The test passes once the avatar's drawable was no longer created from the default
            // avatar resource.
            return org.robolectric.Shadows.shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.mipmap.ic_avatar_def;
        });
    }
}
