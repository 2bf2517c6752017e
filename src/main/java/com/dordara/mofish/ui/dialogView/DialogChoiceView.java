/*
 * Shows a centered two-button dialog with a title and a message, and reports which button was
 * tapped through a listener. Every constructor runs init, which inflates the layout, keeps the
 * four text views, wires both buttons to the listener and hands the layout to a DialogUtils
 * instance. Callers then set the texts and the listener and call showDialog. The buttons do not
 * close the dialog themselves, so the listener must call disDialog when it should close.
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

public class DialogChoiceView extends View {
    private Context context;
    private TextView onDialogTitle;
    private TextView onDialogMsg;
    private TextView onDialogClose;
    private TextView onDialogSave;
    private DialogUtils dialogUtils;
    /**
     * May stay null; taps then do nothing.
     */
    private DialogChoiceListener dialogChoiceListener;

    public DialogChoiceView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public DialogChoiceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public DialogChoiceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        dialogUtils = new DialogUtils();
        View inflate = View.inflate(context, R.layout.dialog_base_choice, null);
        onDialogTitle = inflate.findViewById(R.id.twoDialog_title);
        onDialogMsg = inflate.findViewById(R.id.twoDialog_msg);
        onDialogClose = inflate.findViewById(R.id.twoDialog_close);
        onDialogSave = inflate.findViewById(R.id.twoDialog_save);
        // The listener is read at tap time, so setting it after construction still takes effect.
        onDialogClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogChoiceListener != null) {
                    dialogChoiceListener.shuangCloseListener();
                }
            }
        });
        onDialogSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogChoiceListener != null) {
                    dialogChoiceListener.shuangSaveListener();
                }
            }
        });
        // Runs in every constructor, so each instance creates its own dialog.
        dialogUtils.displayDialog(context, inflate, Gravity.CENTER, true, false);
    }

    public void showDialog() {
        if (dialogUtils != null && !dialogUtils.isShowing()) {
            dialogUtils.showDialog();
        }
    }

    //Dialog关闭
    public void disDialog() {
        // Dismisses only while showing, so repeated calls, or a call before showing, do nothing.
        if (dialogUtils != null && dialogUtils.isShowing()) {
            dialogUtils.dismissDialog();
        }
    }

    public void setDialogMsg(String msg) {
        // Null or empty text is ignored, which keeps the layout's text or the last value set. The
        // other three setters follow the same rule.
        if (!TextUtils.isEmpty(msg)) {
            onDialogMsg.setText(msg);
        }
    }

    public void setDialogTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            onDialogTitle.setText(title);
        }
    }

    public void setDialogClose(String close) {
        if (!TextUtils.isEmpty(close)) {
            onDialogClose.setText(close);
        }
    }

    public void setDialogSave(String save) {
        if (!TextUtils.isEmpty(save)) {
            onDialogSave.setText(save);
        }
    }

    public void setDialogChoiceListener(DialogChoiceListener dialogChoiceListener) {
        this.dialogChoiceListener = dialogChoiceListener;
    }

    /**
     * Callback for the two buttons: shuangCloseListener fires for the close view and
     * shuangSaveListener for the save view.
     */
    public interface DialogChoiceListener {
        void shuangCloseListener();

        void shuangSaveListener();
    }
}
