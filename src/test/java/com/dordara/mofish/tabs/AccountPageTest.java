/*
 * Exercises the account tab of MainActivity through the Steps.MainScreen rule. account opens tab
 * "3" and waits for AccountFragmentNew. The tests then read the page, tap its entries and check
 * which screen starts next, or flip the night switch and follow the app to its recreated screen.
 * The @After step puts the global night mode and the "isNight" preference back to day, so later
 * tests do not start in night mode.
 */
package com.dordara.mofish.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.dordara.mofish.R;
import com.dordara.mofish.Ui;
import com.dordara.mofish.Steps;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.User;
import com.dordara.mofish.ui.activity.MainActivity;
import com.dordara.mofish.ui.activity.RecentReadActivity;
import com.dordara.mofish.ui.activity.SettingActivity;
import com.dordara.mofish.ui.fragment.AccountFragmentNew;
import com.dordara.mofish.util.SpUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account tab and the day/night switch on it, for a signed-in guest. */
@RunWith(RobolectricTestRunner.class)
public class AccountPageTest {
    @Rule
    public final Steps.MainScreen mainScreen = new Steps.MainScreen();

    @After
    public void close() {
        // AppCompatDelegate's default night mode is process-wide static state, so it would carry
        // into the next test if it were not reset here.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        SpUtil.getInstance().putBoolean("isNight", false);
    }

    private MainActivity account() {
        MainActivity main = mainScreen.open("3");
        Ui.await(() -> main.getSupportFragmentManager().findFragmentByTag("accountFragment") instanceof AccountFragmentNew);
        return main;
    }

    // The page shows the user's name from the server; its entries open their screens.
    @Test
    public void accountPageShowsServerNameAndOpensEntries() {
        User user = Steps.guest();
        // The stale local name makes the check meaningful: the page can show the guest name only
        // if it takes that name from the server.
        MyApp.user.setUsername("old name");
        MainActivity main = account();
        View page = main.getSupportFragmentManager().findFragmentByTag("accountFragment").getView();
        Ui.await(() -> Ui.texts(page).contains("游客" + user.getUserid()));
        assertTrue(Ui.texts(page).contains("ID:" + user.getUserid()));
        // Drains any screen started while the page loaded, so the next call returns only what the
        // settings tap starts.
        Steps.nextStartedScreenName();
        Steps.click(page.findViewById(R.id.iv_setting));
        assertEquals(SettingActivity.class.getName(), Steps.nextStartedScreenName());
        Steps.click(page.findViewById(R.id.ll_recendy_read));
        assertEquals(RecentReadActivity.class.getName(), Steps.nextStartedScreenName());
        // a guest tapping the profile is asked whether to merge into a real account first
        Steps.click(page.findViewById(R.id.rl_my_info));
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getClass().getSimpleName().equals("DialogTouristsLogin")));
    }

    // The night switch stores the choice and turns the whole app to night mode, and back.
    @Test
    public void nightSwitchTurnsAppToNightAndBack() {
        MainActivity main = account();
        com.suke.widget.SwitchButton night = main.findViewById(R.id.switch_button_night);
        night.toggle();
        Ui.await(() -> SpUtil.getInstance().getBoolean("isNight", false));
        // The stored choice and the app-wide AppCompatDelegate mode must both change.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The activity is fetched again from the rule because changing the night mode recreates
        // it; the old main and its views are stale.
        MainActivity now = mainScreen.get();
        Ui.await(() -> now.getSupportFragmentManager().findFragmentByTag("accountFragment") != null
                && now.getSupportFragmentManager().findFragmentByTag("accountFragment").getView() != null);
        com.suke.widget.SwitchButton again = now.getSupportFragmentManager().findFragmentByTag("accountFragment")
                .getView().findViewById(R.id.switch_button_night);
        // The recreated page must read the stored choice back, so its switch comes up checked.
        assertTrue(again.isChecked());
        again.toggle();
        Ui.await(() -> !SpUtil.getInstance().getBoolean("isNight", true));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }
}
