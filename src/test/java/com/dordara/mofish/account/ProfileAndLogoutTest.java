/*
 * Covers editing the nickname and gender, logging out, and deleting the account. Each test first
 * signs in with an SMS code for a new number. It then builds the edit or settings screen directly
 * and checks the server record, MyApp.user and the stored user. The edit tests wait until the
 * screen has filled the nickname field before touching it. storedUser opens its own UserTable to
 * see what a later start would read.
 */
package com.dordara.mofish.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dordara.mofish.R;
import com.dordara.mofish.TestApp;
import com.dordara.mofish.Ui;
import com.dordara.mofish.Steps;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.db.UserTable;
import com.dordara.mofish.ui.activity.LogoutAccountActivity;
import com.dordara.mofish.ui.activity.SettingActivity;
import com.dordara.mofish.ui.activity.UpdateInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Edit the profile, log out, delete the account. */
@RunWith(RobolectricTestRunner.class)
public class ProfileAndLogoutTest {

    @Before
    public void signedOut() {
        Accounts.signOut();
    }

    @Test
    public void editNicknameAndGender() {
        // signInWithSmsCode returns the new user's id, which is used to look up the server
        // account.
        int id = Steps.signInWithSmsCode(Steps.newPhone());
        UpdateInfoActivity edit = Robolectric.buildActivity(UpdateInfoActivity.class).setup().get();
        EditText nick = edit.findViewById(R.id.et_user_nick);
        // The screen fills the nickname field from the signed-in user; editing starts only after
        // that.
        Ui.await(() -> nick.getText().length() > 0);
        // Putting the id in the nickname makes it differ from every other test's user.
        nick.setText("书虫" + id);
        Steps.click(edit.findViewById(R.id.rl_bound_Gender));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // In the gender sheet, the select_photo row picks the girl option, which the server later
        // stores as sex "2".
        Steps.click(sheet.findViewById(R.id.select_photo));
        assertEquals(edit.getString(R.string.girl), ((TextView) edit.findViewById(R.id.tv_gender)).getText().toString());
        Steps.click(edit.findViewById(R.id.submit_save));
        Ui.await(edit::isFinishing);
        assertEquals("书虫" + id, TestApp.SERVER.account(id).get("nickname").getAsString());
        assertEquals("2", TestApp.SERVER.account(id).get("sex").getAsString());
        // Saving also updates the local MyApp.user, not only the server.
        assertEquals("书虫" + id, MyApp.user.getUsername());
    }

    @Test
    public void avatarSheetOffersPhotosAfterGender() {
        // The gender row and the avatar share one sheet; the avatar gets its photo choices back
        Steps.signInWithSmsCode(Steps.newPhone());
        UpdateInfoActivity edit = Robolectric.buildActivity(UpdateInfoActivity.class).setup().get();
        Ui.await(() -> ((EditText) edit.findViewById(R.id.et_user_nick)).getText().length() > 0);
        Steps.click(edit.findViewById(R.id.rl_bound_Gender));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Chooses a gender first, so the sheet that the avatar then opens has already been used
        // for gender.
        Steps.click(sheet.findViewById(R.id.select_photo));
        Steps.click(edit.findViewById(R.id.user_circle_iv));
        // Ui.texts ends each shown text with a newline, hence the trailing one after the last row.
        assertEquals("拍照\n从相册选择\n取消\n", Ui.texts(sheet.getWindow().getDecorView()));
        Steps.click(sheet.findViewById(R.id.take_photo));
        // Tapping take_photo in the avatar sheet must leave the chosen gender as it was.
        assertEquals(edit.getString(R.string.girl), ((TextView) edit.findViewById(R.id.tv_gender)).getText().toString());
    }

    @Test
    public void tooShortNicknameIsRefused() {
        Steps.signInWithSmsCode(Steps.newPhone());
        UpdateInfoActivity edit = Robolectric.buildActivity(UpdateInfoActivity.class).setup().get();
        EditText nick = edit.findViewById(R.id.et_user_nick);
        Ui.await(() -> nick.getText().length() > 0);
        // A single character is too short; a toast is shown and the screen does not finish.
        nick.setText("a");
        Steps.click(edit.findViewById(R.id.submit_save));
        assertEquals(edit.getString(R.string.nick_name_length), ShadowToast.getTextOfLatestToast());
        assertTrue(!edit.isFinishing());
    }

    @Test
    public void backKeyWithUnsavedEditKeepsTheScreen() {
        // The hardware back key asks to save or discard an edited nickname and leaves the screen open
        Steps.signInWithSmsCode(Steps.newPhone());
        UpdateInfoActivity edit = Robolectric.buildActivity(UpdateInfoActivity.class).setup().get();
        EditText nick = edit.findViewById(R.id.et_user_nick);
        Ui.await(() -> nick.getText().length() > 0);
        nick.setText(nick.getText() + "x");
        // Both the down and the up event are sent so that the activity sees a complete back press.
        edit.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        edit.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!edit.isFinishing());
    }

    @Test
    public void logOut() {
        Steps.signInWithSmsCode(Steps.newPhone());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View logout = setting.findViewById(R.id.login_out);
        assertEquals(View.VISIBLE, logout.getVisibility());
        Steps.click(logout);
        // Confirming in the logout dialog clears MyApp.user, finishes settings and removes the
        // stored user, as the three assertions check.
        Steps.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertNull(MyApp.user);
        assertTrue(setting.isFinishing());
        assertNull(storedUser(setting));
    }

    @Test
    public void deleteAccount() {
        Steps.signInWithSmsCode(Steps.newPhone());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Steps.click(setting.findViewById(R.id.rl_account_logout));
        // The intent is kept so that the result can be delivered for the same request below.
        Intent request = shadowOf(setting).getNextStartedActivity();
        LogoutAccountActivity notice = Robolectric.buildActivity(LogoutAccountActivity.class, request).setup().get();
        Steps.click(notice.findViewById(R.id.tv_confirm));
        assertTrue(notice.isFinishing());
        // The notice screen confirms the deletion by finishing with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(notice).getResultCode());
        // Robolectric does not pass the result back on its own, so it is handed to settings by
        // hand; settings then signs the user out.
        shadowOf(setting).receiveResult(request, Activity.RESULT_OK, null);
        assertNull(MyApp.user);
        assertNull(storedUser(setting));
    }

    /**
     * Returns the user that a fresh UserTable reads from the database, or null when none is
     * stored; the callers only check for null.
     */
    private static Object storedUser(Activity activity) {
        UserTable table = new UserTable(activity);
        table.open();
        return table.getUserFromDb();
    }
}
