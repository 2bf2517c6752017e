/*
 * Shared helpers for the money tests. dialog() finds a showing DialogFragment by class, row()
 * picks a list child by its text, and weChatPaid() feeds a successful result into the app's WeChat
 * callback screen. weChatPaid only reports success to the app, so a test marks the order paid on
 * the test server first for the app's follow-up check to find it paid.
 */
package com.dordara.mofish.money;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dordara.mofish.Ui;
import com.dordara.mofish.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.Robolectric;

/** Steps of these tests beside com.dordara.mofish.Steps: dialogs, list rows and the WeChat Pay answer. */
final class Pay {
    private Pay() {
    }

    /** The showing dialog fragment of this class. */
    static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> type) {
        // A one-element array lets the lambda record the match, since captured locals must be
        // effectively final.
        Object[] out = {null};
        Ui.await(() -> {
            // Every fragment is scanned on each poll and the last showing one of the type wins. A
            // fragment whose dialog is gone or dismissed is skipped.
            for (Fragment f : activity.getSupportFragmentManager().getFragments())
                if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) out[0] = f;
            return out[0] != null;
        });
        return type.cast(out[0]);
    }

    /** The row of a list that shows this text. */
    static View row(ViewGroup list, String text) {
        // Only attached children are searched, so a RecyclerView row must be laid out to be found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Ui.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        // The message lists every text in the list, so a missing row can be diagnosed from the
        // failure alone.
        throw new AssertionError("no row with " + text + " in " + Ui.texts(list));
    }

    /** WeChat answers "paid" through the app's own callback screen. */
    static void weChatPaid() {
        WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup().get();
        PayResp resp = new PayResp();
        // ERR_OK is the success code, which RechargeTest shows becomes the success status on the
        // event bus.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        wx.onResp(resp);
    }
}
