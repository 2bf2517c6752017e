package com.dordara.mofish.account;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dordara.mofish.R;
import com.dordara.mofish.TestApp;
import com.dordara.mofish.Ui;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.Constants;
import com.dordara.mofish.ui.activity.LoginCodeActivity;
import com.dordara.mofish.ui.activity.RegistersActivity;
import com.dordara.mofish.ui.activity.SmsCodeActivity;
import com.dordara.mofish.ui.view.PhoneCode;

import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicLong;

/** Shared steps of the account tests: a fresh phone number, and the app's own SMS login. */
final class Accounts {
    private static final AtomicLong NEXT = new AtomicLong(13000000000L + (System.nanoTime() % 900000000L));

    private Accounts() {
    }

    /** A tap; idles the main looper after it so ButterKnife's click debouncer lets the next tap through. */
    static void click(View view) {
        view.performClick();
        Ui.advance(0);
    }

    static String newPhone() {
        return String.valueOf(NEXT.incrementAndGet());
    }

    /** A2: types the number on the phone-login screen, ticks the agreement and asks for a code. */
    static SmsCodeActivity requestCode(String phone) {
        LoginCodeActivity login = Robolectric.buildActivity(LoginCodeActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone_login)).setText(phone);
        click(login.findViewById(R.id.checkbox));
        click(login.findViewById(R.id.tv_to_smscode));
        Ui.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(SmsCodeActivity.class, next).setup().get();
    }

    /** Types the code into the code boxes (their hidden input field). */
    static void typeCode(SmsCodeActivity sms, String code) {
        PhoneCode boxes = sms.findViewById(R.id.phone_code);
        EditText input = findEdit(boxes);
        input.setText(code);
    }

    private static EditText findEdit(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof EditText) {
                return (EditText) group.getChildAt(i);
            }
        }
        return null;
    }

    /** Nobody signed in (the app's statics outlive a test). */
    static void signOut() {
        MyApp.user = null;
        Constants.LOGIN_TOURISTS_MERGE = "";
    }

    /** A6: registers through the login screen's "register" link; ends signed in on the profile-completion screen. */
    static RegistersActivity register(String phone, String password) {
        LoginCodeActivity login = Robolectric.buildActivity(LoginCodeActivity.class).setup().get();
        click(login.findViewById(R.id.register));
        RegistersActivity reg = Robolectric.buildActivity(RegistersActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) reg.findViewById(R.id.register_new_et_phoneNumber)).setText(phone);
        click(reg.findViewById(R.id.register_new_tv_auto));
        Ui.await(() -> TestApp.SERVER.smsCode(phone) != null);
        ((EditText) reg.findViewById(R.id.register_new_et_autoNumber)).setText(TestApp.SERVER.smsCode(phone));
        ((EditText) reg.findViewById(R.id.register_new_et_pwd)).setText(password);
        click(reg.findViewById(R.id.email_sign_in_button));
        Ui.await(() -> MyApp.user != null);
        return reg;
    }

    /** A signed-in user through the app's own SMS login; returns the user id. */
    static int signIn(String phone) {
        SmsCodeActivity sms = requestCode(phone);
        typeCode(sms, TestApp.SERVER.smsCode(phone));
        Ui.await(() -> MyApp.user != null);
        return MyApp.user.getUserid();
    }
}
