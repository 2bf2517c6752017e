/*
 * Drives the search screen: typing a keyword and confirming starts the result screen, the keyword
 * is kept in the search history, and a blank keyword is refused. searchFor holds the steps of one
 * search and returns the intent the screen started, or null when it started none. The result and
 * hot-search screens are then built from that intent and laid out by hand so their RecyclerViews
 * bind rows.
 */
package com.dordara.mofish.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordara.mofish.R;
import com.dordara.mofish.Ui;
import com.dordara.mofish.ui.activity.HotSearchActivity;
import com.dordara.mofish.ui.activity.SearchActivity;
import com.dordara.mofish.ui.activity.SearchResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Search with history and hot tags; the week's hot-search list. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private static Intent searchFor(SearchActivity search, String keyword) {
        TextView edit = search.findViewById(R.id.edit_comment);
        edit.requestFocus();
        // The shadow is told the field has focus, so the activity's getCurrentFocus returns it as
        // it would on a device.
        shadowOf(search).setCurrentFocus(edit);
        edit.setText(keyword);
        search.findViewById(R.id.search_cancle_tv).performClick();
        // Only the next started intent is returned; a refused search starts none, and the method
        // returns null.
        return shadowOf(search).getNextStartedActivity();
    }

    @Test
    public void searchFindsMatchingBooksAndKeepsHistory() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup hot = search.findViewById(R.id.fl);
        // Waits for the hot tags, so the screen's initial load has finished before the search.
        Ui.await(() -> hot.getChildCount() > 0);
        Intent next = searchFor(search, "剑");
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, next).setup().get();
        RecyclerView list = result.findViewById(R.id.search_result_recycleview);
        Ui.await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        // Unspecified measure specs plus an explicit layout make the list bind its rows so their
        // texts can be read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertTrue(Ui.texts(list), Ui.texts(list).contains("星河剑主"));

        // A new screen instance reads the stored history, so the keyword from the first search
        // must be its first entry.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup history = again.findViewById(R.id.fl_history);
        assertEquals("剑", ((TextView) history.getChildAt(0)).getText().toString());
        history.getChildAt(0).performClick();
        assertEquals("剑", shadowOf(again).getNextStartedActivity().getStringExtra("keyword"));
        again.findViewById(R.id.iv_delete_history).performClick();
        // The delete icon must empty the history view at once, without a reload.
        assertEquals(0, history.getChildCount());
    }

    // A blank search is refused with the code's message and starts nothing
    @Test
    public void blankSearchShowsMessage() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Three spaces count as blank: no screen starts, and the cannot_empty message is toasted.
        assertNull(searchFor(search, "   "));
        assertEquals(search.getString(R.string.cannot_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hotSearchListShowsBooks() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.findViewById(R.id.rl_hot_search).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        HotSearchActivity hot = Robolectric.buildActivity(HotSearchActivity.class, next).setup().get();
        RecyclerView list = hot.findViewById(R.id.hot_recycleview);
        Ui.await(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        // The taller layout than on the result screen lets more rows bind, so the expected book is
        // found further down the list.
        list.layout(0, 0, 1080, 5000);
        assertTrue(Ui.texts(list), Ui.texts(list).contains("星河剑主"));
    }
}
