/*
 * Builds and holds one Dialog per instance in mDialog, so callers first call a display method to
 * construct it, then optionally attach a key listener or show and dismiss callbacks, and finally
 * call showDialog. The three display variants share one setup path: a MenuDialog-styled dialog
 * with the given content view, gravity, outside-touch cancel flag, transparent background and a
 * width equal to the display width. They differ only in window animation style and, for
 * displayDialogHeight, an explicit height. Each display call replaces mDialog, so listeners
 * attached to an earlier dialog do not carry over to the new one.
 */
package com.dordara.mofish.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dordara.mofish.R;

/**
 * 功 能：对话框和弹出窗工具类
 */

@SuppressLint("WrongConstant")
public class DialogUtils {
    /**
     * The dialog built by the latest successful display call, null until then. Every other method
     * checks it for null first, so calling them before a dialog is built does nothing, and
     * isShowing returns false.
     */
    private Dialog mDialog;

    /**
     * @功能：显示Dialog
     */
    public void displayDialog(Context context, View view, int gravity, boolean isAnimation, boolean isMatchParent) {
        // Only constructs the dialog; nothing appears on screen until showDialog is called.
        initDialog(context, view, gravity, isAnimation, isMatchParent);
    }

    /**
     * @功能：显示Dialog
     */
    public void displayDialogOther(Context context, View view, int gravity, boolean isAnimation, boolean isMatchParent) {
        initDialogDis(context, view, gravity, isAnimation, isMatchParent);
    }

    /**
     * 显示指定高度的Dialog
     */
    public void displayDialogHeight(Context context, View view, int gravity, boolean isAnimation, boolean isMatchParent,int height) {
        // height is copied straight into the window layout height, so it is a pixel count or a
        // LayoutParams constant such as MATCH_PARENT.
        initDialogHight(context, view, gravity, isAnimation, isMatchParent,height);
    }

    /**
     * 初始化Dialog
     *
     * @param isAnimation  是否带动画
     * @param isMatchParent 点击外部是否关闭
     */
    private void initDialogDis(Context context, View view, int gravity, boolean isAnimation, boolean isMatchParent) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) { //如果Activity在销毁过程中显示Dialog则不显示。
            // Returning here leaves mDialog holding the dialog from any earlier call, so a
            // following showDialog acts on that older dialog, or does nothing if none was ever
            // built.
            return;
        }

        mDialog = new Dialog(context, R.style.MenuDialog);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(isMatchParent); //设置点击Dialog外部任意区域是否关闭Dialog
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(gravity); //设置Dialog显示位置
        // A transparent window background leaves only the content view's own background visible.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This animation style is what sets displayDialogOther apart from displayDialog.
        if (isAnimation)
            dialogWindow.setWindowAnimations(R.style.PopMenuAnimationDis); //添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //判断当前黑暗模式还是明亮模式
        if (SpUtil.getInstance().getBoolean("isNight", false)) {
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        }
        // The width is the raw pixel width of the default display, for example 1080 on a screen
        // 1080 pixels wide, whatever gravity was given.
        lp.width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth(); //设置Dialog显示的宽充满父窗口
        // Changes to lp take effect only once they are written back with setAttributes.
        dialogWindow.setAttributes(lp);
    }

    /**
     * 初始化Dialog
     *
     * @param isMatchHight 指定高度
     * @param isAnimation  是否带动画
     * @param isMatchParent 点击外部是否关闭
     */
    private void initDialogHight(Context context, View view, int gravity, boolean isAnimation, boolean isMatchParent, int  isMatchHight) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) { //如果Activity在销毁过程中显示Dialog则不显示。
            return;
        }

        mDialog = new Dialog(context, R.style.MenuDialog);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(isMatchParent); //设置点击Dialog外部任意区域是否关闭Dialog
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(gravity); //设置Dialog显示位置
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (isAnimation)
            dialogWindow.setWindowAnimations(R.style.PopMenuAnimation); //添加动画
        WindowManager.LayoutParams lp =mDialog.getWindow().getAttributes();
        //判断当前黑暗模式还是明亮模式
        if (SpUtil.getInstance().getBoolean("isNight", false)) {
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        }
        lp.width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth(); //设置Dialog显示的宽充满父窗口
        // Unlike the other two builders, the height is overridden as well, while the width still
        // spans the display.
        lp.height=isMatchHight;
        mDialog.getWindow().setAttributes(lp);
    }

    /**
     * 初始化Dialog
     *
     * @param isAnimation  是否带动画
     * @param isMatchParent 点击外部是否关闭
     */
    private void initDialog(Context context, View view, int gravity, boolean isAnimation, boolean isMatchParent) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) { //如果Activity在销毁过程中显示Dialog则不显示。
            return;
        }

        mDialog = new Dialog(context, R.style.MenuDialog);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(isMatchParent); //设置点击Dialog外部任意区域是否关闭Dialog
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(gravity); //设置Dialog显示位置
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (isAnimation)
            dialogWindow.setWindowAnimations(R.style.PopMenuAnimation); //添加动画
        WindowManager.LayoutParams lp =mDialog.getWindow().getAttributes();
        //判断当前黑暗模式还是明亮模式
        if (SpUtil.getInstance().getBoolean("isNight", false)) {
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        }
        // Multiplying by 1.0 and casting back leaves the width unchanged: 1080 * 1.0 = 1080.0,
        // which becomes 1080.
        lp.width = (int) (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() * 1.0); //设置Dialog显示的宽充满父窗口
        mDialog.getWindow().setAttributes(lp);
    }

    /**
     * 功能： 设置按键监听器
     */
    public void setKeyBack(DialogInterface.OnKeyListener KeyListener) {
        // Does nothing until a dialog exists, so call it after a display method.
        if (mDialog != null) {
            mDialog.setOnKeyListener(KeyListener);
        }
    }

    /**
     * 功能：显示Dialog
     */
    public void showDialog() {
        // Any exception thrown by show, for example when the owning window is gone, is swallowed,
        // which leaves the dialog unshown with no signal to the caller.
        try {
            // The isShowing check turns repeated calls into no-ops.
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 功能：关闭Dialog
     */
    public void dismissDialog() {
        // Checking isShowing first means repeated calls, or calls before anything was shown, do
        // nothing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * @功能：是否正在显示
     */
    public boolean isShowing() {
        if (mDialog != null) {
            return mDialog.isShowing();
        }
        return false;
    }


    /**
     * @功能：dialog显示和是否隐藏的监听
     */
    public interface IDialogShowDismiss {
        /*Dialog显示*/
        public void showDialog();

        /*Dialog隐藏*/
        public void dismissDialog();
    }

    /**
     * @功能：绑定dialog显示和隐藏事件
     */
    public void dialogShowDismissListener(final IDialogShowDismiss iDialogShowDismiss) {
        // Both callbacks are bound only to the current mDialog, so call this after the display
        // method and before showDialog for the first show to be reported. A null listener leaves
        // any existing show and dismiss listeners in place.
        if (mDialog != null && iDialogShowDismiss != null) {
            mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    iDialogShowDismiss.showDialog();
                }
            });

            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    iDialogShowDismiss.dismissDialog();
                }
            });
        }
    }

    /**
     * Returns the current dialog, possibly null, for settings this class does not cover.
     */
    public Dialog getDialog() {
        return mDialog;
    }


}
