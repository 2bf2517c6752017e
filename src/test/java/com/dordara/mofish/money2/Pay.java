package com.dordara.mofish.money2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dordara.mofish.TestApp;
import com.dordara.mofish.Ui;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.models.bean.User;
import com.dordara.mofish.models.db.UserTable;
import com.dordara.mofish.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

/** Shared steps of these tests: a signed-in guest, coins, taps, dialogs and the WeChat Pay answer. */
final class Pay {
    private Pay() {
    }

    /** A new guest account, kept as the app's guest login keeps it (SettingActivity.touristLogin). */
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

    /** What the server holds for the signed-in user. */
    static int serverInt(String key) {
        return TestApp.SERVER.account(MyApp.user.getUserid()).get(key).getAsInt();
    }

    /**
     * Coins as the H5 cashier gives them: the page opens pay/wappay (creating the order), the test pays it,
     * and the host refreshes the user's info through the app's own call.
     */
    static void coins(com.dordara.mofish.app.BaseAppActivity host, int yuan) {
        try {
            java.net.URL url = new java.net.URL(com.dordara.mofish.comstant.UrlConstant.URL + "/pay/wappay?userid="
                    + MyApp.user.getUserid() + "&money=" + yuan);
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) url.openConnection();
            c.getInputStream().readAllBytes();
            c.disconnect();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        TestApp.SERVER.markOrderPaid(last());
        host.getMyInfo("" + MyApp.user.getUserid());
        Ui.await(() -> MyApp.user.getRemain() != null && (int) Double.parseDouble(MyApp.user.getRemain()) == serverInt("remain"));
    }

    static String last() {
        List<String> ids = TestApp.SERVER.orderIds();
        return ids.get(ids.size() - 1);
    }

    /** A tap, then what it leaves due on the main looper (ButterKnife re-enables clicks there). */
    static void click(View view) {
        view.performClick();
        settle();
    }

    static void settle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The showing dialog fragment of this class. */
    static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> type) {
        Object[] out = {null};
        Ui.await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments())
                if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) out[0] = f;
            return out[0] != null;
        });
        return type.cast(out[0]);
    }

    /** The row of a list that shows this text. */
    static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Ui.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row with " + text + " in " + Ui.texts(list));
    }

    /** WeChat answers "paid" through the app's own callback screen. */
    static void weChatPaid() {
        WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        wx.onResp(resp);
    }
}
