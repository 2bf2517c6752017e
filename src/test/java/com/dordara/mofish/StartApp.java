/*
 * Launches the app as a new user would and agrees to the privacy dialog. It then follows up to ten
 * started screens, tapping the guide image where there is one, until it reaches MainActivity. It
 * waits for text, prints it and draws the window into a PNG. Taps here go through performClick,
 * so, unlike ScreenWalkTest, the position and size of controls are not checked.
 */
package com.dordara.mofish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dordara.mofish.ui.activity.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The start command (README): the host's part only. Launches the launcher as a new user would, agrees to the
 * privacy dialog, taps through the guide to the main screen, prints the texts on screen and writes
 * target/start.png. Run with: mvn -B -ntp test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity current = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.i_know).performClick();
        // The cap of ten stops the loop if screens keep starting others. Screens are matched by
        // simple name, so the loop ends on any class named MainActivity.
        for (int step = 0; step < 10 && !current.getClass().getSimpleName().equals("MainActivity"); step++) {
            Activity from = current;
            View guideImage = from.findViewById(R.id.guide_main_img);
            Ui.await(() -> {
                Ui.advance(500);
                // The guide is tapped only while nothing has been started yet; peek leaves the
                // intent in the queue for getNextStartedActivity.
                if (guideImage != null && shadowOf(from).peekNextStartedActivity() == null) {
                    guideImage.performClick();
                }
                return shadowOf(from).peekNextStartedActivity() != null;
            });
            Intent next = shadowOf(from).getNextStartedActivity();
            current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            System.out.println("== " + current.getClass().getSimpleName());
        }
        Activity shown = current;
        // texts adds "\n" after each non-empty text, so this waits until at least one text is
        // shown.
        Ui.await(() -> Ui.texts(shown.getWindow().getDecorView()).contains("\n"));
        Ui.advance(2000);
        View root = shown.getWindow().getDecorView();
        System.out.println("== texts on screen ==\n" + Ui.texts(root));
        // Math.max keeps the bitmap at least 1 x 1, because createBitmap throws for a width or
        // height of zero before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream does not create a
        // missing target folder.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: target/start.png");
    }
}
