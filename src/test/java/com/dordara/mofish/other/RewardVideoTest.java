/*
 * Watches the welfare screen's video task on two visits in a row. Each visit builds a new welfare
 * screen, waits for the expected coin count, taps the task's button and waits for the count to
 * rise, then destroys the screen before the next visit.
 */
package com.dordara.mofish.other;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordara.mofish.R;
import com.dordara.mofish.Steps;
import com.dordara.mofish.Ui;
import com.dordara.mofish.ui.activity.WelfarTaskActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Reward videos watched from more than one screen. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {

    @After
    public void settle() {
        // Runs queued tasks so they don't reach the next test.
        Ui.advance(100);
    }

    /** Opens the welfare screen, waits for this coin count, watches the video task's ad and waits for the new count. */
    private static void watchVideo(String before, String after) {
        ActivityController<WelfarTaskActivity> c = Robolectric.buildActivity(WelfarTaskActivity.class).setup();
        TextView coins = c.get().findViewById(R.id.tv_yugan_num);
        // Coins load from the server, so the starting count is awaited first.
        Ui.await(() -> before.equals(coins.getText().toString()));
        RecyclerView list = c.get().findViewById(R.id.recyclerview);
        // The task sits at adapter position 4, and findViewHolderForAdapterPosition returns a
        // holder only for rows that are laid out, so the list is scrolled there and the clock
        // advanced first.
        list.scrollToPosition(4);
        Ui.advance(100);
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.btn).performClick();
        Ui.await(() -> after.equals(coins.getText().toString()));
        // Destroys the first screen, so the second visit is a new one.
        c.pause().stop().destroy();
    }

    // A video watched on a second visit to the welfare screen pays that screen, not the closed first one
    @Test
    public void secondScreenIsPaidForItsVideo() {
        Steps.signInWithSmsCode();
        // Each video pays 50: 50 becomes 100, and then 100 becomes 150. The second wait fails if
        // the reward goes to the destroyed first screen.
        watchVideo("50", "100");
        watchVideo("100", "150");
    }
}
