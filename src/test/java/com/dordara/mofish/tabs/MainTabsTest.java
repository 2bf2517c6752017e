/*
 * Builds MainActivity directly with Robolectric, without the MainScreen rule. It checks which
 * fragment each tab or intent extra shows, the market's first books, the guest shelf, and that
 * start-up alone opens no book screen. Fragments are looked up by tag, and tabs not showing stay
 * attached but hidden, so the market fragment can still be found and checked with isHidden.
 * @Before clears MyApp.user, so every test runs signed out.
 */
package com.dordara.mofish.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dordara.mofish.R;
import com.dordara.mofish.Steps;
import com.dordara.mofish.TestApp;
import com.dordara.mofish.Ui;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.ui.activity.DetailActivity;
import com.dordara.mofish.ui.activity.MainActivity;
import com.dordara.mofish.ui.fragment.AccountFragmentNew;
import com.dordara.mofish.ui.fragment.BookShelfFragmentNew;
import com.dordara.mofish.ui.fragment.CarfullyChoiceNewsFragment;
import com.dordara.mofish.ui.fragment.MainBookRankFragment;
import com.dordara.mofish.ui.fragment.MainFindFragment;
import com.dordara.mofish.ui.read.ReadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen, its back key and the shelf a new user sees, as a guest. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Before
    public void guest() {
        MyApp.user = null;
    }

    private static View screen(MainActivity main) {
        return main.getWindow().getDecorView();
    }

    // The market opens first with the stand-in's books, and each tab opens on a tap.
    @Test
    public void mainScreenShowsMarketBooksAndOpensEachTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // The market fragment is checked right after setup with no wait; the other fragments are
        // waited for after each tab tap.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("carfullyChoiceFragment") instanceof CarfullyChoiceNewsFragment);
        Ui.await(() -> Ui.texts(screen(main)).contains("星河剑主"));
        main.findViewById(R.id.tab_self_layout).performClick();
        Ui.await(() -> main.getSupportFragmentManager().findFragmentByTag("bookShelfFragment") instanceof BookShelfFragmentNew);
        main.findViewById(R.id.tab_discover_layout).performClick();
        Ui.await(() -> main.getSupportFragmentManager().findFragmentByTag("findFragment") instanceof MainFindFragment);
        main.findViewById(R.id.tab_usercenter_layout).performClick();
        Ui.await(() -> main.getSupportFragmentManager().findFragmentByTag("accountFragment") instanceof AccountFragmentNew);
        main.findViewById(R.id.tab_must_top).performClick();
        Ui.await(() -> main.getSupportFragmentManager().findFragmentByTag("bookRankFragment") instanceof MainBookRankFragment);
        // After switching away, the market fragment is kept but hidden rather than removed.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("carfullyChoiceFragment").isHidden());
    }

    // With no reading to continue, the start opens no book page by itself.
    @Test
    public void startWithNothingToContinueOpensNoBookPage() {
        Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        // Waiting until TestApp.SERVER has been quiet for 500 ms lets the start-up requests finish
        // before the started screens are read.
        Ui.await(() -> TestApp.SERVER.quietFor(500));
        Steps.settle();
        // Drains every screen started at start-up. None may be DetailActivity or ReadActivity, and
        // the class name serves as the failure message.
        for (Intent next; (next = Steps.nextStartedScreen()) != null; ) {
            String screen = next.getComponent().getClassName();
            assertFalse(screen, screen.equals(DetailActivity.class.getName()) || screen.equals(ReadActivity.class.getName()));
        }
    }

    // A caller's "intentActivity" extra picks the tab the screen opens on.
    @Test
    public void intentExtraOpensCategoriesTab() {
        // "2" is the same value that mainScreen.open uses elsewhere for the categories tab.
        Intent intent = new Intent().putExtra("intentActivity", "2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Ui.await(() -> main.getSupportFragmentManager().findFragmentByTag("findFragment") instanceof MainFindFragment);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("carfullyChoiceFragment").isHidden());
    }

    // A new user's shelf shows the stand-in's recommended book.
    @Test
    public void guestShelfShowsRecommendedBook() {
        // "shujia" set to "1" opens the screen on the shelf tab instead of the market.
        Intent intent = new Intent().putExtra("shujia", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Ui.await(() -> main.getSupportFragmentManager().findFragmentByTag("bookShelfFragment") instanceof BookShelfFragmentNew);
        Ui.await(() -> Ui.texts(screen(main)).contains("星河剑主"));
    }
}
