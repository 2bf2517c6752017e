/*
 * Covers recharging coins. cashier() clicks recharge on the account screen, opens the H5 page from
 * the started intent, and acts out the page's choice of amount by handing a wappay link to the
 * WebView's client. Steps.orderFromCashierPage reads back the order that link created. Each test
 * then leaves that order unpaid or marks it paid on TestApp.SERVER before sending a WeChat result.
 * Results are read from toasts, dialogs, the account screen and the server's "remain" coin field.
 */
package com.dordara.mofish.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dordara.mofish.R;
import com.dordara.mofish.TestApp;
import com.dordara.mofish.Ui;
import com.dordara.mofish.Steps;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.EbWxPayResult;
import com.dordara.mofish.ui.activity.AdvActivity;
import com.dordara.mofish.ui.activity.StartRechageActivity;
import com.dordara.mofish.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The H5 cashier, the balance with its records and the WeChat Pay result. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    /** ButterKnife's click guard re-enables clicks from a message on the main looper: let it run before the next test. */
    @After
    public void settle() {
        Steps.settle();
    }

    /** Opens the cashier from the account screen and picks an amount on the page. */
    private static ActivityController<AdvActivity> cashier(StartRechageActivity account, int yuan) {
        Steps.click(account.findViewById(R.id.btn_start_rechanged));
        Intent intent = shadowOf(account).getNextStartedActivity();
        // The account screen starts the cashier with only a url, so the same intent is passed on
        // unchanged to AdvActivity.
        assertEquals(UrlConstant.URL + "/pay/payIndexH5", intent.getStringExtra("url"));
        ActivityController<AdvActivity> controller = Robolectric.buildActivity(AdvActivity.class, intent).setup();
        WebView web = Ui.webViewUnder(controller.get().getWindow().getDecorView());
        // For 6 yuan and user id 42, this gives URL + "/pay/wappay?userid=42&money=6".
        String link = UrlConstant.URL + "/pay/wappay?userid=" + com.dordara.mofish.app.MyApp.user.getUserid() + "&money=" + yuan;
        // Robolectric's WebView renders nothing, so the link goes straight to the app's
        // WebViewClient, as a tap on the page would send it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        return controller;
    }

    // A recharge that is not paid shows as unpaid when the user comes back
    @Test
    public void unpaidRechargeShowsUnpaid() {
        Steps.guest();
        StartRechageActivity account = Robolectric.buildActivity(StartRechageActivity.class).setup().get();
        ActivityController<AdvActivity> page = cashier(account, 6);
        Steps.orderFromCashierPage(6);
        // Pausing and resuming is how the cashier learns the user came back, and it then checks
        // the order.
        page.pause().resume();
        Ui.await(() -> "订单尚未支付完成".equals(ShadowToast.getTextOfLatestToast()));
        // The unpaid order adds nothing to the 0 coins a guest starts with.
        assertEquals(0, Steps.accountNumberOnServer("remain"));
    }

    // A page link to Alipay without a money parameter does not crash the cashier
    @Test
    public void alipayLinkWithoutMoneyKeepsThePage() {
        Steps.guest();
        StartRechageActivity account = Robolectric.buildActivity(StartRechageActivity.class).setup().get();
        AdvActivity page = cashier(account, 6).get();
        WebView web = Ui.webViewUnder(page.getWindow().getDecorView());
        // The link has a source but no money parameter, and the page must still not finish.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, UrlConstant.URL + "/pay/wappay?source=alipay&orderType=1");
        assertTrue(!page.isFinishing());
    }

    // With the WeChat result: an order the test marks paid shows as paid
    @Test
    public void paidRechargeShowsPaidAfterWeChatResult() {
        Steps.guest();
        StartRechageActivity account = Robolectric.buildActivity(StartRechageActivity.class).setup().get();
        ActivityController<AdvActivity> page = cashier(account, 6);
        String order = Steps.orderFromCashierPage(6);
        // The order is marked paid before the WeChat result arrives, so the app's check finds it
        // paid.
        assertTrue(TestApp.SERVER.markOrderPaid(order));

        WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        wx.onResp(resp);
        Ui.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Ui.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("获得600"));
        // 6 yuan is credited as 600 coins, matching the dialog's text.
        assertEquals(600, Steps.accountNumberOnServer("remain"));
    }

    // WeChat result: paid, failed and cancelled become the status strings the six subscribers compare with
    @Test
    public void weChatResultPostsTheStatusStrings() {
        Statuses listener = new Statuses();
        List<String> got = listener.got;
        EventBus.getDefault().register(listener);
        try {
            // ERR_COMM and ERR_USER_CANCEL both map to the failure status, so three results give
            // two distinct strings.
            for (int code : new int[]{BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_COMM, BaseResp.ErrCode.ERR_USER_CANCEL}) {
                WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup().get();
                PayResp resp = new PayResp();
                resp.errCode = code;
                wx.onResp(resp);
                // Each callback screen finishes itself after handling the result, whatever the
                // code.
                assertTrue(wx.isFinishing());
            }
        } finally {
            // Unregistering in finally keeps the listener off the default bus even when an assert
            // fails, so later tests cannot feed it.
            EventBus.getDefault().unregister(listener);
        }
        assertEquals(List.of("支付回调成功", "支付回调失败", "支付回调失败"), got);
    }

    public static class Statuses {
        final List<String> got = new ArrayList<>();

        @Subscribe
        public void on(EbWxPayResult r) {
            got.add(r.getResultStatus());
        }
    }

    @Test
    public void accountShowsBalanceAndRecords() {
        Steps.guest();
        ActivityController<StartRechageActivity> controller = Robolectric.buildActivity(StartRechageActivity.class).setup();
        StartRechageActivity account = controller.get();
        // A new guest starts at "0".
        assertEquals("0", ((TextView) account.findViewById(R.id.anye_gold_max_num)).getText().toString());
        // The recharge is paid outside this screen, so the screen only sees it after coming back.
        Steps.paidRechargeFromCashierPage(30);
        // back from the cashier
        controller.pause().stop().restart().start().resume();
        // 30 yuan is 3000 coins. The refresh comes from the stop/restart sequence above.
        Ui.await(() -> "3000".contentEquals(((TextView) account.findViewById(R.id.anye_gold_max_num)).getText()));

        // A fresh screen is built so its records pager loads with the new record.
        ActivityController<StartRechageActivity> again = Robolectric.buildActivity(StartRechageActivity.class).setup();
        View pager = again.get().findViewById(R.id.viewPager);
        // The record text names the amount in yuan, 30.
        Ui.await(() -> Ui.texts(pager).contains("充值30元"));
    }
}
