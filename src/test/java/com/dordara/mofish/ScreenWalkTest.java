/*
 * Walks the app by real touch events from the launcher, through the privacy dialog and any guide
 * screens, to the main screen. It taps each of the main screen's five tabs and then opens the
 * sign-in screen. On every screen it checks that each clickable control with an id has a size and
 * lies inside its window. touch sends down and up events to the window's root at the control's
 * centre, so a control covered by another or outside the window fails the walk. open builds each
 * next screen from the intent the app started, so the walk only follows screens the app itself
 * opens.
 */
package com.dordara.mofish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dordara.mofish.ui.activity.LoadingActivity;
import com.dordara.mofish.ui.activity.LoginActivity;
import com.dordara.mofish.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * A walk by touch from the start on a phone of 360 x 740 dp: each control the code listens to on the screens passed
 * is larger than 0 px and on the screen, and each touch reaches the control under it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    @Test
    public void walkFromStartToSignIn() throws Exception {
        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        // The dialog's decor view is the root of its own window, so the on-screen checks measure
        // against the dialog's window, not the activity's.
        assertControlsShown(privacy.getWindow().getDecorView());
        touch(privacy.findViewById(R.id.i_know));
        // The dialog closes only if the tap really landed on i_know; a tap that hit another view
        // leaves it showing.
        assertFalse(privacy.isShowing());

        Activity current = loading;
        // Each pass waits for the current screen to start another and then builds that one. A
        // screen that never starts one makes await fail after its 15 seconds.
        while (!(current instanceof MainActivity)) {
            Activity from = current;
            // This is null on screens without the guide image; those screens move on by their own
            // timers, which advance runs.
            View guideImage = from.findViewById(R.id.guide_main_img);
            Ui.await(() -> {
                Ui.advance(500);
                // peek leaves the intent queued, so the guide is tapped only while nothing has
                // been started yet. getNextStartedActivity below then takes that intent off the
                // queue.
                if (guideImage != null && shadowOf(from).peekNextStartedActivity() == null) {
                    touch(guideImage);
                }
                return shadowOf(from).peekNextStartedActivity() != null;
            });
            current = open(shadowOf(from).getNextStartedActivity());
        }
        MainActivity main = (MainActivity) current;
        // Each tap must change the visible fragment, so a tab whose page is already shown when it
        // is tapped fails assertNotSame.
        for (int tab : new int[]{R.id.tab_self_layout, R.id.tab_must_top, R.id.tab_discover_layout, R.id.tab_normal_choice_layout, R.id.tab_usercenter_layout}) {
            Fragment before = shownPage(main);
            touch(main.findViewById(tab));
            // One second of app clock lets the fragment change and the tab's timers run before the
            // pages are compared.
            Ui.advance(1000);
            assertNotSame("touch did not reach " + main.getResources().getResourceEntryName(tab), before, shownPage(main));
            assertControlsShown(main.getWindow().getDecorView());
        }
        // The last tab tapped is the user-centre tab, so this control is looked up while that page
        // is shown.
        touch(main.findViewById(R.id.ll_to_login));
        Intent login = shadowOf(main).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertControlsShown(open(login).getWindow().getDecorView());
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent is passed to buildActivity so that the new screen reads the extras the app
        // put on it.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        Ui.advance(1000);
        return activity;
    }

    /**
     * A finger's tap at the control's centre, sent to its window as the screen would, a moment after the last one:
     * the app drops a tap that follows another within half a second of real time (BaseAppUtil.isFastDoubleClick).
     */
    private static void touch(View control) {
        assertShown(control);
        try {
            // Six hundred ms of wall-clock time is more than the 500 ms guard window, so every tap
            // in one walk counts.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        int[] at = new int[2];
        // Window coordinates are what the root view expects, because the root is the window's top
        // view.
        control.getLocationInWindow(at);
        float x = at[0] + control.getWidth() / 2f;
        float y = at[1] + control.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = control.getRootView();
        // Dispatching from the root lets hit testing pick the target, as a real finger would. Both
        // events share the same down time, and the up event is 50 ms later in event time.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A click runs after ACTION_UP through the main looper, so settle runs it before the
        // caller looks at the result.
        Steps.settle();
    }

    private static Fragment shownPage(MainActivity main) {
        // Returns the first visible fragment in the manager's list, or null when none is visible;
        // assertNotSame accepts null on one side only.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page.isVisible()) {
                return page;
            }
        }
        return null;
    }

    /** Each shown view that listens to clicks is larger than 0 px and, outside scrolling lists, on the screen. */
    private static void assertControlsShown(View root) {
        assertControlsShown(root, false);
    }

    private static void assertControlsShown(View view, boolean scrolled) {
        // A view that is invisible or gone is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id are passed over, because name() needs an id to find the entry name
        // for the message.
        if (view.isClickable() && view.getId() != View.NO_ID) {
            assertNotEmpty(view);
            if (!scrolled) {
                assertOnScreen(view);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Once a scrolling container has been passed, every view below it is checked for
                // size only, since its rows may lie beyond the visible area.
                assertControlsShown(group.getChildAt(i), scrolled || scrolls(view));
            }
        }
    }

    private static boolean scrolls(View view) {
        return view instanceof ScrollView || view instanceof NestedScrollView || view instanceof HorizontalScrollView
                || view instanceof RecyclerView || view instanceof AbsListView || view instanceof ViewPager;
    }

    private static void assertShown(View control) {
        assertNotEmpty(control);
        assertOnScreen(control);
    }

    private static void assertNotEmpty(View control) {
        assertTrue(name(control) + " is 0 px", control.getWidth() > 0 && control.getHeight() > 0);
    }

    private static void assertOnScreen(View control) {
        int[] at = new int[2];
        control.getLocationInWindow(at);
        View root = control.getRootView();
        // For example, in a 1080 px wide root a control at x 1000 that is 100 px wide ends at 1100
        // and fails. Any edge outside 0 to the root's width or height fails.
        assertTrue(name(control) + " is off the screen", at[0] >= 0 && at[1] >= 0
                && at[0] + control.getWidth() <= root.getWidth() && at[1] + control.getHeight() <= root.getHeight());
    }

    private static String name(View view) {
        // getResourceEntryName throws Resources.NotFoundException for an id it cannot resolve.
        return view.getResources().getResourceEntryName(view.getId());
    }
}
