/*
 * Checks the monthly and yearly package lists, their survival across recreation, the end of the
 * year list's load-more spinner when offline, and the empty state of auto-subscribed books for a
 * new user. Each test starts a guest session and polls until text or state shows, because the
 * lists load from the test server asynchronously.
 */
package com.dordara.mofish.money;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.android.controller.ActivityController;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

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
        // Waits for both the selected tab and its list, since the year list loads only after the
        // tab switch.
        Ui.await(() -> screen.findViewById(R.id.tv_year).isSelected() && Ui.texts(content).contains("星河剑主"));
        // back on the month tab its list shows again
        Steps.click(screen.findViewById(R.id.tv_month));
        Ui.await(() -> Ui.texts(content).contains("星河剑主"));
    }

    // The system recreates the screen (a rotation) with either tab shown
    @Test
    public void packagesSurviveRecreation() {
        Steps.guest();
        ActivityController<MonthlyActivity> c = Robolectric.buildActivity(MonthlyActivity.class).setup();
        // The first recreation happens on the opening month tab, the second after switching to the
        // year tab.
        c.recreate();
        Ui.await(() -> Ui.texts(c.get().findViewById(R.id.fl_content)).contains("星河剑主"));
        Steps.click(c.get().findViewById(R.id.tv_year));
        c.recreate();
        Ui.await(() -> Ui.texts(c.get().findViewById(R.id.fl_content)).contains("星河剑主"));
    }

    // A next year page that fails (offline) ends the load-more spinner
    @Test
    public void yearLoadMoreEndsWhenOffline() {
        Steps.guest();
        MonthlyActivity screen = Robolectric.buildActivity(MonthlyActivity.class).setup().get();
        Steps.click(screen.findViewById(R.id.tv_year));
        View content = screen.findViewById(R.id.fl_content);
        Ui.await(() -> screen.findViewById(R.id.tv_year).isSelected() && Ui.texts(content).contains("星河剑主"));
        SmartRefreshLayout refresh = content.findViewById(R.id.refresh);
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Clears the active network only for the scroll, so just the load-more started by it sees
        // no connection; the saved NetworkInfo is put back straight after.
        shadowOf(cm).setActiveNetworkInfo(null);
        ((RecyclerView) content.findViewById(R.id.listViewForScrollView)).scrollBy(0, 100_000);
        shadowOf(cm).setActiveNetworkInfo(online);
        // The spinner must be Loading right after the scroll; each poll then moves the clock 50 ms
        // until the failed page returns the layout to None.
        assertEquals(RefreshState.Loading, refresh.getState());
        Ui.await(() -> {
            Ui.advance(50);
            return refresh.getState() == RefreshState.None;
        });
    }

    // A new user has no auto-subscribed books
    @Test
    public void newUserHasNoSubscriptions() {
        Steps.guest();
        MySubActivity screen = Robolectric.buildActivity(MySubActivity.class).setup().get();
        Ui.await(() -> screen.findViewById(R.id.no_sub).getVisibility() == View.VISIBLE);
        // The empty view shows and the list's adapter holds no rows.
        assertEquals(0, ((android.widget.ListView) screen.findViewById(R.id.list)).getAdapter().getCount());
    }
}
