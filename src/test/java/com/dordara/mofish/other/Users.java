package com.dordara.mofish.other;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dordara.mofish.R;
import com.dordara.mofish.TestApp;
import com.dordara.mofish.Ui;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.ui.activity.LoginCodeActivity;
import com.dordara.mofish.ui.activity.SmsCodeActivity;

import org.robolectric.Robolectric;

/** Shared step of the tests in this area: a new user logs in with an SMS code, through the app's own screens. */
public final class Users {
    private static int next = (int) (System.nanoTime() % 1000000);

    private Users() {
    }

    public static String phone() {
        return "137" + String.format("%08d", 10000000 + (next++ % 89999999));
    }

    /** Logs a new user in with this phone number; returns its user id. */
    public static int login(String phone) {
        int before = MyApp.user == null ? -1 : MyApp.user.getUserid();
        LoginCodeActivity login = Robolectric.buildActivity(LoginCodeActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone_login)).setText(phone);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        login.findViewById(R.id.tv_to_smscode).performClick();
        Intent[] sms = new Intent[1];
        Ui.await(() -> (sms[0] = shadowOf(login).getNextStartedActivity()) != null);
        SmsCodeActivity code = Robolectric.buildActivity(SmsCodeActivity.class, sms[0]).setup().get();
        ViewGroup box = code.findViewById(R.id.phone_code);
        EditText input = null;
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof EditText) input = (EditText) box.getChildAt(i);
        }
        input.setText(TestApp.SERVER.smsCode(phone));
        Ui.await(() -> MyApp.user != null && MyApp.user.getUserid() != before);
        return MyApp.user.getUserid();
    }

    public static int login() {
        return login(phone());
    }

    /** A field of the logged-in user's account as the server holds it. */
    public static String account(String field) {
        return TestApp.SERVER.account(MyApp.user.getUserid()).get(field).getAsString();
    }

    /** The text of the latest toast, also for the app's toasts with their own view. */
    public static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (t == null) return "";
        String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        if (text != null && !text.isEmpty()) return text;
        return t.getView() == null ? "" : Ui.texts(t.getView()).trim();
    }
}
