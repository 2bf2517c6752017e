/*
 * Toast with a custom centred layout that holds a left icon and a message. The constructor
 * inflates the layout, and the setters then write straight into its child views.
 */
package com.dordara.mofish.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dordara.mofish.R;

/**
 * 重写Toast 自定义布局
 */
public class MyToast extends Toast {

    LayoutInflater inflater = null;
    private TextView messageView = null;

    private int textSizeSp;

    private int leftIconResId;
    private ImageView iv_left;

    public MyToast(Context context) {
        super(context);
        setGravity(Gravity.CENTER, 0, 0);
        inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(
                R.layout.view_my_toast_layout, null);
        iv_left = (ImageView) layout.findViewById(R.id.iv_left);
        messageView = (TextView) layout.findViewById(R.id.toast_message);
        setView(layout);
    }


    @Override
    public void setText(CharSequence text) {
        messageView.setText(text);
    }

    @Override
    public void setText(int resId) {
        messageView.setText(resId);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * A resource id of 0 clears the icon background; any exception while setting it is ignored and
     * leaves the icon unchanged.
     */
    public void setIconLeft(int resid){

        this.leftIconResId = resid;
        try {
            if (leftIconResId != 0){
                iv_left.setBackgroundResource(leftIconResId);
            }else{
                iv_left.setBackgroundResource(0);
            }
        }catch (Exception e){}
    }

    public void setTextSize(int textsizeSp){
        // TextView.setTextSize with one argument reads the number as scaled pixels (sp).
        this.textSizeSp = textsizeSp;
        messageView.setTextSize(textsizeSp);
    }

}
