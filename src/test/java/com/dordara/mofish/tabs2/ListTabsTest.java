package com.dordara.mofish.tabs2;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.dordara.mofish.R;
import com.dordara.mofish.Ui;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.ui.activity.BookRoom2Activity;
import com.dordara.mofish.ui.activity.DetailActivity;
import com.dordara.mofish.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The categories tab (J26) and the must-read ranks tab (J25), as a visitor. */
@RunWith(RobolectricTestRunner.class)
public class ListTabsTest {
    private ActivityController<MainActivity> controller;

    @Before
    public void visitor() {
        MyApp.user = null;
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /** The shown text view holding exactly this text, under the view. */
    private static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View hit = find(group.getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** The list row (direct child of a RecyclerView) holding the view. */
    private static View row(View view) {
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    // J26: the boys' categories page shows the stand-in's categories; a tap opens the library on it.
    @Test
    public void categoriesTabShowsCategoriesAndOpensLibrary() {
        controller = Tabs.main("2");
        View screen = controller.get().getWindow().getDecorView();
        Ui.await(() -> find(screen, "玄幻奇幻") != null);
        Tabs.next();
        Tabs.click(row(find(screen, "玄幻奇幻")));
        assertEquals(BookRoom2Activity.class.getName(), Tabs.next());
    }

    // J25: the must-read tab lists the month's books; a tap opens the book's page.
    @Test
    public void mustReadRankShowsBooksAndOpensDetail() {
        controller = Tabs.main("4");
        View screen = controller.get().getWindow().getDecorView();
        Ui.await(() -> find(screen, "星河剑主") != null);
        Tabs.next();
        Tabs.click(row(find(screen, "星河剑主")));
        assertEquals(DetailActivity.class.getName(), Tabs.next());
    }
}
