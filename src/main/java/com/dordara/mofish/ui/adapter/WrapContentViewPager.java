/*
 * A ViewPager whose height follows its current page instead of filling the space it is given. The
 * page views must be passed to setChildViews in the same order as the pager's items; until then it
 * measures like a plain ViewPager.
 */
package com.dordara.mofish.ui.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class WrapContentViewPager extends ViewPager {
    private List<View> mChildViews;

    public WrapContentViewPager(Context context) {
        super(context);
    }

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChildViews(List<View> children) {
        this.mChildViews = children;
    }

    // Height follows the measured height of the current page's view
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int currentItem = getCurrentItem();
        if (mChildViews != null) {
            // The list must have an entry at the current item, or get throws
            // IndexOutOfBoundsException.
            View childView = mChildViews.get(currentItem);
            // Measured with no height limit to find its natural height, which then becomes an
            // exact height for the pager.
            childView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(childView.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
