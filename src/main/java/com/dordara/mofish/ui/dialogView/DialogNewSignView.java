/*
 * Shows a centered pop-up from a fixed layout whose only control is a close button. Each
 * constructor stores the context and runs init. init inflates the layout, binds the close button
 * and hands the layout to DialogUtils; showDialog and disDialog then show or hide it.
 */
package com.dordara.mofish.ui.dialogView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordara.mofish.R;
import com.dordara.mofish.util.DialogUtils;

public class DialogNewSignView extends View {
    private Context mContext;
    private DialogUtils dialogUtils;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    public DialogNewSignView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    /**
     * All three constructors end in init, so each instance builds its own dialog as soon as it is
     * created, whichever constructor is used.
     */
    public DialogNewSignView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public DialogNewSignView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }


    private void init() {
        dialogUtils = new DialogUtils();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_new_sign, null);
        ButterKnife.bind(this, view);
        dialogUtils.displayDialogOther(mContext, view, Gravity.CENTER, true, false);

    }

    /**
     * Shows only when not already showing. disDialog likewise dismisses only when showing, so both
     * calls are harmless to repeat.
     */
    public void showDialog() {
        if (dialogUtils != null) {
            if (!dialogUtils.isShowing()) {
                dialogUtils.showDialog();
            }
        }
    }

    public void disDialog() {
        if (dialogUtils != null) {
            if (dialogUtils.isShowing()) {
                dialogUtils.dismissDialog();
            }
        }
    }

    @OnClick(R.id.iv_close)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                disDialog();
                break;
        }
    }
}
