/*
 * Drives the book-coupon screen against the test server. coupons() opens the screen for a fresh
 * guest and waits until its empty list has loaded. redeem() types a code into the redeem sheet and
 * confirms it. The tests read the result from toasts, the coupon list and the server's "remain2"
 * field, which holds the coupon balance apart from the "remain" coin field the other money tests
 * use. Each test calls Steps.guest() before coupons(), so the screen loads for a new user with
 * nothing redeemed yet.
 */
package com.dordara.mofish.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dordara.mofish.R;
import com.dordara.mofish.Ui;
import com.dordara.mofish.Steps;
import com.dordara.mofish.ui.activity.BookRollActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My book coupons and redeeming a code. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    @After
    public void settle() {
        Steps.settle();
    }

    /** The coupon screen of a new user, once its list has answered (empty). */
    static BookRollActivity coupons() {
        // setup() runs create, start and resume, so the screen has already asked for its list by
        // the time it is returned.
        BookRollActivity screen = Robolectric.buildActivity(BookRollActivity.class).setup().get();
        TextView none = screen.findViewById(R.id.tv_oo_convert);
        // The wait needs both the visibility and the exact empty-list text. That proves the list
        // request has answered, not just that the view was inflated, and DownloadPaidTest relies
        // on it before redeeming.
        Ui.await(() -> none.getVisibility() == View.VISIBLE && screen.getString(R.string.no_coupon_to_redeem).contentEquals(none.getText()));
        return screen;
    }

    /** Types a code into the redeem sheet and confirms it; returns the sheet. */
    static Dialog redeem(BookRollActivity screen, String code) {
        Steps.click(screen.findViewById(R.id.bt_bookroll_convert));
        // The sheet is taken as the latest dialog, so nothing else may open a dialog between the
        // click and this line.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ((EditText) sheet.findViewById(R.id.et_dialog_converNumber)).setText(code);
        // The sheet is returned instead of checked here, because a valid code closes it while an
        // empty one must leave it open.
        Steps.click(sheet.findViewById(R.id.bt_dialog_ok));
        return sheet;
    }

    @Test
    public void redeemedCodeShowsItsCoupons() {
        Steps.guest();
        BookRollActivity screen = coupons();
        Dialog sheet = redeem(screen, "WELCOME100");
        assertFalse(sheet.isShowing());
        Ui.await(() -> screen.getString(R.string.redeem_suc).equals(ShadowToast.getTextOfLatestToast()));
        View list = screen.findViewById(R.id.rv_bookroll);
        // The list entry names the code as its source, so finding it proves the list reloaded
        // after the redeem. The amount 100 then matches the server's remain2 of 100.
        Ui.await(() -> Ui.texts(list).contains("兑换码WELCOME100"));
        assertTrue(Ui.texts(list).contains("100"));
        assertEquals(100, Steps.accountNumberOnServer("remain2"));
    }

    // A wrong code shows the server's message and gives nothing
    @Test
    public void wrongCodeShowsTheMessage() {
        Steps.guest();
        BookRollActivity screen = coupons();
        redeem(screen, "NOSUCHCODE");
        Ui.await(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, Steps.accountNumberOnServer("remain2"));
    }

    // An empty code is not sent and the sheet stays open
    @Test
    public void emptyCodeIsRefused() {
        Steps.guest();
        BookRollActivity screen = coupons();
        Dialog sheet = redeem(screen, "   ");
        // There is no await here: the refusal toast must already be there right after the click,
        // before any request goes out.
        assertEquals(screen.getString(R.string.input_sure_redeem_code), ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());
    }
}
