package com.dordara.mofish.ui.loadding;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dordara.mofish.R;
import com.dordara.mofish.util.CountDownTimerUtils;

public class DialogLoadingView extends Dialog {
    private static DialogLoadingView dialog;
    private static AnimationDrawable animationDrawable;
    private static CountDownTimerUtils countDownTimer;

    public DialogLoadingView(Context context) {
        this(context, 0);
    }

    public DialogLoadingView(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Returns null for a null context. Otherwise it dismisses any earlier loading dialog, builds a
     * new dialog, replaces the static fields and shows the dialog at once. The timer runs
     * 6 × 1000 = 6000 ms in 1000 ms ticks, so the dialog dismisses itself after about six seconds
     * if it is still open.
     */
    public static DialogLoadingView instance(Context context) {
        if (context == null) return null;

        disLoadingDialog();

        View view = View.inflate(context, R.layout.customprogressdialog, null);
        ImageView loadingImageView = (ImageView) view.findViewById(R.id.loadingImageView);
        //得到加载view
        animationDrawable = (AnimationDrawable) loadingImageView.getBackground();
        //设置加载动画

        dialog = new DialogLoadingView(context, R.style.loading_dialog);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        countDownTimer = CountDownTimerUtils.getCountDownTimer();
        countDownTimer.setMillisInFuture(6 * 1000);
        countDownTimer.setCountDownInterval(1000);
        countDownTimer.setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
            @Override
            public void onFinish() {
                disLoadingDialog();
            }
        });

        //dialog外部点击不响应
        dialog.setCanceledOnTouchOutside(false);

        showLoadingDialog();
        return dialog;
    }


    /**
     * 显示加载对话框
     */
    public static void showLoadingDialog() {
        // Acts only while the dialog is hidden, so repeated calls do not restart the animation or
        // the timer.
        if (dialog != null && animationDrawable != null) {
            if (!dialog.isShowing()) {
                animationDrawable.start();
                dialog.show();
                countDownTimer.start();
            }
        }
    }

    /**
     * dismiss 加载对话框
     */
    public static void disLoadingDialog() {
        // Acts only while the dialog is showing, so a second call, or the timer firing after a
        // manual dismiss, does nothing.
        if (dialog != null && animationDrawable != null) {
            if (dialog.isShowing()) {
                animationDrawable.stop();
                dialog.dismiss();
                countDownTimer.cancel();
            }
        }
    }


}
