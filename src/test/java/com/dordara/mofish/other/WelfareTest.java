/*
 * Robolectric tests of the welfare task screen, the fish-coin income log and the withdraw flow,
 * all run against the test server after an SMS sign-in. The helpers are shared with other tests.
 * clickRow scrolls a RecyclerView so the row is bound, then clicks it or one of its views.
 * dialogText searches every shown dialog for a view id. read posts reading minutes straight to the
 * server. bindWechat walks the bind-account screen using the SMS code the server issued. Tests
 * that bind an account use a fresh phone number, so binding and cash start from nothing.
 */
package com.dordara.mofish.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordara.mofish.R;
import com.dordara.mofish.Ui;
import com.dordara.mofish.Steps;
import com.dordara.mofish.ui.activity.WelfarTaskActivity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dordara.mofish.TestApp;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.ui.activity.BindWidthdrawAccountActivity;
import com.dordara.mofish.ui.activity.MyFishCashIncomeActivity;
import com.dordara.mofish.ui.activity.WithDrawActivity;

import java.io.InputStream;
import java.net.URL;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Welfare tasks, income, withdrawing. */
@RunWith(RobolectricTestRunner.class)
public class WelfareTest {

    /** Runs what the last taps left queued (ButterKnife re-enables clicks app-wide from a posted task). */
    @After
    public void settle() {
        Ui.advance(100);
    }


    /** Clicks the button of the task row at this position. */
    static void clickRow(RecyclerView list, int position, int id) {
        // A row that is off screen has no view holder, so the list is scrolled and the UI clock
        // advanced 100 ms to lay the row out before it is looked up.
        list.scrollToPosition(position);
        Ui.advance(100);
        // An id of 0 clicks the whole row rather than a view inside it, as
        // withdrawingLowersTheCash does for the package rows.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        (id == 0 ? holder.itemView : holder.itemView.findViewById(id)).performClick();
    }

