package com.dordara.mofish.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager of the comic reader's horizontal mode. Its pages are zoomable TouchImageViews, whose
 * multi-touch gestures can leave the pager with a stale pointer index; the pager then throws
 * IllegalArgumentException ("pointerIndex out of range"). Such events are dropped instead.
 */
public class CartoonVIewPager extends ViewPager {

    public CartoonVIewPager(Context context) {
        super(context);
    }

    public CartoonVIewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
