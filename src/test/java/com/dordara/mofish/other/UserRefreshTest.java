/*
 * Checks that the main screen's account tab re-reads the signed-in user on resume. A guest opens
 * MainActivity on the account tab and coins are bought outside the screen. After a pause and
 * resume, the shown coin count must equal the remain value on the server.
 */
package com.dordara.mofish.other;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.dordara.mofish.R;
import com.dordara.mofish.Steps;
import com.dordara.mofish.TestApp;
import com.dordara.mofish.Ui;
import com.dordara.mofish.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** What the app keeps in step with the server behind the user's back: the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class UserRefreshTest {

    // Coins bought elsewhere show on the account tab when the main screen comes back to the front.
    @Test
    public void coinsFollowServerOnResume() {
        Steps.guest();
        // An intentActivity extra of 3 opens the main screen on the account tab, where the coin
        // count is shown.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("intentActivity", "3")).setup();
        TextView coins = main.get().findViewById(R.id.anye_gold_num);
        Ui.await(() -> "0".contentEquals(coins.getText()));
        // the start-up refresh is answered before the coins are bought
        Ui.await(() -> TestApp.SERVER.quietFor(150));
        Steps.paidRechargeFromCashierPage(6);
        // The remain value read from the server after the recharge is the value the tab must
        // reach; asserting that it is positive rules out a match with the starting 0.
        int remain = Steps.accountNumberOnServer("remain");
        assertTrue(remain > 0);
        // A pause followed by a resume is the return to the front that should trigger the refresh.
        main.pause().resume();
        Ui.await(() -> String.valueOf(remain).contentEquals(coins.getText()));
    }
}
