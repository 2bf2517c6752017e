/*
 * Buys a VIP package. orderThirtyDays() signs in a guest, picks the 30-day package, presses WeChat
 * pay and waits until the server holds a new unpaid order. The tests then either mark that order
 * paid and expect the result screen, or leave it unpaid and let the app's repeated check give up.
 * The last test stores a user in UserTable and reads it back.
 */
package com.dordara.mofish.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordara.mofish.R;
import com.dordara.mofish.TestApp;
import com.dordara.mofish.Ui;
import com.dordara.mofish.Steps;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.User;
import com.dordara.mofish.models.db.UserTable;
import com.dordara.mofish.ui.activity.VipActivity;
import com.dordara.mofish.ui.activity.VipPayResultActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Buying VIP. WeChat is not installed on the host, so an order stays unpaid until the test pays it. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

    @After
    public void settle() {
        Steps.settle();
    }

    /** Opens the VIP page, picks the 30-day package and pays with WeChat; returns the screen. */
    private static VipActivity orderThirtyDays() {
        Steps.guest();
        VipActivity screen = Robolectric.buildActivity(VipActivity.class).setup().get();
        ViewGroup packages = screen.findViewById(R.id.rv_setmeal);
        // "365天" appears once the package list has loaded, and a row is picked only after that.
        Ui.await(() -> Ui.texts(packages).contains("365天"));
        View bar = screen.findViewById(R.id.ll_bottom_wx_zfb);
        // The payment bar stays hidden until a package is chosen.
        assertEquals(View.GONE, bar.getVisibility());
        Steps.click(Pay.row(packages, "30天"));
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The WeChat button shows the chosen package's price, ¥12 for 30 days.
        assertEquals(screen.getString(R.string.pay_wx) + "¥12", ((TextView) screen.findViewById(R.id.tv_wx_pay)).getText().toString());

        int orders = TestApp.SERVER.orderIds().size();
        Steps.click(screen.findViewById(R.id.rl_pay_wx));
        Ui.await(() -> TestApp.SERVER.orderIds().size() > orders);
        Ui.await(() -> screen.getString(R.string.instanll_wechat_app).equals(ShadowToast.getTextOfLatestToast()));
        // The order alone grants nothing, so vip_status is still "0".
        assertEquals("0", TestApp.SERVER.account(MyApp.user.getUserid()).get("vip_status").getAsString());
        return screen;
    }

    @Test
    public void paidVipOrderShowsTheResult() {
        VipActivity screen = orderThirtyDays();
        // Steps.latestOrderId() gives the order that orderThirtyDays just created.
        assertTrue(TestApp.SERVER.markOrderPaid(Steps.latestOrderId()));
        Pay.weChatPaid();
        // The VIP page finishes itself once the paid check succeeds, and it starts the result
        // page.
        Ui.await(screen::isFinishing);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(VipPayResultActivity.class.getName(), next.getComponent().getClassName());
        // The in-memory user turns VIP after the paid check.
        Ui.await(() -> "1".equals(MyApp.user.getVip_status()));
        // The result page is built from the intent the VIP page started, and it shows the duration
        // and price carried in that intent.
        VipPayResultActivity result = Robolectric.buildActivity(VipPayResultActivity.class, next).setup().get();
        assertEquals("30天", ((TextView) result.findViewById(R.id.tv_vip_duration)).getText().toString());
        assertEquals("¥12", ((TextView) result.findViewById(R.id.tv_vip_price)).getText().toString());
    }

    // WeChat says paid but the server does not: the check gives up after four tries and nothing is granted
    @Test
    public void unpaidVipOrderGrantsNothing() {
        VipActivity screen = orderThirtyDays();
        Pay.weChatPaid();
        // settle runs the first check, and the loading dialog it shows is then taken as the
        // polling dialog.
        Steps.settle();
        // the page's loading dialog stays up through the one-second re-checks and closes when the fourth answer gives up
        Dialog polling = ShadowDialog.getLatestDialog();
        Ui.await(() -> {
            // Each poll moves the clock on by 100 ms, which is what lets the delayed re-checks
            // come due. Without it the dialog would not close.
            Ui.advance(100);
            return !polling.isShowing();
        });
        // Nothing is granted: the page stays open and no result page is started.
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("0", TestApp.SERVER.account(MyApp.user.getUserid()).get("vip_status").getAsString());
    }

    // The stored user keeps the VIP end date as the date text the pages show, next to its timestamp
    @Test
    public void storedUserKeepsVipDateText() {
        User user = Steps.guest();
        user.setVip_due_date("1767225600");
        user.setVip_due_date_str("2026-01-01");
        UserTable table = new UserTable(RuntimeEnvironment.getApplication());
        // The table is opened before the insert and the read.
        table.open();
        table.insertUser(user);
        // Reading the user back from the database must return the same text that was set on it.
        assertEquals("2026-01-01", table.getUserFromDb().getVip_due_date_str());
    }
}
