package com.dordara.mofish.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dordara.mofish.R;
import com.dordara.mofish.TestApp;
import com.dordara.mofish.Ui;
import com.dordara.mofish.Steps;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.db.UserTable;
import com.dordara.mofish.ui.activity.LinkViewDialogActivity;
import com.dordara.mofish.ui.activity.LoginCodeActivity;
import com.dordara.mofish.ui.activity.SmsCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A2, A3: ask for an SMS code on the phone-login screen, type it in, end signed in. */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {

    @Before
    public void signedOut() {
        Accounts.signOut();
    }

    @Test
    public void smsCodeLoginSignsInAndSurvivesRestart() {
        // A2 + A3
        String phone = Steps.newPhone();
        SmsCodeActivity sms = Steps.requestSmsCode(phone);
        assertNotNull(TestApp.SERVER.smsCode(phone));
        Steps.typeSmsCode(sms, TestApp.SERVER.smsCode(phone));
        Ui.await(() -> MyApp.user != null);
        Intent next = shadowOf(sms).getNextStartedActivity();
        assertEquals(LinkViewDialogActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(sms.isFinishing());
        int id = MyApp.user.getUserid();
        assertEquals(phone, TestApp.SERVER.account(id).get("phone").getAsString());
        // restart: the launcher reads the signed-in user back from UserTable
        MyApp.user = null;
        UserTable table = new UserTable(sms);
        table.open();
        assertEquals(id, table.getUserFromDb().getUserid());
    }

    @Test
    public void wrongCodeIsRefused() {
        String phone = Steps.newPhone();
        SmsCodeActivity sms = Steps.requestSmsCode(phone);
        String right = TestApp.SERVER.smsCode(phone);
        Steps.typeSmsCode(sms, right.equals("000000") ? "111111" : "000000");
        Ui.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(MyApp.user);
    }

    @Test
    public void emptyOrBadNumberShowsMessage() {
        LoginCodeActivity login = Robolectric.buildActivity(LoginCodeActivity.class).setup().get();
        Steps.click(login.findViewById(R.id.tv_to_smscode));
        assertEquals(login.getString(R.string.input_phone_number), ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_phone_login)).setText("12345");
        Steps.click(login.findViewById(R.id.checkbox));
        Steps.click(login.findViewById(R.id.tv_to_smscode));
        assertEquals(login.getString(R.string.input_correct_mobile_number), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
