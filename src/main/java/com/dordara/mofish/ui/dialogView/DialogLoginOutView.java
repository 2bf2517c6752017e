/*
 * Builds a two-button confirm dialog when the view is constructed, inflating its own layout and
 * handing the content to DialogUtils. The cancel button only closes the dialog. The confirm button
 * only calls the registered DialogConfirmListener and leaves the dialog open, so a listener that
 * wants the dialog gone has to call disDialog itself. Texts are set through the setters and the
 * dialog is shown with showDialog.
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

public class DialogLoginOutView extends View {

    private Context context;
    private DialogUtils dialogUtils;
    private TextView tv_title;
    private TextView tv_message;
    private TextView tv_cancle;
    private TextView tv_confirm;
    private DialogConfirmListener dialogConfirmListener;

    public DialogLoginOutView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public DialogLoginOutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public DialogLoginOutView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Every view is looked up and wired before displayDialog receives the content, so the dialog
     * is complete from the first show.
     */
    private void init() {
        dialogUtils = new DialogUtils();
        View contentView = View.inflate(context, R.layout.dialog_loginout_layout, null);
        tv_title = contentView.findViewById(R.id.tv_title);
        tv_message = contentView.findViewById(R.id.tv_message);
        tv_cancle = contentView.findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog through disDialog and notifies no one.
                disDialog();
            }
        });
        tv_confirm = contentView.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so setDialogConfirmListener can be called any
                // time before the first confirm tap.
                dialogConfirmListener.onBtnClick();
            }
        });

        dialogUtils.displayDialog(context, contentView, Gravity.CENTER, false, true);

    }

    /**
     * Shows only when the dialog is not already showing, so a second call does nothing.
     */
    public void showDialog() {

        if (dialogUtils != null && !dialogUtils.isShowing()) {
            dialogUtils.showDialog();
        }

    }

    public void disDialog() {

        if (dialogUtils != null && dialogUtils.isShowing()) {
            dialogUtils.dismissDialog();
        }

    }

    /**
     * Null or empty strings leave the layout's message text in place.
     */
    public void setDialogMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            tv_message.setText(msg);
        }
    }

    public void setDialogTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
    }

    /**
     * Writes to the cancel button, tv_cancle, and not to the confirm button. Empty input keeps the
     * layout text.
     */
    public void setDialogOk(String text) {
        if (!TextUtils.isEmpty(text)) {
            tv_cancle.setText(text);
        }
    }

    public void setDialogConfirmListener(DialogConfirmListener dialogConfirmListener) {
        this.dialogConfirmListener = dialogConfirmListener;
    }

    /**
     * Invoked for confirm taps only; cancel taps never reach it.
     */
    public interface DialogConfirmListener {
        void onBtnClick();
    }
}
