/*
 * Opens MainActivity on tab "2" as a visitor and moves the find fragment's pager to its second
 * page. It checks that this page lists only its own categories, and that tapping a card starts
 * BookRoom2Activity with the channel and category as extras.
 */
package com.dordara.mofish.tabs;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dordara.mofish.R;
import com.dordara.mofish.Ui;
import com.dordara.mofish.Steps;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.ui.activity.BookRoom2Activity;
import com.dordara.mofish.ui.activity.MainActivity;
import com.dordara.mofish.ui.fragment.MainFindFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The categories tab's channel pages. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {
    @Rule
    public final Steps.MainScreen mainScreen = new Steps.MainScreen();

    // The girls' page lists the girls' categories; a card opens the library on that channel and category.
    @Test
    public void girlsPageOpensLibraryOnItsCategory() {
        MyApp.user = null;
        MainActivity main = mainScreen.open("2");
        Ui.await(() -> main.getSupportFragmentManager().findFragmentByTag("findFragment") instanceof MainFindFragment);
        ViewPager pager = main.getSupportFragmentManager().findFragmentByTag("findFragment").getView().findViewById(R.id.viewPager);
        // Passing false skips the scroll animation, so page 1 becomes current at once and loads
        // its content.
        pager.setCurrentItem(1, false);
        View girls = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        Ui.await(() -> Ui.findShownText(girls, "古代言情") != null);
        // Comparing with null confirms that a category from the other channel is not shown on this
        // page.
        assertEquals(null, Ui.findShownText(girls, "玄幻奇幻"));
        // Drains earlier starts, so the next call returns the screen started by the card tap.
        Steps.nextStartedScreen();
        Steps.click(Ui.listRowOf(Ui.findShownText(girls, "古代言情")));
        Intent library = Steps.nextStartedScreen();
        assertEquals(BookRoom2Activity.class.getName(), library.getComponent().getClassName());
        // type1 carries the channel of this page and type2_value the category of the tapped card.
        assertEquals("2", library.getStringExtra("type1"));
        assertEquals("3", library.getStringExtra("type2_value"));
    }
}
