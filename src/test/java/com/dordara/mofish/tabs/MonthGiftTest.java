/*
 * Robolectric tests of the monthly gift screen. The first test reaches the screen from the shelf's
 * gift icon through the main-screen rule, checks the started Intent, builds the activity from that
 * Intent and claims the first row. The second test builds the activity directly, claims the first
 * row, taps the lottery image and reads the result dialog. Each test stores its controller in one
 * field so that the @After method can tear it down.
 */
package com.dordara.mofish.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dordara.mofish.R;
import com.dordara.mofish.Ui;
import com.dordara.mofish.Steps;
import com.dordara.mofish.ui.activity.MonthGifeActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The monthly gift from the shelf's gift icon. */
@RunWith(RobolectricTestRunner.class)
public class MonthGiftTest {
    @Rule
    public final Steps.MainScreen mainScreen = new Steps.MainScreen();
    /**
     * Set only after a test builds the activity, so it stays null when a test fails before that
     * point; close() checks for that case.
     */
    private ActivityController<MonthGifeActivity> gift;

    @After
    public void close() {
        if (gift != null) {
            // Runs the lifecycle back down from the resumed state that setup() left the activity
            // in.
            gift.pause().stop().destroy();
        }
    }

    // The gift icon opens the month's gifts; claiming the login gift marks it received.
    @Test
    public void giftIconOpensGiftsAndLoginGiftCanBeClaimed() {
        Steps.guest();
        View icon = mainScreen.open("0").findViewById(R.id.iv_month_gife);
        Ui.await(() -> icon.getVisibility() == View.VISIBLE);
        // The result is discarded. The call is made before the click so that the nextStartedScreen
        // after the click is compared against what the click started.
        Steps.nextStartedScreenName();
        Steps.click(icon);
        Intent next = Steps.nextStartedScreen();
        assertEquals(MonthGifeActivity.class.getName(), next.getComponent().getClassName());
        // The activity is built from the captured Intent so that it gets whatever extras the icon
        // sent. setup() takes it through create, start and resume.
        gift = Robolectric.buildActivity(MonthGifeActivity.class, next).setup();
        MonthGifeActivity page = gift.get();
        View screen = page.getWindow().getDecorView();
        RecyclerView list = page.findViewById(R.id.recyclerview);
        // Waits for a row as well as the heading, because the click below reads child 0.
        Ui.await(() -> Ui.texts(screen).contains("每月登录礼") && list.getChildCount() > 0);
        // The expected text is read from the app's string resource, so the comparison follows that
        // resource rather than a literal.
        String received = page.getString(R.string.already_recieve);
        Steps.click(list.getChildAt(0).findViewById(R.id.tv_receive));
        // The row is looked up again on every check because the list may rebind its children after
        // the claim.
        Ui.await(() -> list.getChildCount() > 0
                && received.contentEquals(((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tv_receive)).getText()));
    }

    // The draw the login gift earns shows its award in the result dialog, and only that one row
    @Test
    public void drawShowsItsAward() {
        Steps.guest();
        gift = Robolectric.buildActivity(MonthGifeActivity.class).setup();
        MonthGifeActivity page = gift.get();
        RecyclerView list = page.findViewById(R.id.recyclerview);
        Ui.await(() -> list.getChildCount() > 0);
        Steps.click(list.getChildAt(0).findViewById(R.id.tv_receive));
        // A draw is tapped only once the count reads one draw available for the month, which the
        // claim above should grant.
        Ui.await(() -> Ui.texts(page.findViewById(R.id.tv_extract_num)).contains("本月可领1次"));
        Steps.click(page.findViewById(R.id.iv_lottery));
        Ui.advance(2200); // the shake animation runs before the draw
        // Waits for a dialog holding tv_title1, so that the text read below comes from the result
        // dialog and not from another one.
        Ui.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_title1) != null);
        String shown = Ui.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The pattern must match the whole text: the title, exactly one award of 10, 20 or 50 书券,
        // and 关闭, each ending in a newline. Any extra row fails the match. On failure, the text
        // that was shown becomes the assertion message.
        assertTrue(shown, shown.matches("恭喜获得\n(10|20|50)书券\n关闭\n"));
    }
}
