/*
 * Checks the package screens. MonthlyActivity lists the paid book in both its monthly and yearly
 * tabs, and MySubActivity shows its empty view for a new guest. Both tests wait for server
 * content, because the lists load after setup().
 */
package com.dordara.mofish.money;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dordara.mofish.R;
import com.dordara.mofish.Ui;
import com.dordara.mofish.Steps;
import com.dordara.mofish.ui.activity.MonthlyActivity;
import com.dordara.mofish.ui.activity.MySubActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Monthly/yearly packages and my auto-subscribed books. */
@RunWith(RobolectricTestRunner.class)
public class PackageTest {

    @After
    public void settle() {
        Steps.settle();
    }

    @Test
    public void packagesListPaidBooksInBothTabs() {
        Steps.guest();
        MonthlyActivity screen = Robolectric.buildActivity(MonthlyActivity.class).setup().get();
        View content = screen.findViewById(R.id.fl_content);
        Ui.await(() -> Ui.texts(content).contains("星河剑主"));
        Steps.click(screen.findViewById(R.id.tv_year));
        // fl_content is shared by both tabs, so the year tab's selected state is awaited together
        // with the title.
        Ui.await(() -> screen.findViewById(R.id.tv_year).isSelected() && Ui.texts(content).contains("星河剑主"));
    }

    // A new user has no auto-subscribed books
    @Test
    public void newUserHasNoSubscriptions() {
        Steps.guest();
        MySubActivity screen = Robolectric.buildActivity(MySubActivity.class).setup().get();
        // The empty view appearing means the list request has answered; the adapter count then
        // confirms no rows were added.
        Ui.await(() -> screen.findViewById(R.id.no_sub).getVisibility() == View.VISIBLE);
        assertEquals(0, ((android.widget.ListView) screen.findViewById(R.id.list)).getAdapter().getCount());
    }
}
