/*
 * Shows a centered guide dialog from dialog_guide_month_layout with no title and immersive flags
 * that hide the navigation bar. Touching outside or pressing back does not close it. It fills in
 * no content of its own. Taps on the detail text and the close icon go to the ICloseLis listener,
 * which is left to dismiss the dialog.
 */
package com.dordara.mofish.ui.dialogView;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dordara.mofish.R;

/**
 * 首页新的 tips
 */
public class DialogGuideFirstMonth extends DialogFragment {


    private Unbinder unbinder;


    /**
     * Stores no arguments; the listener is supplied through setCloseLis.
     */
    public static DialogGuideFirstMonth newInstance() {
        DialogGuideFirstMonth dialogFragment = new DialogGuideFirstMonth();

        return dialogFragment;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyleBottom);
        // Content is set before ButterKnife.bind so the generated binding can find tv_detail and
        // iv_close in the dialog.
        configDialog(dialog);

        unbinder = ButterKnife.bind(this, dialog);
        initUI();
        return dialog;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    private void configDialog(Dialog dialog) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(getActivity().getLayoutInflater().inflate(R.layout.dialog_guide_month_layout, null));
        dialog.setCanceledOnTouchOutside(false);//点击外部不让关闭
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        //全屏dialog显示
        Window dialogWindow = dialog.getWindow();
        View decorView = dialogWindow.getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back key events are consumed in both directions, so only the listener's handling
                // of the taps can close the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;//返回true屏蔽默认的按返回键结束的行为
                } else {
                    return false;
                }
            }
        });

    }

    private void initUI(){



    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the click listeners set by the binding; unbinder is set in onCreateDialog.
        unbinder.unbind();

    }

    private ICloseLis iCloseLis;

    @OnClick({R.id.tv_detail,R.id.iv_close})
    public void onClick(View view) {
        // Neither case dismisses the dialog; with no listener, both taps do nothing.
        switch (view.getId()) {

            case R.id.iv_close:
                if (iCloseLis != null) {
                    iCloseLis.clickClose();
                }

                break;
            case R.id.tv_detail:
                if (iCloseLis!=null){
                    iCloseLis.clickBtn();
                }
                break;

            default:
                break;
        }

    }

    public void setCloseLis(ICloseLis iCloseLis) {
        this.iCloseLis = iCloseLis;
    }


    /**
     * Callbacks for the close icon and the detail text, set through setCloseLis.
     */
    public interface ICloseLis {
        void clickClose();

        void clickBtn();

    }



}
