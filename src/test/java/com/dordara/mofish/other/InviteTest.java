/*
 * Checks inviter codes from end to end against the test server: one account's code is read off the
 * server, a second account enters a wrong code and then the right one, and the first account then
 * sees the reward on its invite records. MyApp.user is cleared between sign-ins so that each
 * account signs in from a signed-out state.
 */
package com.dordara.mofish.other;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dordara.mofish.R;
import com.dordara.mofish.Ui;
import com.dordara.mofish.Steps;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.ui.activity.DialogsFirstActivity;
import com.dordara.mofish.ui.activity.InvitationTianXieActivity;
import com.dordara.mofish.ui.activity.InviteDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Inviter codes and my invite records. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @After
    public void settle() {
        // Runs tasks still queued after the last taps, so they don't leak into the next test.
        Ui.advance(100);
    }

    // A wrong inviter code shows the server's message; the right one is taken and the inviter sees the reward
    @Test
    public void inviterCodeRewardsTheInviter() {
        String inviter = Steps.newPhone();
        Steps.signInWithSmsCode(inviter);
        // The code is read from the server's record of the inviter, not from any screen.
        String code = Steps.accountTextOnServer("inviteCode");
        MyApp.user = null; // signed out, as the app does before another account signs in
        Steps.signInWithSmsCode();
        InvitationTianXieActivity fill = Robolectric.buildActivity(InvitationTianXieActivity.class).setup().get();
        EditText field = fill.findViewById(R.id.editText);
        Button btn = fill.findViewById(R.id.btn);
        // A code that no account has, so the server replies with its "invalid" message, which the
        // toast shows.
        field.setText("NOSUCH1");
        btn.performClick();
        Ui.await(() -> "邀请码无效".equals(Ui.latestToastText()));
        // Lets the first toast and its tasks finish before the second try.
        Ui.advance(100);
        field.setText(code);
        btn.performClick();
        // The button's label changing is the sign that the server accepted the code.
        Ui.await(() -> "已领取".contentEquals(btn.getText()));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DialogsFirstActivity.class.getName(), next.getComponent().getClassName());
        // The server credits 100 to the account that entered the code, as well as rewarding the
        // inviter.
        assertEquals("100", Steps.accountTextOnServer("remain2"));

        MyApp.user = null;
        Steps.signInWithSmsCode(inviter);
        InviteDetailActivity detail = Robolectric.buildActivity(InviteDetailActivity.class).setup().get();
        TextView rewards = detail.findViewById(R.id.inviteShouruMsg);
        // The reward count arrives from the server after the screen opens, so it is awaited, and
        // the amount is checked only after that.
        Ui.await(() -> "1份奖励".contentEquals(rewards.getText()));
        assertEquals("100", ((TextView) detail.findViewById(R.id.inviteShouru)).getText().toString());
    }
}
