/*
 * Covers screens the app opens by itself: the splash ad on a warm start, the activity pop-up from
 * the shelf, chained reward pop-ups, the new-book recommendation and the first-run guide. Features
 * the test server can offer are turned on with TestApp.SERVER toggles and turned off in finally
 * blocks, so a failing test does not leave them on for the next one. Navigation is followed with
 * Steps.awaitStartedScreen and each target is built by hand from the intent it returns, while
 * Ui.advance moves the clock for timed steps.
 */
package com.dordara.mofish.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.dordara.mofish.R;
import com.dordara.mofish.Steps;
import com.dordara.mofish.TestApp;
import com.dordara.mofish.Ui;
import com.dordara.mofish.models.bean.ActivityTaskBean;
import com.dordara.mofish.ui.activity.AdvActivity;
import com.dordara.mofish.ui.activity.DetailActivity;
import com.dordara.mofish.ui.activity.DialogsFirstActivity;
import com.dordara.mofish.ui.activity.GuideMainActivity;
import com.dordara.mofish.ui.activity.LoadingActivity;
import com.dordara.mofish.ui.activity.MainActivity;
import com.dordara.mofish.ui.activity.SplashAdActivity;
import com.dordara.mofish.ui.dialogView.DialogNewBookRecommend;
import com.dordara.mofish.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Screens and pop-ups the app shows by itself: warm-start splash ad, activity pop-up, arrival pop-ups, guide. */
@RunWith(RobolectricTestRunner.class)
public class PopupsTest {

    // Back after two minutes in the background, the splash ad shows the ad and closes when it ends.
    @Test
    public void warmStartShowsSplashAd() {
        TestApp.SERVER.splashAd(true);
        try {
            // Stores the privacy agreement as accepted before LoadingActivity starts.
            SpUtil.getInstance().putBoolean("Privacy_agreement", true);
            ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class).setup();
            // Waits until the loading screen has stored a latest version, then moves the clock
            // 1500 ms so it goes on to the main screen.
            Ui.await(() -> SpUtil.getInstance().getString("latest_version", null) != null);
            Ui.advance(1500);
            Intent toMain = Steps.awaitStartedScreen(MainActivity.class).putExtra("intentActivity", "3");
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, toMain).setup();
            // Destroys the loading screen and stops the main one, which puts the app in the
            // background.
            loading.pause().stop().destroy();
            main.pause().stop();
            // 121000 ms: two minutes plus one second, just past the two-minute limit.
            Ui.advance(2 * 60 * 1000 + 1000);
            main.restart().resume();
            Intent intent = Steps.awaitStartedScreen(SplashAdActivity.class);
            // The splash ad must be started with FLAG_ACTIVITY_NEW_TASK.
            assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class, intent).setup().get();
            // 1100 ms lets the ad show; 4000 ms more lets it run out so the screen finishes.
            Ui.advance(1100);
            FrameLayout ad = splash.findViewById(R.id.fl_ad);
            assertTrue(Ui.texts(ad).contains("Ad"));
            Ui.advance(4000);
            assertTrue(splash.isFinishing());
        } finally {
            TestApp.SERVER.splashAd(false);
        }
    }

    // The shelf asks for the signed-in user's activities and the pop-up screen shows the one the server has.
    @Test
    public void shelfOpensActivityPopup() {
        Steps.guest();
        TestApp.SERVER.activityPopup(true);
        try {
            // Building the main screen on the shelf ("0") makes it start DialogsFirstActivity with
            // the server's activity.
            Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("intentActivity", "0")).setup();
            Intent intent = Steps.awaitStartedScreen(DialogsFirstActivity.class);
            Robolectric.buildActivity(DialogsFirstActivity.class, intent).setup();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertNotNull(dialog.findViewById(R.id.image));
            // once the image is loaded the button is placed over it
            View button = dialog.findViewById(R.id.tv_btn);
            Ui.await(() -> {
                // Each poll moves the clock 250 ms so the image can load and the button be placed.
                Ui.advance(250);
                return button.getVisibility() == View.VISIBLE;
            });
            assertEquals(80, button.getHeight());
            // a tap on the image opens the activity's page, as a "link" target does
            Steps.click(dialog.findViewById(R.id.image));
            assertTrue(Steps.awaitStartedScreen(AdvActivity.class).getStringExtra("url").startsWith(TestApp.SERVER.url() + "/"));
        } finally {
            TestApp.SERVER.activityPopup(false);
        }
    }

    // Two pop-ups from the server show one after the other; the screen closes after the last.
    @Test
    public void popupsShowOneAfterAnother() {
        // Two items that differ only in num, handed over as a serialized list inside a Bundle, the
        // shape the screen reads from its "bundle" extra.
        ArrayList<ActivityTaskBean.DataBean> items = new ArrayList<>();
        for (String num : new String[]{"1", "2"}) {
            ActivityTaskBean.DataBean item = new ActivityTaskBean.DataBean();
            item.setType("2");
            item.setPrompt_type("1");
            item.setNum(num);
            items.add(item);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataBean", items);
        DialogsFirstActivity popups = Robolectric.buildActivity(DialogsFirstActivity.class, new Intent().putExtra("bundle", bundle)).setup().get();
        // Each round: the screen is still open, the latest dialog shows this item's num, and
        // confirming moves on to the next item; after the second confirm the screen must finish.
        for (String num : new String[]{"1", "2"}) {
            assertFalse(popups.isFinishing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("获得书券 x" + num, Ui.texts(dialog.findViewById(R.id.tv_msg)).trim());
            Steps.click(dialog.findViewById(R.id.tv_confirm));
        }
        assertTrue(popups.isFinishing());
    }

    // On arrival the main screen recommends the server's new book; "read" opens its detail page.
    @Test
    public void arrivalRecommendsNewBook() {
        TestApp.SERVER.newBookAlert(true);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("intentActivity", "3")).setup().get();
            // A one-element array so the lambda below can store the fragment it finds.
            DialogNewBookRecommend[] shown = {null};
            Ui.await(() -> {
                // The recommendation is held by the fragment manager, so the fragments are
                // searched on each poll until it is added.
                for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                    if (f instanceof DialogNewBookRecommend) {
                        shown[0] = (DialogNewBookRecommend) f;
                    }
                }
                return shown[0] != null;
            });
            Dialog dialog = shown[0].getDialog();
            assertTrue(dialog.isShowing());
            assertTrue(Ui.texts(dialog.findViewById(R.id.tv_name)).length() > 0);
            Steps.click(dialog.findViewById(R.id.tv_read));
            assertNotNull(Steps.awaitStartedScreen(DetailActivity.class).getStringExtra("articleid"));
        } finally {
            TestApp.SERVER.newBookAlert(false);
        }
    }

    // The first-run guide is tapped through to the main screen, handing on the start-up messages.
    @Test
    public void guideTapsThroughToMain() {
        Intent intent = new Intent().putExtra("lastversion", "9.9.9").putExtra("msg", "欢迎");
        GuideMainActivity guide = Robolectric.buildActivity(GuideMainActivity.class, intent).setup().get();
        // Four taps step through the guide to the main screen.
        for (int i = 0; i < 4; i++) {
            Steps.click(guide.findViewById(R.id.guide_main_img));
        }
        Intent main = Steps.awaitStartedScreen(MainActivity.class);
        assertEquals("欢迎", main.getStringExtra("msg"));
        assertEquals("9.9.9", main.getStringExtra("lastversion"));
        // The guide passes an empty update message when it was given none.
        assertEquals("", main.getStringExtra("update_msg"));
        assertTrue(guide.isFinishing());
    }
}
