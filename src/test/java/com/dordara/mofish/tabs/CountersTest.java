/*
 * Reads usage counters from TestApp.SERVER by key. count returns 0 for a key never sent, so each
 * check compares against a value read just before the action. The test first taps a detail-page
 * icon and waits for an immediate increase. It then taps an account-page entry twice and moves the
 * clock forward, showing that the increase arrives only with the batch.
 */
package com.dordara.mofish.tabs;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.dordara.mofish.R;
import com.dordara.mofish.Steps;
import com.dordara.mofish.TestApp;
import com.dordara.mofish.Ui;
import com.dordara.mofish.ui.activity.DetailActivity;
import com.dordara.mofish.ui.activity.MainActivity;
import com.dordara.mofish.ui.fragment.AccountFragmentNew;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Usage counters reach the server, at once (addCounter) or in the five-minute batch (addAcctorList). */
@RunWith(RobolectricTestRunner.class)
public class CountersTest {
    @Rule
    public final Steps.MainScreen mainScreen = new Steps.MainScreen();

    private static int count(String key) {
        return TestApp.SERVER.counters().getOrDefault(key, 0);
    }

    @Test
    public void tapsAreCountedAtOnceAndInTheFiveMinuteBatch() {
        // at once: the related-book icon on a novel's detail page (the app names this key "samecomic" for bookType 1)
        int related = count("bookdetail_samecomic_guidance");
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("articleid", "102")).setup().get();
        TextView title = detail.findViewById(R.id.tv_title);
        // Waiting for the title ensures the book data for article 102 has loaded before the icon
        // is tapped.
        Ui.await(() -> title.getText().length() > 0);
        detail.findViewById(R.id.wenmanIcon).performClick();
        Ui.await(() -> count("bookdetail_samecomic_guidance") == related + 1);

        // batched: two taps on the invite entry of the account page go out together when the timer runs out
        int invite = count("account_invitereward_click");
        Steps.guest();
        MainActivity main = mainScreen.open("3");
        Ui.await(() -> main.getSupportFragmentManager().findFragmentByTag("accountFragment") instanceof AccountFragmentNew);
        Steps.click(main.findViewById(R.id.ll_invit));
        Steps.click(main.findViewById(R.id.ll_invit));
        // One minute in, nothing has been sent, so the counter still equals the value read before
        // the taps.
        Ui.advance(60_000);
        assertEquals(invite, count("account_invitereward_click"));
        // Another five minutes, six in all, passes the batch timer, and both taps arrive together
        // as an increase of 2.
        Ui.advance(5 * 60_000);
        Ui.await(() -> count("account_invitereward_click") == invite + 2);
    }
}