    /** The text of this view in the shown dialog that has it. */
    static String dialogText(int id) {
        // Returns the text from the first shown dialog that holds the id; when none does it
        // returns an empty string, so callers can poll with equals without a null check.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View v = d.getWindow().getDecorView().findViewById(id);
            if (v != null) return ((TextView) v).getText().toString();
        }
        return "";
    }

    @Test
    public void openingChecksInAndWatchingAVideoPaysCoins() {
        Steps.signInWithSmsCode();
        ActivityController<WelfarTaskActivity> c = Robolectric.buildActivity(WelfarTaskActivity.class).setup();
        WelfarTaskActivity a = c.get();
        TextView coins = a.findViewById(R.id.tv_yugan_num);
        // Opening the screen checks the user in: the coins reach 50 and the pop-up's fish text
        // carries the same 50.
        Ui.await(() -> "50".equals(coins.getText().toString()));
        assertTrue(dialogText(R.id.tv_fish).contains("50"));
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // The button of row 4 is the video task; its reward takes the coins from 50 to 100.
        clickRow(list, 4, R.id.btn);
        Ui.await(() -> "100".equals(coins.getText().toString()));
        c.destroy();
    }

    @Test
    public void incomeLogListsTheCheckInCoins() {
        Steps.signInWithSmsCode();
        ActivityController<WelfarTaskActivity> c = Robolectric.buildActivity(WelfarTaskActivity.class).setup();
        TextView coins = c.get().findViewById(R.id.tv_yugan_num);
        Ui.await(() -> "50".equals(coins.getText().toString()));
        c.get().findViewById(R.id.rl_fish_coin).performClick();
        // The click only records the intent; the welfare screen is destroyed before the income
        // screen is built from that intent.
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        c.destroy();
        MyFishCashIncomeActivity income = Robolectric.buildActivity(MyFishCashIncomeActivity.class, next).setup().get();
        TextView num = income.findViewById(R.id.tv_num);
        Ui.await(() -> "50".equals(num.getText().toString()));
        Ui.await(() -> Ui.texts(income.getWindow().getDecorView()).contains("每日签到"));
    }

    /** The reader's once-a-minute report, as many times as minutes read. */
    static void read(int minutes) throws Exception {
        for (int i = 0; i < minutes; i++) {
            // Each request reports one minute for MyApp.user's id, so callers must sign in first;
            // the response body is read in full and discarded.
            try (InputStream in = new URL(TestApp.SERVER.url() + "/chapter/updUserReadLength?userid=" + MyApp.user.getUserid()).openStream()) {
                in.readAllBytes();
            }
        }
    }

    /** Binds WeChat from the withdraw screen: SMS code to the user's phone, real name, WeChat consent. */
    static void bindWechat(WithDrawActivity withdraw, String phone, String name) {
        withdraw.findViewById(R.id.tv_bind_wx).performClick();
        Intent next = shadowOf(withdraw).getNextStartedActivity();
        BindWidthdrawAccountActivity bind = Robolectric.buildActivity(BindWidthdrawAccountActivity.class, next).setup().get();
        // The code held before sending is kept, so the wait below ends only on a new code and not
        // on one left over from sign-in.
        String before = TestApp.SERVER.smsCode(phone);
        bind.findViewById(R.id.tv_send_code).performClick();
        Ui.await(() -> TestApp.SERVER.smsCode(phone) != null && !TestApp.SERVER.smsCode(phone).equals(before));
        ((EditText) bind.findViewById(R.id.et_name)).setText(name);
        ((EditText) bind.findViewById(R.id.et_verification_code)).setText(TestApp.SERVER.smsCode(phone));
        bind.findViewById(R.id.tv_bind).performClick();
        // The bind screen finishing is taken as a successful bind.
        Ui.await(bind::isFinishing);
    }

    @Test
    public void bindingWechatShowsTheAccountOnTheWithdrawScreen() {
        String phone = Steps.newPhone();
        Steps.signInWithSmsCode(phone);
        WithDrawActivity withdraw = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        TextView account = withdraw.findViewById(R.id.tv_bind_wx);
        // Before binding, the label shows the bind-account prompt string.
        Ui.await(() -> withdraw.getString(R.string.bind_account).equals(account.getText().toString()));
        bindWechat(withdraw, phone, "张三");
        Ui.await(() -> "张三".equals(account.getText().toString()));
    }

    // A wrong SMS code is refused and nothing is bound
    @Test
    public void wrongCodeIsRefused() {
        Steps.signInWithSmsCode();
        BindWidthdrawAccountActivity bind = Robolectric.buildActivity(BindWidthdrawAccountActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.et_name)).setText("李四");
        // With no code typed, the bind is refused with the enter-code toast, which is checked at
        // once without waiting.
        bind.findViewById(R.id.tv_bind).performClick();
        assertEquals(bind.getString(R.string.input_verification_code), Ui.latestToastText());
        // Lets the click debouncer re-arm before the second tap.
        Ui.advance(100);
        ((EditText) bind.findViewById(R.id.et_verification_code)).setText("000000x");
        bind.findViewById(R.id.tv_bind).performClick();
        Ui.await(() -> "验证码错误".equals(Ui.latestToastText()));
        // The screen stays open, so nothing was bound.
        assertTrue(!bind.isFinishing());
    }

    @Test
    public void withdrawingLowersTheCash() throws Exception {
        String phone = Steps.newPhone();
        Steps.signInWithSmsCode(phone);
        // Fifteen reported minutes give 0.30 of cash, the amount waited for below.
        read(15);
        WithDrawActivity withdraw = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        TextView cash = withdraw.findViewById(R.id.tv_widthdraw_num);
        Ui.await(() -> "0.30".equals(cash.getText().toString()));
        bindWechat(withdraw, phone, "王五");
        Ui.await(() -> "王五".equals(((TextView) withdraw.findViewById(R.id.tv_bind_wx)).getText().toString()));
        RecyclerView packages = withdraw.findViewById(R.id.recyclerView);
        // The second package is refused for lack of balance; the first package then succeeds and
        // brings the cash to 0.
        clickRow(packages, 1, 0);
        Ui.await(() -> "余额不足".equals(Ui.latestToastText()));
        clickRow(packages, 0, 0);
        Ui.await(() -> "0".equals(cash.getText().toString()));
        assertEquals("提现申请已提交", Ui.latestToastText());
    }
}
