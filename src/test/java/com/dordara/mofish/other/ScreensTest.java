/*
 * Robolectric tests that build the settings, feedback, help, about and web-page activities
 * directly and drive them by clicks or by calling the page's JavaScript bridge object. Each test
 * then checks either the next started intent, read through the activity shadow, or what the test
 * server in TestApp.SERVER has recorded. The helpers opened and pageCalls read the screen that was
 * launched and feed a bridge message. Server-side effects are waited for with Ui.await, while
 * navigation is asserted right after performClick.
 */
package com.dordara.mofish.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dordara.mofish.R;
import com.dordara.mofish.Steps;
import com.dordara.mofish.TestApp;
import com.dordara.mofish.Ui;
import com.dordara.mofish.ui.activity.AboutActivityNew;
import com.dordara.mofish.ui.activity.AdvActivity;
import com.dordara.mofish.ui.activity.HelpActivity;
import com.dordara.mofish.ui.activity.OptionsActivity;
import com.dordara.mofish.ui.activity.SettingActivity;
import com.dordara.mofish.ui.activity.TaskCenterActivity;

import com.suke.widget.SwitchButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Settings, feedback, help, about and the web page with its JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Runs what the last taps left queued (ButterKnife re-enables clicks app-wide from a posted task). */
    @After
    public void settle() {
        Ui.advance(100);
    }


    /**
     * Returns the class name of the activity this one started, or an empty string when none was
     * started, so assertEquals against a class name fails with a readable mismatch instead of a
     * NullPointerException. getNextStartedActivity removes the intent it returns, so each call
     * only sees starts made since the previous call.
     */
    static String opened(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? "" : next.getComponent().getClassName();
    }

    // The auto-lock setting stays after the screen is reopened
    @Test
    public void settingStaysAfterReopening() {
        // setup() runs create, start, resume and visible, so the switch shows its stored state as
        // on a real launch.
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        SwitchButton lock = c.get().findViewById(R.id.switch_button_auto_lock);
        // The test reads the current state first so it works whatever the stored default is; the
        // assertion only checks that the value flipped.
        boolean before = lock.isChecked();
        lock.toggle(); // what a tap on the switch does
        // The clock is advanced before teardown so any delayed work the toggle posted runs while
        // the activity is still alive.
        Ui.advance(1000);
        // A full teardown and a fresh build mean the switch can only show the flipped value if it
        // was kept outside the activity instance.
        c.pause().stop().destroy();
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(!before, ((SwitchButton) again.findViewById(R.id.switch_button_auto_lock)).isChecked());
        // The reopened screen is also used for navigation; each opened() call takes one started
        // intent, so the three checks don't see each other's starts.
        again.findViewById(R.id.rl_opinion).performClick();
        assertEquals(OptionsActivity.class.getName(), opened(again));
        again.findViewById(R.id.rl_help).performClick();
        assertEquals(HelpActivity.class.getName(), opened(again));
        again.findViewById(R.id.about_rl).performClick();
        assertEquals(AboutActivityNew.class.getName(), opened(again));
    }

    // With notifications off, the receive-notice row opens the app's notification settings
    @Test
    public void receiveNoticeOpensAppNotificationSettings() {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Notifications are turned off after setup and before the click, so only a check made when
        // the row is tapped sees them off.
        shadowOf(s.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        s.findViewById(R.id.receive_notice).performClick();
        Intent next = shadowOf(s).getNextStartedActivity();
        // The intent must carry the app-notification action and the package extra, which together
        // point Settings at this app's own page.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, next.getAction());
        assertEquals(s.getPackageName(), next.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    // Empty feedback is refused, filled-in feedback reaches the server
    @Test
    public void feedbackIsAccepted() {
        OptionsActivity a = Robolectric.buildActivity(OptionsActivity.class).setup().get();
        // The first submit happens with an empty text box, and the expected refusal is the
        // content-required string resource.
        a.findViewById(R.id.submit_save).performClick();
        assertEquals(a.getString(R.string.feed_bakc_content), Ui.latestToastText());
        // System.nanoTime makes the text unique, so the server check below can't match feedback
        // left by another test on the shared server.
        String text = "书架打不开 " + System.nanoTime();
        ((EditText) a.findViewById(R.id.et_options)).setText(text);
        ((EditText) a.findViewById(R.id.et_email_qq)).setText("not a contact");
        // The text is now filled but the contact is not a phone-like value, so this refusal
        // concerns the contact info.
        a.findViewById(R.id.submit_save).performClick();
        assertEquals(a.getString(R.string.sure_contact_info), Ui.latestToastText());
        ((EditText) a.findViewById(R.id.et_email_qq)).setText("13800000000");
        // With a digits-only contact the submission goes through; the test waits for the server
        // entry, then for the activity to finish, then checks the success toast.
        a.findViewById(R.id.submit_save).performClick();
        // startsWith is used rather than equals because the server stores the text followed by the
        // contact and photo count, as the two-photo test shows.
        Ui.await(() -> TestApp.SERVER.feedback().stream().anyMatch(f -> f.startsWith(text)));
        Ui.await(a::isFinishing);
        assertEquals("感谢您的反馈", Ui.latestToastText());
    }

    // Feedback with two photos picked from the album reaches the server with both
    @Test
    public void feedbackCarriesTwoPhotos() throws Exception {
        OptionsActivity a = Robolectric.buildActivity(OptionsActivity.class).setup().get();
        GridView grid = a.findViewById(R.id.gridview);
        // Each pass adds one photo, and the last tile always opens the picker. For n=1 the test
        // waits for 1 tile and taps tile 0; for n=2 it waits for 2 tiles and taps tile 1.
        for (int n = 1; n <= 2; n++) {
            File png = new File(a.getCacheDir(), "shot" + n + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // A real 60x40 PNG is written so whatever decodes the picked file gets a valid
                // image.
                Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The value is copied into an effectively final local because the lambda below can't
            // capture the changing loop variable n.
            int tiles = n;
            Ui.await(() -> grid.getChildCount() == tiles);
            Steps.click(grid.getChildAt(tiles - 1).findViewById(R.id.iv_photo));
            // Tapping the tile shows a dialog, and its select-photo entry starts the picker for a
            // result.
            Steps.click(ShadowDialog.getLatestDialog().findViewById(R.id.select_photo));
            Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
            // No picker runs, so the test answers the pending request itself with RESULT_OK and a
            // file URI for the PNG.
            shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        }
        // Two picked photos plus the picker tile make three children.
        Ui.await(() -> grid.getChildCount() == 3);
        String text = "截图两张 " + System.nanoTime();
        ((EditText) a.findViewById(R.id.et_options)).setText(text);
        ((EditText) a.findViewById(R.id.et_email_qq)).setText("13800000000");
        Steps.click(a.findViewById(R.id.submit_save));
        Ui.await(() -> TestApp.SERVER.feedback().stream().anyMatch(f -> f.startsWith(text)));
        // The server records the text, the contact in brackets and the photo count, so this exact
        // string proves both images came with this submission.
        assertTrue(TestApp.SERVER.feedback().contains(text + " [13800000000] (+2 张截图)"));
    }

    @Test
    public void helpShowsTheHelpPage() {
        HelpActivity a = Robolectric.buildActivity(HelpActivity.class).setup().get();
        WebView web = Ui.webViewUnder(a.getWindow().getDecorView());
        // The WebView may load its URL after setup, so the test waits until the shadow has
        // recorded one before checking it.
        Ui.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        // startsWith lets the help address carry extra query parameters.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(TestApp.SERVER.url() + "/my/help"));
    }

    @Test
    public void aboutOpensTheUserAgreement() {
        AboutActivityNew a = Robolectric.buildActivity(AboutActivityNew.class).setup().get();
        // The version label must begin with a V.
        assertTrue(((TextView) a.findViewById(R.id.tv_version)).getText().toString().startsWith("V"));
        a.findViewById(R.id.rl_user_agreement).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AdvActivity.class.getName(), next.getComponent().getClassName());
        // The agreement opens in the generic web activity, which takes its address from the url
        // extra.
        assertTrue(next.getStringExtra("url").startsWith(TestApp.SERVER.url() + "/agreement"));
    }

    /** The page's script calls the app through the bridge, as window.WebViewJavascriptBridge.callHandler does. */
    static void pageCalls(WebView web, String json) throws Exception {
        // This is the object the activity registered on the WebView under the name WVJBInterface;
        // the shadow keeps it even though no page script runs.
        Object bridge = shadowOf(web).getJavascriptInterface("WVJBInterface");
        // Reflection is used because the bridge's class isn't visible to the test, and
        // setAccessible lets invoke work on a non-public class.
        java.lang.reflect.Method notice = bridge.getClass().getMethod("notice", String.class);
        notice.setAccessible(true);
        // The message follows the bridge envelope: handler name interactive, the given JSON as
        // data, and a fixed callback id.
        notice.invoke(bridge,
                "{\"handlerName\":\"interactive\",\"data\":" + json + ",\"callbackId\":\"cb_1\"}");
        // Advancing the clock lets any work the handler posted run before the caller checks for
        // it.
        Ui.advance(100);
    }

    // A web page opens, and its buttons reach the app through the JS bridge
    @Test
    public void webPageTalksToTheApp() throws Exception {
        // The url extra is the page that AdvActivity loads.
        Intent i = new Intent().putExtra("url", TestApp.SERVER.url() + "/activity/invite");
        AdvActivity a = Robolectric.buildActivity(AdvActivity.class, i).setup().get();
        WebView web = Ui.webViewUnder(a.getWindow().getDecorView());
        Ui.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(TestApp.SERVER.url() + "/activity/invite"));
        // A taskactivity call must open the task center with typeName 2.
        pageCalls(web, "{\"type\":\"taskactivity\"}");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TaskCenterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("typeName"));
        String msg = "页面留言 " + System.nanoTime();
        // A postmsg call sends its msg to the server as feedback; the unique text is then looked
        // for there.
        pageCalls(web, "{\"type\":\"postmsg\",\"msg\":\"" + msg + "\"}");
        Ui.await(() -> TestApp.SERVER.feedback().stream().anyMatch(f -> f.startsWith(msg)));
    }
}
