/*
 * Sends a gift to a book's author from the reward leaderboard, once paid from the coin balance and
 * once through a WeChat order. board() opens RewardRankListActivity for a book id, and giftSheet()
 * presses its reward button and returns the DialogRewardGift's dialog. Success is read from the
 * DialogRewardGiftSuc fragment, the server balance and the bar under the board. The sheet's buy
 * button text shows which path it takes: send when there are coins, recharge-and-send when there
 * are none.
 */
package com.dordara.mofish.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dordara.mofish.R;
import com.dordara.mofish.TestApp;
import com.dordara.mofish.Ui;
import com.dordara.mofish.Steps;
import com.dordara.mofish.ui.activity.RewardRankListActivity;
import com.dordara.mofish.ui.dialogView.DialogRewardGift;
import com.dordara.mofish.ui.dialogView.DialogRewardGiftSuc;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Gifts to the author from the reward leaderboard. */
@RunWith(RobolectricTestRunner.class)
public class RewardRankTest {

    @After
    public void settle() {
        Steps.settle();
    }

    /**
     * Returns the controller rather than the activity, so a test can pause and resume the screen.
     */
    private static ActivityController<RewardRankListActivity> board(String bookId) {
        Intent intent = new Intent().putExtra(RewardRankListActivity.BUNDLE_BOOK_ID, bookId);
        return Robolectric.buildActivity(RewardRankListActivity.class, intent).setup();
    }

    private static String text(RewardRankListActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the gift sheet from the board's "reward now" button. */
    private static Dialog giftSheet(RewardRankListActivity screen) {
        Steps.click(screen.findViewById(R.id.tv_reward));
        return Pay.dialog(screen, DialogRewardGift.class).getDialog();
    }

    @Test
    public void giftFromTheBalancePutsTheUserOnTheBoard() {
        Steps.guest();
        RewardRankListActivity screen = board("301").get();
        // A new guest is not on the board, so the bar's first text is the not-on-the-list string.
        Ui.await(() -> screen.getString(R.string.not_on_the_list).equals(text(screen, R.id.tv_bottom1)));
        // 6 yuan gives 600 coins, enough for the gift.
        Steps.rechargeCoins(screen, 6);

        Dialog sheet = giftSheet(screen);
        TextView send = sheet.findViewById(R.id.tv_buy_left);
        assertEquals(screen.getString(R.string.send), send.getText().toString());
        Steps.click(send);
        // Waiting for the success dialog also waits for the send to finish.
        Pay.dialog(screen, DialogRewardGiftSuc.class);
        // 600 minus the 10-coin gift leaves 590.
        assertEquals(590, Steps.accountNumberOnServer("remain"));
        // the user's amount and rank in the bar under the board
        Ui.await(() -> text(screen, R.id.tv_reward_num).endsWith("：10") && text(screen, R.id.tv_bottom1).matches("\\d+"));
    }

    // Without coins the gift is paid by WeChat; the order stays unpaid until paid, then the gift is sent
    @Test
    public void giftWithoutCoinsWaitsForThePaidOrder() {
        Steps.guest();
        ActivityController<RewardRankListActivity> controller = board("301");
        RewardRankListActivity screen = controller.get();
        Dialog sheet = giftSheet(screen);
        TextView send = sheet.findViewById(R.id.tv_buy_left);
        assertEquals(screen.getString(R.string.recharge_and_send), send.getText().toString());
        // The order count is taken before the click, so the wait below can see the new order.
        int orders = TestApp.SERVER.orderIds().size();
        Steps.click(send);
        Ui.await(() -> TestApp.SERVER.orderIds().size() > orders);
        // WeChat is not installed on the host, so the app only shows this toast and the order
        // stays open.
        Ui.await(() -> screen.getString(R.string.instanll_wechat_app).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, Steps.accountNumberOnServer("remain"));

        // back from WeChat without paying: nothing is checked or sent
        controller.pause().resume();
        // settle lets any work started by the resume finish before the sheet is checked.
        Steps.settle();
        assertTrue(sheet.isShowing());

        // The server marks the order paid first, weChatPaid then reports success, and the next
        // resume checks the order and sends the gift.
        TestApp.SERVER.markOrderPaid(Steps.latestOrderId());
        Pay.weChatPaid();
        controller.pause().resume();
        Pay.dialog(screen, DialogRewardGiftSuc.class);
        // The gift was paid by the order, so the balance stays 0.
        assertEquals(0, Steps.accountNumberOnServer("remain"));
        // The bar shows the same values as on the balance path: the 10 given and a numeric rank.
        Ui.await(() -> text(screen, R.id.tv_reward_num).endsWith("：10") && text(screen, R.id.tv_bottom1).matches("\\d+"));
    }
}
