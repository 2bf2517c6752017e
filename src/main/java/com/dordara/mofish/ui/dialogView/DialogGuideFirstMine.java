/*
 * Shows a centered guide dialog from dialog_guide_mine_vip_layout that cannot be closed by
 * touching outside or by the back key. If an alert bean was set before the dialog is created, its
 * button text fills tvDetail. Its first line then goes into tv, with the part matching its second
 * line colored. Taps on the detail text or the close icon go to the ICloseLis listener, which is
 * left to dismiss the dialog.
 */
package com.dordara.mofish.ui.dialogView;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SpanUtils;
import com.dordara.mofish.R;
import com.dordara.mofish.models.bean.DialogInfoBean;

/**
 * 首页mine tips
 */
public class DialogGuideFirstMine extends DialogFragment {


    /**
     * Bound by DialogGuideFirstMine_ViewBinding during ButterKnife.bind and cleared again on
     * unbind.
     */
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    private Unbinder unbinder;

    /**
     * Read only once, in initUI during onCreateDialog, so it must be set through setAlertInfoBean
     * before the dialog is created; when null the layout's own texts stay.
     */
    private DialogInfoBean.AlertInfoBean alertInfoBean;



    /**
     * Stores no Bundle arguments; the bean and the listener are supplied through the setters.
     */
    public static DialogGuideFirstMine newInstance() {
        DialogGuideFirstMine dialogFragment = new DialogGuideFirstMine();

        return dialogFragment;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyleBottom);
        // The content view must be set before binding, since ButterKnife looks the views up in the
        // dialog; initUI runs after binding because it uses tv and tvDetail.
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

        dialog.setContentView(getActivity().getLayoutInflater().inflate(R.layout.dialog_guide_mine_vip_layout, null));
        dialog.setCanceledOnTouchOutside(false);//点击外部不让关闭
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        //全屏dialog显示
        Window dialogWindow = dialog.getWindow();
        View decorView = dialogWindow.getDecorView();
        // Lays the content out under the system bars and hides the navigation bar; in sticky
        // immersive mode a swipe brings the bars back only briefly.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Every event with the back key code is consumed, down and up alike, so the dialog
                // leaves only through the listener's handling of the two taps.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;//返回true屏蔽默认的按返回键结束的行为
                } else {
                    return false;
                }
            }
        });

    }

    private void initUI(){

        if (alertInfoBean!=null){
            tvDetail.setText(alertInfoBean.getBtn_text());
            // 部分内容变色
            String content_two = alertInfoBean.getLine_2();
            // Coloring happens only when both lines are non-empty and the second occurs inside the
            // first; otherwise tv keeps the layout's text.
            if (!TextUtils.isEmpty(alertInfoBean.getLine_1())&&!TextUtils.isEmpty(content_two)){
                if (alertInfoBean.getLine_1().contains(content_two)){
                    int indexColor = alertInfoBean.getLine_1().indexOf(content_two);
                    int indexColorLength = indexColor+content_two.length();
                    String contentV1 = alertInfoBean.getLine_1().substring(0,indexColor);
                    String contentV2 = alertInfoBean.getLine_1().substring(indexColorLength);
                    SpanUtils.with(tv)
                            .append(contentV1)
                            .append(content_two)
                            .setForegroundColor(ContextCompat.getColor(getContext(),R.color.color_C74C23))
                            .append(contentV2)
                            .create();
                }

            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; unbinder comes from onCreateDialog.
        unbinder.unbind();

    }

    private ICloseLis iCloseLis;

    @OnClick({R.id.tv_detail,R.id.iv_close})
    public void onClick(View view) {
        // Neither case dismisses the dialog itself; with no listener set, both taps do nothing.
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

    public void setAlertInfoBean(DialogInfoBean.AlertInfoBean alertInfoBean) {
        this.alertInfoBean = alertInfoBean;
    }
}
