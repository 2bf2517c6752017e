/*
 * Robolectric tests for the task center, task details and reading-plan screens, each run after
 * Steps.signInWithSmsCode so the server knows the user. Screens are built directly and tapped
 * through their shown text. Ui.await then polls until the points, button labels or dialog text
 * reflect the server's answer. The MainScreen rule supplies MainActivity for the test that watches
 * its loginDay field.
 */
package com.dordara.mofish.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dordara.mofish.R;
import com.dordara.mofish.Ui;
import com.dordara.mofish.Steps;
import com.dordara.mofish.ui.activity.MainActivity;
import com.dordara.mofish.ui.activity.PlanReadActivity;
import com.dordara.mofish.ui.activity.TaskCenterActivity;
import com.dordara.mofish.ui.activity.TaskDetailsActivity;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The task center, task details and reading plan. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    /**
     * The rule supplies MainActivity; only closingTheSignDialogCountsTheDay opens it here.
     */
    @Rule
    public final Steps.MainScreen main = new Steps.MainScreen();

    /** Runs what the last taps left queued (ButterKnife re-enables clicks app-wide from a posted task). */
    @After
    public void settle() {
        Ui.advance(100);
    }


    /** Taps the view showing this text (or the nearest ancestor that takes taps). */
    static void tap(View root, String text) {
        // Shown text usually sits in a TextView inside a row, so the loop climbs the parents until
        // it reaches a view with a click listener and clicks that.
        View v = Ui.findShownText(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    // The phone bound at login is an activity task ready to claim; claiming raises the points
    @Test
    public void claimingAnActivityTaskRaisesThePoints() {
        Steps.signInWithSmsCode();
        TaskCenterActivity a = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        TextView points = a.findViewById(R.id.taskCenter_tv_des);
        // Waiting for zero points first ensures the initial load has finished, so the later 50 can
        // only come from the claim.
        Ui.await(() -> "可用积分: 0".equals(points.getText().toString()));
        ((TabLayout) a.findViewById(R.id.tablayout)).getTabAt(2).select();
        View list = a.findViewById(R.id.taskCenter_rv);
        // The third tab must list the bind-phone task before the claim button is tapped.
        Ui.await(() -> Ui.findShownText(list, "绑定手机号") != null);
        tap(list, "领取");
        Ui.await(() -> "可用积分: 50".equals(points.getText().toString()));
        Ui.await(() -> Ui.findShownText(list, "已领取") != null);
    }

    @Test
    public void taskDetailsClaimTheReward() {
        Steps.signInWithSmsCode();
        // type 5 selects the bind-phone task, as the title assertion below confirms.
        Intent i = new Intent().putExtra("type", "5");
        TaskDetailsActivity a = Robolectric.buildActivity(TaskDetailsActivity.class, i).setup().get();
        TextView button = a.findViewById(R.id.email_sign_in_button);
        Ui.await(() -> "领取".equals(button.getText().toString()));
        assertEquals("绑定手机号", ((TextView) a.findViewById(R.id.taskDetails_tv_title)).getText().toString());
        button.performClick();
        Ui.await(() -> "已领取".equals(button.getText().toString()));
        // After the claim, the details list shows the reward line.
        assertTrue(Ui.texts(a.findViewById(R.id.taskCenterDetailsRv)).contains("获得50经验"));
    }

    // Closing the task details' sign dialog counts the day on the main screen
    @Test
    public void closingTheSignDialogCountsTheDay() {
        Steps.signInWithSmsCode();
        MainActivity m = main.open("0");
        // Setting the day to 4 means the expected 5 shows that the dialog's button added exactly
        // one day.
        m.loginDay = "4";
        TaskDetailsActivity a = Robolectric.buildActivity(TaskDetailsActivity.class, new Intent().putExtra("type", "1")).setup().get();
        // signSuccess is called directly, as a server answer would call it, and it shows the sign
        // dialog that is read next.
        a.signSuccess("ok", "3");
        Dialog sign = ShadowDialog.getLatestDialog();
        sign.findViewById(R.id.sign_in_button).performClick();
        // The check is made right after the click, with no waiting.
        assertEquals("5", m.loginDay);
        assertTrue(!sign.isShowing());
    }

    @Test
    public void readingPlanStepIsClaimedOnce() throws Exception {
        Steps.signInWithSmsCode();
        // WelfareTest.read(12) records reading on the server, which the plan shows as 12/666.
        WelfareTest.read(12);
        PlanReadActivity a = Robolectric.buildActivity(PlanReadActivity.class).setup().get();
        View list = a.findViewById(R.id.planRead_rv);
        Ui.await(() -> Ui.findShownText(list, "10分钟") != null);
        assertTrue(Ui.texts(list).contains("12/666"));
        tap(list, "领取");
        // Claiming shows a reward dialog; afterwards the row shows the claimed label and no claim
        // button remains, so the step can't be claimed twice.
        Ui.await(() -> "获得5书券".equals(WelfareTest.dialogText(R.id.get_book_coups)));
        Ui.await(() -> Ui.findShownText(list, "已领") != null);
        assertTrue(Ui.findShownText(list, "领取") == null);
    }
}
