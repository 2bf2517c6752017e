package com.dordara.mofish.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.dordara.mofish.Ui;
import com.dordara.mofish.ui.activity.LoginActivity;
import com.dordara.mofish.ui.activity.LoginCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A1: the one-tap login screen. The app never sets the JVerification SDK up, so it hands on to SMS login. */
@RunWith(RobolectricTestRunner.class)
public class OneTapLoginTest {

    @Before
    public void signedOutWithPhonePermission() {
        Accounts.signOut();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void oneTapFallsBackToSmsLogin() {
        // A1
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Ui.advance(0);
        assertEquals(LoginCodeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
