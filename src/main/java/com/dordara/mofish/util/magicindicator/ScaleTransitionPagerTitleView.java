/*
 * Adds scaling to the color-blending tab title, driven by the pager's enter and leave fractions,
 * and switches typeface on selection according to the bold mode set through setBoldModle.
 */
package com.dordara.mofish.util.magicindicator;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Tab title that blends its color and grows from mMinScale to full size as its page comes in, and
 * shrinks back as it leaves. The bold mode picks which titles use a bold typeface.
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    /** No title is bold. */
    public static final int BOLD_NONE = 0;
    /** Every title is bold. */
    public static final int BOLD_ALL = 1;
    /** Only the selected title is bold. */
    public static final int BOLD_SELECTED = 2;

    private float mMinScale = 0.75f;
    private int mBoldModle = BOLD_NONE;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Scale rises linearly from mMinScale at 0 to 1 at full entry: with 0.75 and enterPercent
        // 0.4 it is 0.75 + 0.25 × 0.4 = 0.85.
        setScaleX(mMinScale + (1.0f - mMinScale) * enterPercent);
        setScaleY(mMinScale + (1.0f - mMinScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // This is the reverse ramp: leavePercent 0.4 gives 1 - 0.25 × 0.4 = 0.9, and the title
        // reaches 0.75 once it has fully left.
        setScaleX(1.0f + (mMinScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (mMinScale - 1.0f) * leavePercent);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        if (mBoldModle == BOLD_SELECTED) {
            setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        if (mBoldModle == BOLD_SELECTED) {
            setTypeface(Typeface.DEFAULT);
        }
    }

    public void setBoldModle(int boldModle) {
        mBoldModle = boldModle;
        // The typeface is set at once, so BOLD_ALL takes effect without waiting for a selection
        // event; in BOLD_SELECTED mode the title stays regular until onSelected runs.
        setTypeface(boldModle == BOLD_ALL ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
