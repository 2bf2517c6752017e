/*
 * Covers SMS code login from the phone-login screen. Steps.requestSmsCode gets a code issued and
 * returns the code entry screen. TestApp.SERVER.smsCode reads the issued code back, and
 * Steps.typeSmsCode enters it. The tests check the signed-in user, the stored user, the masked
 * number hint, resend after an offline tap, and the messages for a wrong code or a bad number. The
 * static LanguageEvnUtils flag is saved and restored around the test that changes it.
 */
package com.dordara.mofish.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dordara.mofish.R;
import com.dordara.mofish.TestApp;
import com.dordara.mofish.Ui;
import com.dordara.mofish.Steps;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.db.UserTable;
import com.dordara.mofish.ui.activity.LinkViewDialogActivity;
import com.dordara.mofish.ui.activity.LoginCodeActivity;
import com.dordara.mofish.ui.activity.SmsCodeActivity;
import com.dordara.mofish.util.LanguageEvnUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Ask for an SMS code on the phone-login screen, type it in, end signed in. */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {

    @Before
    public void signedOut() {
        Accounts.signOut();
    }

    @Test
    public void smsCodeLoginSignsInAndSurvivesRestart() {
        String phone = Steps.newPhone();
        SmsCodeActivity sms = Steps.requestSmsCode(phone);
        assertNotNull(TestApp.SERVER.smsCode(phone));
        Steps.typeSmsCode(sms, TestApp.SERVER.smsCode(phone));
        Ui.await(() -> MyApp.user != null);
        // After a code login, the screen starts LinkViewDialogActivity and finishes itself.
        Intent next = shadowOf(sms).getNextStartedActivity();
        assertEquals(LinkViewDialogActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(sms.isFinishing());
        int id = MyApp.user.getUserid();
        assertEquals(phone, TestApp.SERVER.account(id).get("phone").getAsString());
        // restart: the launcher reads the signed-in user back from UserTable
        MyApp.user = null;
        // Reads the database directly rather than MyApp.user, which was just cleared.
        UserTable table = new UserTable(sms);
        table.open();
        assertEquals(id, table.getUserFromDb().getUserid());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void googleBuildSendsPickedAreaCodeWithOnePlus() {
        // In the Google build on a Chinese phone: the area code picked in the dialog shows and goes out with one plus sign
        boolean google = LanguageEvnUtils.app_environment_google;
        // A static flag, so its old value is restored in finally for the tests that follow.
        LanguageEvnUtils.app_environment_google = true;
        try {
            LoginCodeActivity login = Robolectric.buildActivity(LoginCodeActivity.class).setup().get();
            TextView areaCode = login.findViewById(R.id.tv_country_code);
            Steps.click(areaCode);
            // The area code dialog's list appears only after the click; the wait ends once its
            // bar_list is present.
            Ui.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.bar_list) != null);
            // Clicks the list row whose shown text is 日本.
            Steps.click(Ui.listRowOf(Ui.findShownText(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView), "日本")));
            assertEquals("+81", areaCode.getText().toString());
            String phone = Steps.newPhone();
            SmsCodeActivity sms = Steps.requestSmsCode(login, phone);
            // The hint masks four digits of the number: for 13812345678 it shows "+81138****5678",
            // from the first three characters, four stars, and everything from index 7.
            assertEquals(sms.getString(R.string.send_verification_code_to) + "+81" + phone.substring(0, 3) + "****" + phone.substring(7)
                    + sms.getString(R.string.on_the_phone), ((TextView) sms.findViewById(R.id.tv_sms_hint)).getText().toString());
            // The server keys the issued code by the number with the area code in front, but
            // stores the account's phone without it, as checked below.
            Steps.typeSmsCode(sms, TestApp.SERVER.smsCode("+81" + phone));
            Ui.await(() -> MyApp.user != null);
            assertEquals(phone, TestApp.SERVER.account(MyApp.user.getUserid()).get("phone").getAsString());
        } finally {
            LanguageEvnUtils.app_environment_google = google;
        }
    }

    @Test
    public void resendWorksAgainAfterAnOfflineTry() {
        // A resend tapped while offline sends nothing; back online, the next tap sends a code again
        String phone = Steps.newPhone();
        SmsCodeActivity sms = Steps.requestSmsCode(phone);
        TextView resend = sms.findViewById(R.id.tv_reload);
        // Moves the clock past the resend countdown, after which the resend label reads
        // get_verification_code again.
        Ui.advance(61_000);
        assertEquals(sms.getString(R.string.get_verification_code), resend.getText().toString());
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) sms.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // Offline for exactly one tap; the network is restored before the clock moves and the
        // second tap.
        shadowOf(cm).setActiveNetworkInfo(null);
        Steps.click(resend);
        shadowOf(cm).setActiveNetworkInfo(online);
        Ui.advance(1_000);
        Steps.click(resend);
        // A sent code restarts the countdown, so the label changes away from
        // get_verification_code.
        Ui.await(() -> !sms.getString(R.string.get_verification_code).equals(resend.getText().toString()));
    }

    @Test
    public void wrongCodeIsRefused() {
        String phone = Steps.newPhone();
        SmsCodeActivity sms = Steps.requestSmsCode(phone);
        String right = TestApp.SERVER.smsCode(phone);
        // Always types a six-digit code that differs from the issued one.
        Steps.typeSmsCode(sms, right.equals("000000") ? "111111" : "000000");
        Ui.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(MyApp.user);
    }

    @Test
    public void emptyOrBadNumberShowsMessage() {
        LoginCodeActivity login = Robolectric.buildActivity(LoginCodeActivity.class).setup().get();
        Steps.click(login.findViewById(R.id.tv_to_smscode));
        // The empty-number message is shown before the agreement box has been ticked.
        assertEquals(login.getString(R.string.input_phone_number), ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_phone_login)).setText("12345");
        // The agreement is ticked here so that the number check is the one that refuses "12345".
        Steps.click(login.findViewById(R.id.checkbox));
        Steps.click(login.findViewById(R.id.tv_to_smscode));
        assertEquals(login.getString(R.string.input_correct_mobile_number), ShadowToast.getTextOfLatestToast());
        // Neither refused attempt starts a screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
