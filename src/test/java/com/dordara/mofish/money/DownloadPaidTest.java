/*
 * Pays for a whole-book download with book coupons. A guest redeems a code worth 50, opens the
 * book's detail page, picks the package of every paid chapter in the download sheet and pays from
 * the balance. Success is checked three ways: the download button's text, the chapter cache for
 * chapters 1 to 6, and the server's coupon balance.
 */
package com.dordara.mofish.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordara.mofish.R;
import com.dordara.mofish.Ui;
import com.dordara.mofish.Steps;
import com.dordara.mofish.ui.activity.BookRollActivity;
import com.dordara.mofish.ui.activity.DetailActivity;
import com.dordara.mofish.ui.dialogView.DialogDownloadChapter;
import com.dordara.mofish.ui.read.manager.CacheManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A whole-book download paid from the balance (book coupons from a redeem code). */
@RunWith(RobolectricTestRunner.class)
public class DownloadPaidTest {

    @After
    public void settle() {
        Steps.settle();
    }

    @Test
    public void downloadPaidFromTheBalanceMarksTheChaptersDownloaded() {
        Steps.guest();
        BookRollActivity coupons = CouponTest.coupons();
        CouponTest.redeem(coupons, "READ50");
        // The detail page opens only after the redeem toast; otherwise its sheet could show the
        // balance before the 50 arrived.
        Ui.await(() -> coupons.getString(R.string.redeem_suc).equals(ShadowToast.getTextOfLatestToast()));

        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("articleid", "101")).setup().get();
        TextView title = detail.findViewById(R.id.tv_title);
        // A non-empty title means the book details have loaded, so the download click has chapter
        // data to work with.
        Ui.await(() -> title.getText().length() > 0);
        TextView download = detail.findViewById(R.id.detail_collection_iv);
        Steps.click(download);
        // Pay.dialog waits until the fragment's dialog is showing, and the balance field is read
        // only after that.
        Dialog sheet = Pay.dialog(detail, DialogDownloadChapter.class).getDialog();
        assertTrue(Ui.texts(sheet.findViewById(R.id.tv_balance)).contains("50"));
        // the package with every paid chapter (4–6: 45 coins)
        Steps.click(Pay.row(sheet.findViewById(R.id.recyclerView), "后10章"));
        Steps.click(sheet.findViewById(R.id.tv_buy_left));

        Ui.await(() -> detail.getString(R.string.already_download).contentEquals(download.getText()));
        assertFalse(sheet.isShowing());
        // The whole book is downloaded, so chapters 1 to 3 must be cached as well as the paid
        // chapters 4 to 6.
        for (int n = 1; n <= 6; n++) assertTrue(CacheManager.getInstance().isExitChapter("101", n));
        // 50 redeemed minus the 45-coin package leaves 5.
        assertEquals(5, Steps.accountNumberOnServer("remain2"));
    }
}
