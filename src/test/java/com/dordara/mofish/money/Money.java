package com.dordara.mofish.money;

import com.dordara.mofish.TestApp;
import com.dordara.mofish.Ui;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.models.db.UserTable;
import com.dordara.mofish.models.bean.User;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** Shared steps of the money-area tests. */
final class Money {
    private Money() {
    }

    /**
     * A new user: a guest account from the server, kept as the app's guest login keeps it
     * (SettingActivity.touristLogin: user type 1, MyApp.user and the user table); returns its id.
     */
    static int login() {
        User[] out = new User[1];
        HttpManager.getInstance().anonymousLogin(new HashMap<>(), new DialogObserver<User>(null) {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(User user, String msg) {
                user.setUserType(1);
                UserTable table = new UserTable(RuntimeEnvironment.getApplication());
                table.open();
                table.delete("user_table", null, null);
                MyApp.user = user;
                table.insertUser(user);
                out[0] = user;
            }

            @Override
            public void onBaseComplete() {
            }

            @Override
            public void onFailMessage(int code, String msg) {
            }
        });
        Ui.await(() -> out[0] != null);
        return out[0].getUserid();
    }

    /** The balance the server holds for the logged-in user. */
    static int remain() {
        return TestApp.SERVER.account(MyApp.user.getUserid()).get("remain").getAsInt();
    }

    /**
     * What the recharge H5 page does when the user picks an amount: it opens pay/wappay, which creates
     * the order (the web page itself does not run under Robolectric). Returns the new order's id.
     */
    static String orderFromCashierPage(int yuan) {
        try {
            java.net.URL url = new java.net.URL(com.dordara.mofish.comstant.UrlConstant.URL + "/pay/wappay?userid="
                    + MyApp.user.getUserid() + "&money=" + yuan);
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) url.openConnection();
            c.getInputStream().readAllBytes();
            c.disconnect();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        java.util.List<String> ids = TestApp.SERVER.orderIds();
        return ids.get(ids.size() - 1);
    }

    /** A user with coins: recharged through the cashier page, marked paid by the test, and the app's info refreshed. */
    static void coins(com.dordara.mofish.app.BaseAppActivity host, int yuan) {
        TestApp.SERVER.markOrderPaid(orderFromCashierPage(yuan));
        host.getMyInfo("" + MyApp.user.getUserid());
        Ui.await(() -> MyApp.user.getRemain() != null && (int) Double.parseDouble(MyApp.user.getRemain()) == remain());
    }

    /** Runs what is due on the main looper (ButterKnife re-enables clicks there after each click). */
    static void settle() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A tap, then what it leaves due on the main looper. */
    static void click(android.view.View view) {
        view.performClick();
        settle();
    }
}
