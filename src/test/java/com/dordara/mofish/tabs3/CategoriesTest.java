package com.dordara.mofish.tabs3;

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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The categories tab's channel pages (B10). */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {
    private ActivityController<MainActivity> controller;

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    // B10: the girls' page lists the girls' categories; a card opens the library on that channel and category.
    @Test
    public void girlsPageOpensLibraryOnItsCategory() {
        MyApp.user = null;
        controller = Steps.mainScreenOnTab("2");
        MainActivity main = controller.get();
        Ui.await(() -> main.getSupportFragmentManager().findFragmentByTag("findFragment") instanceof MainFindFragment);
        ViewPager pager = main.getSupportFragmentManager().findFragmentByTag("findFragment").getView().findViewById(R.id.viewPager);
        pager.setCurrentItem(1, false);
        View girls = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        Ui.await(() -> Ui.findShownText(girls, "古代言情") != null);
        assertEquals(null, Ui.findShownText(girls, "玄幻奇幻"));
        Steps.nextStartedScreen();
        Steps.click(Ui.listRowOf(Ui.findShownText(girls, "古代言情")));
        Intent library = Steps.nextStartedScreen();
        assertEquals(BookRoom2Activity.class.getName(), library.getComponent().getClassName());
        assertEquals("2", library.getStringExtra("type1"));
        assertEquals("3", library.getStringExtra("type2_value"));
    }
}
