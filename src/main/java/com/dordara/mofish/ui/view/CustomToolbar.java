/*
 * Toolbar that finds three child views (a share image, a back text and a layout) after inflation
 * and exposes setters for them, plus thin wrappers over Toolbar's title, subtitle, navigation and
 * background setters. The child-based setters depend on onFinishInflate having run with those ids
 * present in the layout. setBackOclick and setShareOclick each make their view visible and finish
 * the given activity when it is tapped.
 */
package com.dordara.mofish.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dordara.mofish.R;

@SuppressLint("WrongConstant")
public class CustomToolbar extends Toolbar {
    private ImageView mShare;
    private TextView mBankLeft;
    private RelativeLayout mRelat;

    public CustomToolbar(Context context) {
        super(context);
    }

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These fields are filled only here, so the child-based setters work only for toolbars
        // inflated from XML that contain these ids; in a toolbar built in code they stay null.
        mShare = (ImageView) findViewById(R.id.share);
        mBankLeft = (TextView) findViewById(R.id.back);
        mRelat = (RelativeLayout) findViewById(R.id.relat);
    }

    public void setRelatBackground(int resId) {
        mRelat.setBackgroundResource(resId);
    }

    @SuppressLint("WrongConstant")
    public void setBackOclick(final Activity activity) {
        mBankLeft.setVisibility(VISIBLE);
        mBankLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public void setBackDrawable(int resId) {
        mBankLeft.setBackgroundResource(resId);
    }

    public void setBackTextColor(int color) {
        mBankLeft.setTextColor(color);
    }

    public void setMainTitleRightDrawable(int resId) {
        mShare.setBackgroundResource(resId);
    }

    /**
     * Like the back button, the share view is made visible and its tap finishes the given
     * activity.
     */
    public void setShareOclick(final Activity activity) {
        mShare.setVisibility(VISIBLE);
        mShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * The argument is used as a resource id for the background, not as a color value.
     */
    public void setToolbarBackground(int color) {
        this.setBackgroundResource(color);
    }

    /**
     * Resource id of the navigation icon drawn at the left.
     */
    public void setToolbarLeftBackImageRes(int imgRes) {
        this.setNavigationIcon(imgRes);
    }

    public void setToolbarLeftText(String leftText) {
        // Sets only the navigation button's content description, used by accessibility; no visible
        // text appears.
        this.setNavigationContentDescription(leftText);
    }

    public void setToolbarTitle(String toolbarTitle) {
        this.setTitle(toolbarTitle);
    }

    public void setToolbarTitleColor(int titleColor) {
        this.setTitleTextColor(titleColor);
    }

    public void setToolbarSubTitleText(String subTitle) {
        this.setSubtitle(subTitle);
    }

    public void setToolbarSubTitleTextColor(int subTitleColor) {
        this.setSubtitleTextColor(subTitleColor);
    }
}
