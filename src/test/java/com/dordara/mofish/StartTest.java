/*
 * Checks where the launcher goes after its start-up call, for a first-run user who must agree to
 * privacy and for one who already agreed. Both tests wait until the start-up answer has stored
 * "latest_version" in preferences. They then move the app clock on 1.5 s so the launcher's delayed
 * start falls due, and only then read the started intent.
 */
package com.dordara.mofish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dordara.mofish.ui.activity.GuideMainActivity;
import com.dordara.mofish.ui.activity.LoadingActivity;
import com.dordara.mofish.ui.activity.MainActivity;
import com.dordara.mofish.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The launcher asks the server for the start-up data and goes on to the guide or the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunAsksPrivacyThenOpensGuide() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.i_know).performClick();
        // The stored latest_version is taken as the sign that the server's start-up answer has
        // arrived and been handled.
        Ui.await(() -> SpUtil.getInstance().getString("latest_version", null) != null);
        // 1.5 s of app clock lets the launcher's delayed start of the next screen fall due before
        // the intent is read.
        Ui.advance(1500);
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(GuideMainActivity.class.getName(), next.getComponent().getClassName());
        // Agreeing to the dialog also stores Privacy_agreement as true, which the next launch
        // reads.
        assertTrue(SpUtil.getInstance().getBoolean("Privacy_agreement", false));
    }

    @Test
    public void agreedUserGoesToMainScreen() {
        // This is set before the launcher is built, so the launcher skips the privacy dialog.
        SpUtil.getInstance().putBoolean("Privacy_agreement", true);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Ui.await(() -> SpUtil.getInstance().getString("latest_version", null) != null);
        Ui.advance(1500);
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The main screen gets msg1 as an empty string, not as a missing extra.
        assertEquals("", next.getStringExtra("msg1"));
    }
}
