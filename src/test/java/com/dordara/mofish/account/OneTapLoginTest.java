/*
 * Drives the one-tap login flow end to end on a simulated first start. The setup signs out,
 * empties the user table and grants the phone permissions. The shared helper then walks the full
 * start: the privacy dialog, the guide, the main screen's Me tab, and the login screen. Each
 * screen is built from the intent the previous one started. One test checks that the SDK's answer
 * signs the user in and that the Me page shows the ID. The other sets a static failure flag on
 * JVerificationInterface and expects the SMS code screen to take over; the flag is reset
 * afterwards.
 */
package com.dordara.mofish.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.dordara.mofish.R;
import com.dordara.mofish.Steps;
import com.dordara.mofish.Ui;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.db.UserTable;
import com.dordara.mofish.ui.activity.GuideMainActivity;
import com.dordara.mofish.ui.activity.LoadingActivity;
import com.dordara.mofish.ui.activity.LoginActivity;
import com.dordara.mofish.ui.activity.LoginCodeActivity;
import com.dordara.mofish.ui.activity.MainActivity;
import com.dordara.mofish.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** One-tap login, on a phone whose start (privacy agreed) initialised the JVerification SDK. */
@RunWith(RobolectricTestRunner.class)
public class OneTapLoginTest {

    /**
     * Kept open across the test so the stored user can be read back after login.
     */
    private UserTable table;

    /** A new user: nobody signed in, none in the user table (the app's shared database connection outlives a test). */
    @Before
    public void signedOutWithPhonePermission() {
        Accounts.signOut();
        table = new UserTable(RuntimeEnvironment.getApplication());
        table.open();
        // Deletes every row, since a null where clause matches all rows, so no earlier test's user
        // can satisfy the assertions.
        table.delete("user_table", null, null);
        // Both phone permissions are granted before any activity is built, so they are in place
        // when the login screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_PHONE_STATE);
    }

    /** A first start: the privacy dialog agreed, the guide tapped through; then Me → login. Returns the Me page. */
    private static View startAndOpenLoginFromMe() {
        Robolectric.buildActivity(LoadingActivity.class).setup();
        // Agrees to the privacy dialog that the loading screen shows on a first start.
        ShadowDialog.getLatestDialog().findViewById(R.id.i_know).performClick();
        // The stored "latest_version" value is the sign that start-up work after agreeing has run;
        // the test waits for it before moving the clock.
        Ui.await(() -> SpUtil.getInstance().getString("latest_version", null) != null);
        // Moves the clock 1.5 seconds so the loading screen's delayed work runs and starts the
        // next screen.
        Ui.advance(1500);
        GuideMainActivity guide = Robolectric.buildActivity(GuideMainActivity.class, Steps.awaitStartedScreen(GuideMainActivity.class)).setup().get();
        // Four taps on the guide image take the user through the guide to the main screen.
        for (int i = 0; i < 4; i++) {
            Steps.click(guide.findViewById(R.id.guide_main_img));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Steps.awaitStartedScreen(MainActivity.class)).setup().get();
        main.findViewById(R.id.tab_usercenter_layout).performClick();
        // The account fragment is attached after the tab click, not during it, so the test waits
        // for its tag before reading its view.
        Ui.await(() -> main.getSupportFragmentManager().findFragmentByTag("accountFragment") != null);
        View me = main.getSupportFragmentManager().findFragmentByTag("accountFragment").getView();
        Steps.click(me.findViewById(R.id.ll_to_login));
        // The Me page view is returned so the test can still read it after the login screen has
        // done its work.
        Robolectric.buildActivity(LoginActivity.class, Steps.awaitStartedScreen(LoginActivity.class)).setup();
        return me;
    }

    // The SDK's one-tap answer goes to user/jiguangLogin and the user is signed in.
    @Test
    public void oneTapSignsInFromMe() {
        View me = startAndOpenLoginFromMe();
        Ui.await(() -> MyApp.user != null);
        int id = MyApp.user.getUserid();
        // The signed-in user must also be the one stored in the user table, not only held in
        // MyApp.user.
        assertEquals(id, table.getUserFromDb().getUserid());
        // The Me page refreshes on its own; for a user id of 42 it must come to show "ID:42".
        Ui.await(() -> Ui.texts(me).contains("ID:" + id));
    }

    // When the SDK reports that it could not start, the SMS login screen takes over.
    @Test
    public void sdkInitFailureHandsOnToSmsLogin() {
        // A static flag, so it is reset in finally; otherwise every later test in the same run
        // would start with a failing SDK.
        JVerificationInterface.failInit = true;
        try {
            startAndOpenLoginFromMe();
            // The only assertion is that the SMS code screen is started; it fails if that screen
            // never appears.
            Steps.awaitStartedScreen(LoginCodeActivity.class);
        } finally {
            JVerificationInterface.failInit = false;
        }
    }
}
