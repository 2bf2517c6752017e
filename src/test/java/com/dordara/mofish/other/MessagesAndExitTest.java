/*
 * Covers the message centre and leaving the app. Two tests open the system-notice tab of the
 * messages screen and wait for the server's welcome notice, once with a clip already on the
 * clipboard. The third presses back on the main screen, answers the confirmation screen once with
 * cancel and once with ok, and checks which screens finish each time.
 */
package com.dordara.mofish.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.viewpager.widget.ViewPager;

import com.dordara.mofish.R;
import com.dordara.mofish.Ui;
import com.dordara.mofish.Steps;
import com.dordara.mofish.ui.activity.CancelAppActivity;
import com.dordara.mofish.ui.activity.MainActivity;
import com.dordara.mofish.ui.activity.MyInformationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Messages, exit. */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndExitTest {

    @After
    public void settle() {
        // Runs tasks left queued by the test so they don't carry over.
        Ui.advance(100);
    }

    // The system tab shows the server's welcome notice
    @Test
    public void systemTabShowsNotices() {
        Steps.signInWithSmsCode();
        MyInformationActivity page = Robolectric.buildActivity(MyInformationActivity.class).setup().get();
        ((ViewPager) page.findViewById(R.id.myInformation_vp)).setCurrentItem(1);
        // Page 1 of the pager is the system tab, and its notices load from the server, so the
        // whole window's text is polled.
        Ui.await(() -> Ui.texts(page.getWindow().getDecorView()).contains("欢迎来到书城，签到和做任务可以领取书券。"));
    }

    // Showing the notices leaves what the user copied on the clipboard
    @Test
    public void noticesLeaveTheClipboardAlone() {
        Steps.signInWithSmsCode();
        MyInformationActivity page = Robolectric.buildActivity(MyInformationActivity.class).setup().get();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is set before the tab loads, so any write to the clipboard during loading would
        // replace it.
        clipboard.setPrimaryClip(ClipData.newPlainText("copied", "我复制的文字"));
        ((ViewPager) page.findViewById(R.id.myInformation_vp)).setCurrentItem(1);
        Ui.await(() -> Ui.texts(page.getWindow().getDecorView()).contains("欢迎来到书城，签到和做任务可以领取书券。"));
        // The clip must be exactly the one set above after the notice has shown.
        assertEquals("我复制的文字", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    // Back on the main screen asks first; cancel keeps the app, ok closes every screen
    @Test
    public void backAsksThenExits() {
        // The extra "0" picks the tab the main screen opens on.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("intentActivity", "0")).setup().get();
        Ui.advance(100);
        // getNextStartedActivity removes each queued start, so the empty loop drains them until
        // none is left and the back press's screen is the next one read.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the main screen opened on its own
        }
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // the back key as the system hands it on
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals(CancelAppActivity.class.getName(), ask.getComponent().getClassName());
        // Back alone must not close the main screen; it only opens the question.
        assertTrue(!main.isFinishing());
        CancelAppActivity first = Robolectric.buildActivity(CancelAppActivity.class, ask).setup().get();
        first.findViewById(R.id.cancel_btn).performClick();
        assertTrue(first.isFinishing());
        // Cancel closes only the question screen.
        assertTrue(!main.isFinishing());
        Ui.advance(100);
        // The same intent is reused to build a fresh question screen for the second answer.
        CancelAppActivity again = Robolectric.buildActivity(CancelAppActivity.class, ask).setup().get();
        again.findViewById(R.id.ok_btn).performClick();
        // Ok closes the main screen as well as the question screen.
        assertTrue(main.isFinishing());
        assertTrue(again.isFinishing());
    }
}
