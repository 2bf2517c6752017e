/*
 * Robolectric tests of the shelf with a user set up through Steps. One test deletes a book through
 * the more menu's edit dialog and checks the test server's account. The other waits for the
 * business settings and checks where the sign button leads. shownDialogWith finds a dialog by a
 * view it contains.
 */
package com.dordara.mofish.tabs;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;

import com.dordara.mofish.R;
import com.dordara.mofish.TestApp;
import com.dordara.mofish.Ui;
import com.dordara.mofish.Steps;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.User;
import com.dordara.mofish.ui.activity.WelfarTaskActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The signed-in user's shelf: removing a book and the daily sign-in. */
@RunWith(RobolectricTestRunner.class)
public class ShelfTest {
    @Rule
    public final Steps.MainScreen mainScreen = new Steps.MainScreen();

    private View shelf() {
        return Steps.shelfPage(mainScreen.open("0"));
    }

    /**
     * Returns the decor view of the first showing dialog that holds the view with this id. If none
     * does, it throws an AssertionError, so the test fails at this call rather than later on a
     * null.
     */
    private static View shownDialogWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d.getWindow().getDecorView();
            }
        }
        throw new AssertionError("no dialog with that view");
    }

    // More → edit shelf → select all → delete takes the book off the server's shelf.
    @Test
    public void editShelfDeletesSelectedBooks() {
        User user = Steps.guest();
        Steps.addToShelf("102");
        View page = shelf();
        Ui.await(() -> Ui.texts(page).contains("都市神医"));
        Steps.click(page.findViewById(R.id.iv_switch_list));
        PopupWindow more = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Steps.click(more.getContentView().findViewById(R.id.ll_edit_bookshelf));
        // The edit dialog is recognised by its delete button.
        View edit = shownDialogWith(R.id.manager_delete);
        Steps.click(edit.findViewById(R.id.manager_all_select));
        Steps.click(edit.findViewById(R.id.manager_delete));
        // Checks the server's stored shelf, not the screen, so the deletion must have reached the
        // server.
        Ui.await(() -> TestApp.SERVER.account(user.getUserid()).getAsJsonArray("shelf").size() == 0);
    }

    // With the server's welfare tasks on (business welfare_task 1), the shelf's sign button opens the task page.
    @Test
    public void signButtonOpensWelfareTasks() {
        Steps.guest();
        View page = shelf();
        // The business settings arrive after the page opens. Their welfare_task must be 1 before
        // the button's target is checked.
        Ui.await(() -> MyApp.getBusiness() != null);
        assertEquals(1, MyApp.getBusiness().getWelfare_task());
        // The result is discarded so that the next read is the screen the sign button starts.
        Steps.nextStartedScreenName();
        Steps.click(page.findViewById(R.id.ll_sign));
        assertEquals(WelfarTaskActivity.class.getName(), Steps.nextStartedScreenName());
    }
}
