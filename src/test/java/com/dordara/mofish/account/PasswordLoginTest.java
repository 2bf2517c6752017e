/*
 * Drives the account screens end to end against the test server that TestApp.SERVER exposes:
 * registration, profile completion, password login and password reset, checking both what the
 * screens toast or start and what the server's account record holds. Activities are built with
 * Robolectric, and each next screen is built from the intent the previous one started, which
 * mirrors how the app moves between them. Anything that goes over the network is waited for with
 * Ui.await; toasts checked without it must already be shown when the click returns. MyApp.user is
 * shared static state, so each test starts signed out.
 */
package com.dordara.mofish.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.dordara.mofish.R;
import com.dordara.mofish.TestApp;
import com.dordara.mofish.Ui;
import com.dordara.mofish.Steps;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.LoginWay;
import com.dordara.mofish.models.db.LoginWayTable;
import com.dordara.mofish.models.presenter.PerfectDataPresenter;
import com.dordara.mofish.ui.activity.FindPasswordActivity;
import com.dordara.mofish.ui.activity.LinkViewDialogActivity;
import com.dordara.mofish.ui.activity.LoginAccountActivity;
import com.dordara.mofish.ui.activity.LoginCodeActivity;
import com.dordara.mofish.ui.activity.MainActivity;
import com.dordara.mofish.ui.activity.PerfectDataActivity;
import com.dordara.mofish.ui.activity.RegistersActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Register, complete the profile, password login, reset the password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {

    /**
     * Runs before every test so that MyApp.user starts empty; the assertNull checks after refused
     * logins depend on this.
     */
    @Before
    public void signedOut() {
        Accounts.signOut();
    }

    @Test
    public void registerThenCompleteProfile() {
        String phone = Steps.newPhone();
        RegistersActivity reg = Accounts.register(phone, "secret1");
        // Registration leaves the new user in MyApp.user, so its id is the key for reading the
        // server's record.
        int id = MyApp.user.getUserid();
        assertEquals(phone, TestApp.SERVER.account(id).get("phone").getAsString());
        // The intent that registration started is handed to the profile screen, so that screen
        // gets whatever extras registration put in it.
        PerfectDataActivity perfect = Robolectric.buildActivity(PerfectDataActivity.class, shadowOf(reg).getNextStartedActivity()).setup().get();
        ((EditText) perfect.findViewById(R.id.titleName)).setText("夜读人");
        Steps.click(perfect.findViewById(R.id.checkbox_nv));
        Steps.click(perfect.findViewById(R.id.email_sign_in_button));
        // The save is asynchronous, so the test polls the server record rather than asserting
        // right after the click.
        Ui.await(() -> "夜读人".equals(TestApp.SERVER.account(id).get("nickname").getAsString()));
        // Ticking checkbox_nv is expected to save sex as "2".
        assertEquals("2", TestApp.SERVER.account(id).get("sex").getAsString());
        // The move to MainActivity happens only after the save answers, so it is awaited with
        // peek, which leaves the intent in place for the next line to take.
        Ui.await(() -> shadowOf(perfect).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(perfect).getNextStartedActivity().getComponent().getClassName());
    }

    // With an avatar: a refused save takes the loading away; a nickname with & and # reaches the server whole
    @Test
    public void completeProfileWithAvatar() throws Exception {
        RegistersActivity reg = Accounts.register(Steps.newPhone(), "secret1");
        int id = MyApp.user.getUserid();
        PerfectDataActivity perfect = Robolectric.buildActivity(PerfectDataActivity.class, shadowOf(reg).getNextStartedActivity()).setup().get();
        File avatar = File.createTempFile("avatar", ".png");
        Files.write(avatar.toPath(), new byte[]{1, 2, 3});
        // The presenter is called directly here, without the screen's button, so the nickname and
        // avatar can be chosen freely.
        PerfectDataPresenter presenter = new PerfectDataPresenter(perfect);
        MyApp.user.setUserid(-1);   // an account the server does not know
        // Opens the loading dialog first, so the next assertions can prove that the refused save
        // closes it.
        perfect.showCustomLoading(null);
        presenter.updateUserXx("夜读", "2", "00后", avatar);
        Ui.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(perfect.customDialog.isShowing());
        // Restores the real id so that the second save is accepted.
        MyApp.user.setUserid(id);
        presenter.updateUserXx("夜&读#1", "2", "00后", avatar);
        Ui.await(() -> "2".equals(TestApp.SERVER.account(id).get("sex").getAsString()));
        assertEquals("夜&读#1", TestApp.SERVER.account(id).get("nickname").getAsString());
    }

    @Test
    public void registerRefusesEmptyCodeAndWrongCode() {
        String phone = Steps.newPhone();
        LoginCodeActivity login = Robolectric.buildActivity(LoginCodeActivity.class).setup().get();
        Steps.click(login.findViewById(R.id.register));
        RegistersActivity reg = Robolectric.buildActivity(RegistersActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) reg.findViewById(R.id.register_new_et_phoneNumber)).setText(phone);
        ((EditText) reg.findViewById(R.id.register_new_et_pwd)).setText("secret1");
        Steps.click(reg.findViewById(R.id.email_sign_in_button));
        // The code field is still empty here; this toast is checked without waiting, so it must
        // come straight from the click.
        assertEquals("密码由6-15个字母或数字组成!", ShadowToast.getTextOfLatestToast());
        ((EditText) reg.findViewById(R.id.register_new_et_autoNumber)).setText("999999x");
        Steps.click(reg.findViewById(R.id.email_sign_in_button));
        Ui.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code must not sign anyone in.
        assertNull(MyApp.user);
    }

    @Test
    public void passwordLoginFromTheAccountTab() {
        String phone = Steps.newPhone();
        Accounts.register(phone, "secret1");
        int id = MyApp.user.getUserid();
        Accounts.signOut();
        LoginAccountActivity account = openAccountTab();
        typeAndLogin(account, phone, "secret1");
        Ui.await(() -> MyApp.user != null);
        assertEquals(id, MyApp.user.getUserid());
        // A successful password login is expected to open LinkViewDialogActivity next.
        assertEquals(LinkViewDialogActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }

    // Registering and a password login keep the phone on the device, never the password
    @Test
    public void thePasswordIsNotStoredOnTheDevice() {
        String phone = Steps.newPhone();
        RegistersActivity reg = Accounts.register(phone, "secret1");
        // The record is read through the registration screen's own context right after
        // registering.
        assertNotEquals("secret1", storedLogin(reg).getPassword());
        Accounts.signOut();
        LoginAccountActivity account = openAccountTab();
        typeAndLogin(account, phone, "secret1");
        Ui.await(() -> MyApp.user != null);
        LoginWay stored = storedLogin(account);
        assertEquals(phone, stored.getUsername());
        assertNotEquals("secret1", stored.getPassword());
    }

    /**
     * Opens the device's login table in the given context on every call and returns the saved
     * login way.
     */
    private static LoginWay storedLogin(android.content.Context context) {
        LoginWayTable table = new LoginWayTable(context);
        table.open();
        return table.getLoginWay();
    }

    @Test
    public void passwordLoginMessages() {
        String phone = Steps.newPhone();
        Accounts.register(phone, "secret1");
        Accounts.signOut();
        LoginAccountActivity account = openAccountTab();
        Steps.click(account.findViewById(R.id.email_sign_in_button));
        // Tapping with both fields empty gives the required-field message before any request is
        // made.
        assertEquals(account.getString(R.string.error_field_required), ShadowToast.getTextOfLatestToast());
        ((EditText) account.findViewById(R.id.phone)).setText(phone);
        ((EditText) account.findViewById(R.id.password)).setText("abc");
        Steps.click(account.findViewById(R.id.email_sign_in_button));
        // "abc" has only 3 characters and is refused on the device, so the toast is already there
        // and needs no await.
        assertEquals(account.getString(R.string.error_invalid_password), ShadowToast.getTextOfLatestToast());
        // "wrong12" passes the local check, so this refusal comes from the server.
        typeAndLogin(account, phone, "wrong12");
        Ui.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(MyApp.user);
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() {
        String phone = Steps.newPhone();
        Accounts.register(phone, "oldpass1");
        int id = MyApp.user.getUserid();
        Accounts.signOut();
        LoginAccountActivity account = openAccountTab();
        Steps.click(account.findViewById(R.id.login_problem));
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        // The screen shows one of two complete buttons, so the test takes whichever one is
        // visible.
        View complete = find.findViewById(R.id.complete).getVisibility() == View.VISIBLE
                ? find.findViewById(R.id.complete) : find.findViewById(R.id.anye_complete);
        Steps.click(complete);
        // With nothing filled in, the screen refuses before sending anything.
        assertEquals("填入信息不完整", ShadowToast.getTextOfLatestToast());
        ((EditText) find.findViewById(R.id.username)).setText(phone);
        Steps.click(find.findViewById(R.id.btn_getVerifyCode));
        // The code is read from the server once it has recorded one for this phone, just as a user
        // would read it from a text message.
        Ui.await(() -> TestApp.SERVER.smsCode(phone) != null);
        ((EditText) find.findViewById(R.id.phone_verify_num)).setText(TestApp.SERVER.smsCode(phone));
        ((EditText) find.findViewById(R.id.confirm_passowrd)).setText("newpass2");
        Steps.click(complete);
        // The screen finishes once the reset succeeds; waiting for that keeps the new login from
        // racing the reset.
        Ui.await(find::isFinishing);
        LoginAccountActivity again = openAccountTab();
        typeAndLogin(again, phone, "newpass2");
        Ui.await(() -> MyApp.user != null);
        assertEquals(id, MyApp.user.getUserid());
    }

    /**
     * Reaches the account tab the way a user does, from the code-login screen, and builds it from
     * the intent that tab tap started.
     */
    private static LoginAccountActivity openAccountTab() {
        LoginCodeActivity login = Robolectric.buildActivity(LoginCodeActivity.class).setup().get();
        Steps.click(login.findViewById(R.id.tab_account));
        return Robolectric.buildActivity(LoginAccountActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    private static void typeAndLogin(LoginAccountActivity account, String phone, String password) {
        ((EditText) account.findViewById(R.id.phone)).setText(phone);
        ((EditText) account.findViewById(R.id.password)).setText(password);
        // A click toggles the agreement box, so it is clicked only when unticked; clicking a
        // ticked box would untick it and block the login.
        if (!((android.widget.CheckBox) account.findViewById(R.id.checkbox)).isChecked()) {
            Steps.click(account.findViewById(R.id.checkbox));
        }
        Steps.click(account.findViewById(R.id.email_sign_in_button));
    }
}
