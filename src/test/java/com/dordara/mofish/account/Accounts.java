/*
 * Account steps that only the account tests use. signOut clears the static sign-in state that
 * outlives a test. register follows the login screen's register link to the registration screen
 * and requests a code. It then reads the code from TestApp.SERVER, fills in the form and waits
 * until the app has signed the new user in.
 */
package com.dordara.mofish.account;

import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.dordara.mofish.R;
import com.dordara.mofish.TestApp;
import com.dordara.mofish.Steps;
import com.dordara.mofish.Ui;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.Constants;
import com.dordara.mofish.ui.activity.LoginCodeActivity;
import com.dordara.mofish.ui.activity.RegistersActivity;

import org.robolectric.Robolectric;

/** Steps of the account tests beside com.dordara.mofish.Steps: signing out, and registering through the login screen. */
final class Accounts {
    private Accounts() {
    }

    /** Nobody signed in (the app's statics outlive a test). */
    static void signOut() {
        MyApp.user = null;
        // LOGIN_TOURISTS_MERGE is reset as well, so a guest merge from an earlier test does not
        // carry over to the next sign-in.
        Constants.LOGIN_TOURISTS_MERGE = "";
    }

    /** Registers through the login screen's "register" link; ends signed in on the profile-completion screen. */
    static RegistersActivity register(String phone, String password) {
        LoginCodeActivity login = Robolectric.buildActivity(LoginCodeActivity.class).setup().get();
        Steps.click(login.findViewById(R.id.register));
        // The registration screen is built from the intent the login screen started, so it keeps
        // the login screen's extras.
        RegistersActivity reg = Robolectric.buildActivity(RegistersActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) reg.findViewById(R.id.register_new_et_phoneNumber)).setText(phone);
        Steps.click(reg.findViewById(R.id.register_new_tv_auto));
        // Waits until the server has issued a code for this number, since the code request is
        // answered in the background.
        Ui.await(() -> TestApp.SERVER.smsCode(phone) != null);
        ((EditText) reg.findViewById(R.id.register_new_et_autoNumber)).setText(TestApp.SERVER.smsCode(phone));
        ((EditText) reg.findViewById(R.id.register_new_et_pwd)).setText(password);
        Steps.click(reg.findViewById(R.id.email_sign_in_button));
        // Any signed-in user ends the wait, so MyApp.user should be cleared first, for example
        // with signOut.
        Ui.await(() -> MyApp.user != null);
        return reg;
    }
}
