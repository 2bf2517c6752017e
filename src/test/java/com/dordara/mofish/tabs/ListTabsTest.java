/*
 * Opens MainActivity on a given tab through the Steps.MainScreen rule, as a visitor. Each test
 * waits for a known title in the window, taps its row, and checks the class of the screen started
 * next. @Before clears MyApp.user, so each test runs signed out.
 */
package com.dordara.mofish.tabs;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dordara.mofish.R;
import com.dordara.mofish.Ui;
import com.dordara.mofish.Steps;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.ui.activity.BookRoom2Activity;
import com.dordara.mofish.ui.activity.DetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The categories tab and the must-read ranks tab, as a visitor. */
@RunWith(RobolectricTestRunner.class)
public class ListTabsTest {
    @Rule
    public final Steps.MainScreen mainScreen = new Steps.MainScreen();

    @Before
    public void visitor() {
        MyApp.user = null;
    }

    // The boys' categories page shows the stand-in's categories; a tap opens the library on it.
    @Test
    public void categoriesTabShowsCategoriesAndOpensLibrary() {
        // The whole decor view is searched, so the text may come from any fragment shown on tab
        // "2".
        View screen = mainScreen.open("2").getWindow().getDecorView();
        Ui.await(() -> Ui.findShownText(screen, "玄幻奇幻") != null);
        // Drains earlier starts, so the assertion sees only the screen started by the tap.
        Steps.nextStartedScreenName();
        // The click goes to the row that holds the text, not to the text view itself.
        Steps.click(Ui.listRowOf(Ui.findShownText(screen, "玄幻奇幻")));
        assertEquals(BookRoom2Activity.class.getName(), Steps.nextStartedScreenName());
    }

    // The must-read tab lists the month's books; a tap opens the book's page.
    @Test
    public void mustReadRankShowsBooksAndOpensDetail() {
        View screen = mainScreen.open("4").getWindow().getDecorView();
        Ui.await(() -> Ui.findShownText(screen, "星河剑主") != null);
        Steps.nextStartedScreenName();
        Steps.click(Ui.listRowOf(Ui.findShownText(screen, "星河剑主")));
        assertEquals(DetailActivity.class.getName(), Steps.nextStartedScreenName());
    }
}
