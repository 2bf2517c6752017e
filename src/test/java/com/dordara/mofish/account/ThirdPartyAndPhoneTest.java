/*
 * Covers third-party login and phone binding: it taps the WeChat or QQ button, follows the app
 * either straight into a signed-in state or through the phone-binding screen, and it changes the
 * phone of a signed-in user. The refused cases call UserLoginPresenter directly with empty data
 * and wait for the failure toast. bindPhone is shared by the login and phone-change paths; it asks
 * for a code, waits until the test server holds one, and submits it. Each test starts from
 * MyApp.user cleared by the @Before step.
 */
package com.dordara.mofish.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;

import com.dordara.mofish.R;
import com.dordara.mofish.TestApp;
import com.dordara.mofish.Ui;
import com.dordara.mofish.Steps;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.presenter.UserLoginPresenter;
import com.dordara.mofish.ui.activity.LoginCodeActivity;
import com.dordara.mofish.ui.activity.PhoneUpdateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** WeChat / QQ login (a new user binds a phone first), bind or change the phone. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyAndPhoneTest {

    @Before
    public void signedOut() {
        Accounts.signOut();
    }

    @Test
    public void weChatLogin() {
        // WeChat
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registers a package under WeChat's package name with Robolectric's package manager, so a
        // lookup for that package finds it during the login.
        shadowOf(RuntimeEnvironment().getPackageManager()).installPackage(weChat);
        thirdPartyLogin(R.id.tab_wechat);
    }

    @Test
    public void qqLogin() {
        // QQ
        thirdPartyLogin(R.id.tab_qq);
    }

    // A refused WeChat, QQ or Weibo login (an error code and no data) is told to the screen
    @Test
    public void refusedThirdPartyLoginsReachTheScreen() {
        LoginCodeActivity login = Robolectric.buildActivity(LoginCodeActivity.class).setup().get();
        UserLoginPresenter presenter = new UserLoginPresenter(login);
        presenter.loginWeixin("", "", "", "1", "0", "");
        Ui.await(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toasts means the next await cannot be satisfied by the previous "授权失败".
        ShadowToast.reset();
        presenter.loginQq("", "", "", "1", "0", "");
        Ui.await(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        presenter.sinaLogin("", "", "", "1", "0");
        Ui.await(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(MyApp.user);
    }

    /**
     * Returns the Robolectric application; the full name is needed because this method shares its
     * name with that class.
     */
    private static android.app.Application RuntimeEnvironment() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    /** Taps the button with the agreement ticked; a first-time user is asked to bind a phone, then is signed in. */
    private static void thirdPartyLogin(int button) {
        LoginCodeActivity login = Robolectric.buildActivity(LoginCodeActivity.class).setup().get();
        // Ticks the agreement box first, as the login buttons need it.
        Steps.click(login.findViewById(R.id.checkbox));
        Steps.click(login.findViewById(button));
        // Either outcome ends the wait: a known user is signed in at once, while a first-time user
        // gets a new screen.
        Ui.await(() -> MyApp.user != null || shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        // Only a started PhoneUpdateActivity leads to binding; any other intent, or none, goes
        // straight to the final checks.
        if (next != null && PhoneUpdateActivity.class.getName().equals(next.getComponent().getClassName())) {
            PhoneUpdateActivity bind = Robolectric.buildActivity(PhoneUpdateActivity.class, next).setup().get();
            String phone = Steps.newPhone();
            bindPhone(bind, phone);
            Ui.await(() -> MyApp.user != null);
            // The bound phone must be saved on the signed-in account's server record.
            assertEquals(phone, TestApp.SERVER.account(MyApp.user.getUserid()).get("phone").getAsString());
        }
        Ui.await(() -> MyApp.user != null);
        // Holds on both paths: the login screen closes once a user is signed in.
        assertTrue(login.isFinishing());
    }

    /**
     * Fills in the phone, requests a code, waits until the server has one for that phone, enters
     * it and submits.
     */
    private static void bindPhone(PhoneUpdateActivity bind, String phone) {
        ((EditText) bind.findViewById(R.id.phone_update_et_phoneNumber)).setText(phone);
        Steps.click(bind.findViewById(R.id.phone_update_tv_auto));
        Ui.await(() -> TestApp.SERVER.smsCode(phone) != null);
        ((EditText) bind.findViewById(R.id.phone_update_et_autoNumber)).setText(TestApp.SERVER.smsCode(phone));
        Steps.click(bind.findViewById(R.id.email_sign_in_button));
    }

    @Test
    public void changeBoundPhone() {
        // For a signed-in user (no "user" extra)
        int id = Steps.signInWithSmsCode(Steps.newPhone());
        // Built without the "user" extra, so the screen works on the signed-in account.
        PhoneUpdateActivity bind = Robolectric.buildActivity(PhoneUpdateActivity.class).setup().get();
        String phone = Steps.newPhone();
        bindPhone(bind, phone);
        Ui.await(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, TestApp.SERVER.account(id).get("phone").getAsString());
    }

    @Test
    public void bindPhoneMessages() {
        Steps.signInWithSmsCode(Steps.newPhone());
        PhoneUpdateActivity bind = Robolectric.buildActivity(PhoneUpdateActivity.class).setup().get();
        // With an empty phone the code request is refused at once, before any network call.
        Steps.click(bind.findViewById(R.id.phone_update_tv_auto));
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        Steps.click(bind.findViewById(R.id.email_sign_in_button));
        assertEquals("请您填写正确信息", ShadowToast.getTextOfLatestToast());
        String phone = Steps.newPhone();
        ((EditText) bind.findViewById(R.id.phone_update_et_phoneNumber)).setText(phone);
        ((EditText) bind.findViewById(R.id.phone_update_et_autoNumber)).setText("000000x");
        Steps.click(bind.findViewById(R.id.email_sign_in_button));
        Ui.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the screen stays open so the user can retry.
        assertTrue(!bind.isFinishing());
    }
}
