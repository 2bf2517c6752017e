/*
 * A DialogFragment that shows a two-button prompt from dialog_tourists_login_layout and reports
 * which button was tapped. onCreateDialog builds the Dialog, sets its content view, then binds the
 * ButterKnife fields and click handlers against that dialog. The bindings are released in
 * onDestroyView, and every button tap dismisses the fragment.
 */
package com.dordara.mofish.ui.dialogView;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dordara.mofish.R;

public class DialogTouristsLogin extends DialogFragment {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_message)
    TextView tv_message;

    private Unbinder unbinder;
    private DialogConfirmListener dialogConfirmListener;

    public static DialogTouristsLogin newInstance() {
        return new DialogTouristsLogin();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyleBottom);
        this.configDialog(dialog);
        // Binding must come after configDialog: the required views are looked up in the dialog's
        // content, which exists only once setContentView has run.
        this.unbinder = ButterKnife.bind(this, dialog);
        this.initUI();
        return dialog;
    }

    private void configDialog(Dialog dialog) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(getActivity().getLayoutInflater().inflate(R.layout.dialog_tourists_login_layout, null));
        dialog.setCanceledOnTouchOutside(true);
    }

    private void initUI() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views and click listeners bound in onCreateDialog; a second unbind on the
        // same Unbinder throws.
        unbinder.unbind();
    }

    /**
     * Cancel maps to clickLeft and confirm to clickRight. The listener is optional, and dismiss
     * runs afterwards in both cases.
     */
    @OnClick({R.id.tv_cancle,R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                if (null != dialogConfirmListener) {
                    dialogConfirmListener.clickLeft();
                }
                break;
            case R.id.tv_confirm:
                if (null != dialogConfirmListener) {
                    dialogConfirmListener.clickRight();
                }
                break;
        }
        dismiss();
    }

    public interface DialogConfirmListener {
        void clickLeft();

        void clickRight();
    }

    /**
     * The listener is read when a button is tapped, so it may be set before or after the dialog is
     * shown.
     */
    public void setDialogConfirmListener(DialogConfirmListener dialogConfirmListener) {
        this.dialogConfirmListener = dialogConfirmListener;
    }
}
