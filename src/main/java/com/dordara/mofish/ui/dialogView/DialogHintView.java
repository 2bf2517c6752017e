/*
 * Wraps a one-button hint dialog whose content is built as soon as the view is constructed.
 * Construction inflates the hint layout, finds its title, message and button, and hands the
 * content to a DialogUtils instance that holds the dialog. Callers then set texts, may register a
 * DialogHintListener, and call showDialog. Tapping the button closes the dialog first and then
 * notifies the listener.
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

public class DialogHintView extends View {

    /**
     * Kept from the constructor for inflating the layout and passing to DialogUtils in init.
     */
    private Context context;
    private DialogUtils dialogUtils;


    private TextView onDialogTitle;
    private TextView onDialogMsg;
    private TextView onDialogOk;

    private DialogHintListener dialogHintListener;

    public DialogHintView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public DialogHintView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public DialogHintView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * All three constructors end here, so every instance has its dialog content ready before any
     * setter runs. The text setters below write into these same TextViews, so they work before or
     * after showDialog.
     */
    private void init() {
        dialogUtils = new DialogUtils();
        View contentView = View.inflate(context, R.layout.dialog_base_hint, null);
        onDialogTitle = contentView.findViewById(R.id.oneDialog_title);
        onDialogMsg = contentView.findViewById(R.id.oneDialog_msg);
        onDialogOk = contentView.findViewById(R.id.oneDialog_ok);

        // Goes through disDialog, so closing an already hidden dialog does nothing.
        onDialogOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                disDialog();
                if (dialogHintListener != null) {
                    dialogHintListener.onBtnClick();
                }
            }
        });

        dialogUtils.displayDialog(context, contentView, Gravity.CENTER, true, true);

    }

    /**
     * The isShowing check makes repeated calls harmless. The null check never triggers after
     * construction, because init always assigns dialogUtils.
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
     * Null or empty text is ignored and the layout's text stays in place. For example,
     * setDialogMsg("") leaves the message unchanged. The same rule holds for the title and button
     * setters below.
     */
    public void setDialogMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            onDialogMsg.setText(msg);
        }

    }

    public void setDialogTitle(String title) {

        if (!TextUtils.isEmpty(title)) {
            onDialogTitle.setText(title);
        }

    }

    public void setDialogOk(String ok) {

        if (!TextUtils.isEmpty(ok)) {
            onDialogOk.setText(ok);
        }
    }

    public void setDialogHintListener(DialogHintListener dialogHintListener) {
        this.dialogHintListener = dialogHintListener;
    }

    /**
     * Called only after the button tap has already dismissed the dialog.
     */
    public interface DialogHintListener {
        void onBtnClick();
    }
}
