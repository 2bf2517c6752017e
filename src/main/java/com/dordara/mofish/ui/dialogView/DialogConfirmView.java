/*
 * Wraps a one-button dialog in a View subclass whose constructors all run init. init inflates the
 * hint layout, wires the button and hands the content to DialogUtils for a centred dialog. Callers
 * then set the message and listener and open it with showDialog. showDialog and disDialog both
 * check isShowing, so repeated calls are harmless.
 */
package com.dordara.mofish.ui.dialogView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dordara.mofish.R;
import com.dordara.mofish.util.DialogUtils;

/**
 * One-button message dialog built at construction, like DialogHintView, but its button is handed
 * to the listener instead of only closing the dialog. The listener decides when to call disDialog.
 */
public class DialogConfirmView extends View {

    private Context context;
    private DialogUtils dialogUtils;
    private TextView tv_message;
    private TextView tv_ok;
    private DialogConfirmListener dialogConfirmListener;

    public DialogConfirmView(Context context) {
        super(context);
        // Each constructor stores the context before init, because init inflates the layout with
        // it.
        this.context = context;
        init();
    }

    public DialogConfirmView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public DialogConfirmView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // Each view creates its own DialogUtils, so every instance owns exactly one dialog.
        dialogUtils = new DialogUtils();
        // Same content as DialogHintView: title, message and one button.
        View contentView = View.inflate(context, R.layout.dialog_base_hint, null);
        tv_message = contentView.findViewById(R.id.oneDialog_msg);
        tv_ok = contentView.findViewById(R.id.oneDialog_ok);
        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the button just closes the dialog.
                if (dialogConfirmListener != null) {
                    // With a listener set, the dialog stays open after the click until the
                    // listener calls disDialog.
                    dialogConfirmListener.onBtnClick();
                } else {
                    disDialog();
                }
            }
        });
        dialogUtils.displayDialog(context, contentView, Gravity.CENTER, false, true);
    }

    public void showDialog() {
        // Showing is skipped when the dialog is already visible, so calling twice does not stack
        // dialogs.
        if (dialogUtils != null && !dialogUtils.isShowing()) {
            dialogUtils.showDialog();
        }
    }

    public void disDialog() {
        // Dismissing is skipped when the dialog is not showing.
        if (dialogUtils != null && dialogUtils.isShowing()) {
            dialogUtils.dismissDialog();
        }
    }

    /**
     * Null or empty text is ignored, keeping the layout text.
     */
    public void setDialogMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            tv_message.setText(msg);
        }
    }

    public void setDialogConfirmListener(DialogConfirmListener dialogConfirmListener) {
        // The click handler reads this field at click time, so the listener can be set or replaced
        // after construction.
        this.dialogConfirmListener = dialogConfirmListener;
    }

    public interface DialogConfirmListener {
        void onBtnClick();
    }
}
