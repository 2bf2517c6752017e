/*
 * Shows a centered dialog built from the dialog_book_link layout, binding its image, title,
 * description, save and close views into fields. Every constructor stores the context and calls
 * init, which creates the DialogUtils instance that showDialog and disDialog depend on. Only the
 * close icon is wired to a click handler, and it dismisses the dialog. showDialog acts only when
 * the dialog is hidden, and disDialog only when it is showing.
 */
package com.dordara.mofish.ui.dialogView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordara.mofish.R;
import com.dordara.mofish.util.DialogUtils;

public class DialogBookLineView extends View {

    private Context mContext;
    private DialogUtils dialogUtils;
    @BindView(R.id.iv_imageView)
    ImageView ivImageView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    public DialogBookLineView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public DialogBookLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public DialogBookLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }


    private void init() {
        dialogUtils = new DialogUtils();
        // Null parent: the inflated view lives only inside the dialog, not under this View.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_book_link, null);
        // Binding must precede displayDialogOther so the fields are filled before the view is
        // handed over.
        ButterKnife.bind(this, view);
        dialogUtils.displayDialogOther(mContext, view, Gravity.CENTER, true, false);
    }

    /**
     * The isShowing check keeps a second call from showing an already visible dialog.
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
     * Only the close id is handled; any other id reaching the switch is ignored.
     */
    @OnClick({R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                disDialog();
                break;
        }
    }
}
