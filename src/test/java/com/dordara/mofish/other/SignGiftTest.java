/*
 * Robolectric tests that sign in by SMS code, then drive the check-in calendar and the monthly
 * gift screen against the test server. Each test compares what the screens show with what the
 * server returns. checkIn sends the same HTTP sign-in request the shelf uses and waits until its
 * observer fills a one-slot array, so a test can check in twice and see the second call refused.
 * Every test starts with Steps.signInWithSmsCode because the screens read MyApp.user and the
 * server account. settle runs after each test to let queued UI work finish.
 */
package com.dordara.mofish.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dordara.mofish.R;
import com.dordara.mofish.TestApp;
import com.dordara.mofish.Ui;
import com.dordara.mofish.Steps;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.ui.activity.MonthGifeActivity;
import com.dordara.mofish.ui.activity.SignActivity;
import com.dordara.mofish.ui.dialogView.DialogLotterySuc;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The check-in calendar and the monthly gifts' lottery. */
@RunWith(RobolectricTestRunner.class)
public class SignGiftTest {

    @After
    public void settle() {
        // Advances the UI clock 100 ms so tasks posted by the last taps run before the next test
        // starts.
        Ui.advance(100);
    }

    /** The shelf's own check-in call (BookShelfFragmentNew.signIn); returns the coupons it gave. */
    static String checkIn() {
        // A one-element array lets the anonymous observer hand its result back; null means no
        // answer yet, and the wait below polls on that.
        String[] got = {null};
        // The empty onStart and onBaseComplete overrides replace the observer's own start and
        // completion steps, so only the result callbacks matter here.
        HttpManager.getInstance().signIn(new DialogObserver<String>(null) {
            @Override
            public void onStart() {
            }

            @Override
            public void onBaseComplete() {
            }

            @Override
            public void onSuccess(String data, String msg) {
                got[0] = data;
            }

            @Override
            public void onFailMessage(int code, String msg) {
                // Failures get a fail: prefix, so a refused check-in is still a non-null result
                // and is told apart from a coupon count, as with the second call in the calendar
                // test.
                got[0] = "fail:" + msg;
            }
        });
        // Waits until either callback has run; both the success path and the fail path end the
        // wait.
        Ui.await(() -> got[0] != null);
        return got[0];
    }

    // After checking in, the calendar counts one day and shows the server's rule text
    @Test
    public void calendarCountsTodaysCheckIn() {
        Steps.signInWithSmsCode();
        // The day's first check-in returns the coupon count as text; the second, made straight
        // after, comes back through onFailMessage with the server's message.
        assertEquals("10", checkIn());
        assertEquals("fail:今日已签到", checkIn());
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        TextView days = sign.findViewById(R.id.sign_days);
        // The days label is filled only after a server load, so the test waits for the 1 before
        // comparing the full text built from the two string resources.
        Ui.await(() -> days.getText().toString().contains("1"));
        assertEquals(sign.getString(R.string.cumulative_check_in) + "1" + sign.getString(R.string.day), days.getText().toString());
        assertTrue(((TextView) sign.findViewById(R.id.tv_rule)).getText().toString().startsWith("连续签到奖励更多书券"));
        assertEquals(MyApp.user.getUsername(), ((TextView) sign.findViewById(R.id.user_name)).getText().toString());
    }

    // Claiming the login gift gives one draw; a shake draws a prize and shows the prize pop-up
    @Test
    public void claimedGiftGivesADrawThatWinsCoupons() {
        Steps.signInWithSmsCode();
        // remain2 is read on the server before the draw and again after it, so the prize shows as
        // a rise.
        int before = Integer.parseInt(Steps.accountTextOnServer("remain2"));
        MonthGifeActivity page = Robolectric.buildActivity(MonthGifeActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerview);
        View lottery = page.findViewById(R.id.iv_lottery);
        Ui.await(() -> list.getChildCount() > 0);
        // With no gift claimed there is no draw, so the lottery view starts disabled.
        assertTrue(!lottery.isEnabled());
        // Claims the first gift row; the lottery becoming enabled is the sign that a draw was
        // granted.
        list.getChildAt(0).findViewById(R.id.tv_receive).performClick();
        Ui.await(lottery::isEnabled);
        Ui.advance(100);
        lottery.performClick();
        // The draw keeps running after the tap, so 2500 ms are advanced before the test looks for
        // the prize dialog, which is found under an empty tag.
        Ui.advance(2500);
        Ui.await(() -> {
            Fragment f = page.getSupportFragmentManager().findFragmentByTag("");
            return f instanceof DialogLotterySuc;
        });
        // Spending the single draw disables the lottery again.
        Ui.await(() -> !lottery.isEnabled());
        assertTrue(Integer.parseInt(Steps.accountTextOnServer("remain2")) > before);
    }

    // The video gift plays the reward video; back on the screen it is claimed and gives one more draw
    @Test
    public void videoGiftIsClaimedAfterTheVideo() {
        Steps.signInWithSmsCode();
        ActivityController<MonthGifeActivity> gift = Robolectric.buildActivity(MonthGifeActivity.class).setup();
        MonthGifeActivity page = gift.get();
        RecyclerView list = page.findViewById(R.id.recyclerview);
        TextView draws = page.findViewById(R.id.tv_extract_num);
        // Waits for both the rows and a monthly draw count of zero, so the later count of one can
        // only come from the video gift.
        Ui.await(() -> list.getChildCount() > 0 && draws.getText().toString().contains("本月可领0次"));
        list.scrollToPosition(2); // the video gift is the third row
        Ui.advance(100);
        // The row is found by its shown title rather than by adapter position.
        Steps.click(Ui.listRowOf(Ui.findShownText(list, "看视频礼")).findViewById(R.id.tv_receive));
        // Pausing and resuming the activity plays the return from the video page; the claim is
        // expected to follow the resume.
        gift.pause().resume(); // the video's own full-screen page closes
        Ui.await(() -> draws.getText().toString().contains("本月可领1次"));
        // The row is looked up again because the list may have rebound its views after the claim.
        TextView row = Ui.listRowOf(Ui.findShownText(list, "看视频礼")).findViewById(R.id.tv_receive);
        assertEquals(page.getString(R.string.already_recieve), row.getText().toString());
        // This test keeps its controller, so it tears the activity down itself.
        gift.pause().stop().destroy();
    }
}
