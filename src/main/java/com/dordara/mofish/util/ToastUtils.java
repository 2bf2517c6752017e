/*
 * Shows toasts through three lazily created Toast objects kept in static fields, so a new message
 * replaces the text of the existing toast rather than creating another. Each show method skips
 * empty text and calls its get method, which builds the toast on first use from the application
 * context and then updates its text.
 */
package com.dordara.mofish.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.blankj.utilcode.util.SizeUtils;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.ui.view.MyToast;

public class ToastUtils {

    /**
     * Read once when the class loads, so MyApp.appContext must already be set before ToastUtils is
     * first used.
     */
    private static Context context = MyApp.appContext;
    private static Toast myToast;
    private static Toast mToast;
    private static Toast mMyToast;

    private static MyToast mTaskToast;

    public static void showSingleToast(String tips) {
        if(!TextUtils.isEmpty(tips)) {
            ToastUtils.getSingleToast(tips, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showMyToast(String tips) {
        if(!TextUtils.isEmpty(tips)) {
            ToastUtils.getMyToast(tips, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showTaskToast(String tips){
        if(!TextUtils.isEmpty(tips)){
            ToastUtils.getTaskRewardToast(tips,Toast.LENGTH_LONG).show();
        }
    }

    /**
     * If the first call passes empty text, mToast stays null and null is returned; duration only
     * takes effect when the toast is created.
     */
    public static Toast getSingleToast(String msg, int duration) {
        if (mToast == null && !TextUtils.isEmpty(msg)) {
            mToast = Toast.makeText(context, msg, duration);
        }else if(!TextUtils.isEmpty(msg)){
            mToast.setText(msg);
        }
        return mToast;
    }

    /**
     * Centered toast whose duration is fixed at first creation; empty text keeps the previous
     * message.
     */
    public static Toast getMyToast(String msg, int duration) {
        if(mMyToast==null){
            MyToast myToast=new MyToast(context);
            mMyToast=myToast;
            myToast.setGravity(Gravity.CENTER, 0, 0);
            myToast.setDuration(duration);
        }
        if(!TextUtils.isEmpty(msg)) {
            mMyToast.setText(msg);
        }

        return mMyToast;
    }



    /**
     * Placed 100 dp above the bottom; icon and text size are reapplied on every call, and the
     * duration is set only once.
     */
    public static Toast getTaskRewardToast(String msg, int duration) {
        if(mTaskToast==null) {
            MyToast myToast = new MyToast(context);
            mTaskToast = myToast;
            myToast.setGravity(Gravity.BOTTOM, 0, SizeUtils.dp2px(100));
            myToast.setDuration(duration);
        }
        mTaskToast.setIconLeft(R.mipmap.ic_fish_icon);
        mTaskToast.setTextSize(15);
        if(!TextUtils.isEmpty(msg)) {
            mTaskToast.setText(msg);
        }
        return mTaskToast;
    }
}
