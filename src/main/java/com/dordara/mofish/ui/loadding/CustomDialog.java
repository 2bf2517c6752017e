/*
 * Builds a full-screen loading dialog from the common_progress_view layout, tints its LoadingView
 * with the main color and hides its info text at first. The static factory stores the new dialog
 * and its text view in static fields. As a result, setShowInfo, release and showDismissListener
 * act on whatever the latest instance call created, not on the object they are called on.
 */
package com.dordara.mofish.ui.loadding;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dordara.mofish.R;
import com.dordara.mofish.util.DialogUtils;

public class CustomDialog extends Dialog {
    /**
     * Set by each instance call, so showDismissListener attaches its listeners to the newest
     * dialog even when it is called on an older one.
     */
    private static CustomDialog mDialog = null;
    static TextView tvinfo;

    public CustomDialog(Context context) {
        this(context, 0);
    }

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Each call inflates fresh views and overwrites both static fields. The dialog is not shown
     * here, and touches outside it do not cancel it.
     */
    public static CustomDialog instance(Context context) {
        View view = android.view.View.inflate(context, R.layout.common_progress_view, null);
        tvinfo = (TextView) view.findViewById(R.id.tv_info);
        tvinfo.setVisibility(android.view.View.GONE);
        LoadingView loadingView = (LoadingView) view.findViewById(R.id.loading);
        int mainColor = ContextCompat.getColor(context, R.color.main_color);
        loadingView.setColor(mainColor);
        mDialog = new CustomDialog(context, R.style.loading_dialog);
        mDialog.setContentView(view, new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        mDialog.setCanceledOnTouchOutside(false);
        return mDialog;
    }

    /**
     * Does nothing once release has cleared the text view. GONE rather than INVISIBLE means the
     * hidden text takes no space.
     */
    public void setShowInfo(boolean z) {
        if (tvinfo != null) {
            if (z) {
                tvinfo.setVisibility(android.view.View.VISIBLE);
            } else {
                tvinfo.setVisibility(android.view.View.GONE);
            }
        }
    }

    public void release() {
        tvinfo = null;
    }

    /**
     * A null listener, or no earlier instance call, leaves the listeners unchanged. Otherwise any
     * show and dismiss listeners already on that dialog are replaced.
     */
    public void showDismissListener(final DialogUtils.IDialogShowDismiss iDialogShowDismiss) {
        if (mDialog != null && iDialogShowDismiss != null) {
            mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    iDialogShowDismiss.showDialog();
                }
            });
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    iDialogShowDismiss.dismissDialog();
                }
            });
        }
    }
}
