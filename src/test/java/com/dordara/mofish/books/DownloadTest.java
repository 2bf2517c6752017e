/*
 * Drives the book detail screen through a whole-book download purchase, and checks how the
 * batch-download adapter groups chapters. The first test opens the detail of book 101 as a guest
 * and finds the shown download dialog among the fragments. It taps a payment row and waits for the
 * test server to record a new order; afterwards the dialog must still be showing and the download
 * button must not read as downloaded. The second test builds the adapter directly from forty blank
 * chapters, with no screen or server involved.
 */
package com.dordara.mofish.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.dordara.mofish.R;
import com.dordara.mofish.TestApp;
import com.dordara.mofish.Ui;
import com.dordara.mofish.Steps;
import com.dordara.mofish.models.bean.CataLogBean;
import com.dordara.mofish.ui.activity.DetailActivity;
import com.dordara.mofish.ui.adapter.BatchAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Downloading a whole book offers the download packages; buying one without coins stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Test
    public void buyingDownloadWithoutCoinsStaysUnpaid() {
        Steps.guest();
        DetailActivity detail = DetailTest.open("101");
        detail.findViewById(R.id.detail_collection_iv).performClick();
        // A one-element array lets the polling lambda store the dialog it finds; if several dialog
        // fragments have a live dialog, the last one in the manager's list is kept.
        DialogFragment[] dialog = {null};
        Ui.await(() -> {
            for (Fragment f : detail.getSupportFragmentManager().getFragments())
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) dialog[0] = (DialogFragment) f;
            return dialog[0] != null;
        });
        Dialog shown = dialog[0].getDialog();
        assertTrue(shown.isShowing());
        View root = shown.getWindow().getDecorView();
        // Order ids are read before the tap so the wait below succeeds only on an order created by
        // this tap, not on one left by another test.
        List<String> before = TestApp.SERVER.orderIds();
        root.findViewById(R.id.rl_pay_zfb).performClick();
        Ui.await(() -> TestApp.SERVER.orderIds().size() > before.size());
        // Gives any payment callback two seconds of looper time; the dialog still showing and the
        // button text unchanged afterwards are what show the order stayed unpaid.
        Ui.advance(2000);
        assertTrue(shown.isShowing());
        assertNotEquals(detail.getString(R.string.already_download),
                ((android.widget.TextView) detail.findViewById(R.id.detail_collection_iv)).getText().toString());
    }

    // A book of exactly 40 chapters offers both groups of 20 for download
    @Test
    public void batchGroupsOfAnExactMultipleAreFull() {
        List<CataLogBean> chapters = new ArrayList<>();
        for (int i = 0; i < 40; i++) chapters.add(new CataLogBean());
        BatchAdapter adapter = new BatchAdapter(RuntimeEnvironment.getApplication(), chapters, "1");
        assertEquals(2, adapter.getGroupCount());
        assertEquals(20, adapter.getChildrenCount(0));
        assertEquals(20, adapter.getChildrenCount(1));
    }
}
