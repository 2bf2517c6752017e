/*
 * Lays the visible children out in one left-to-right row, moving each child after the first left
 * by mOverlap pixels so that it covers the one before it. onMeasure adds up child widths with
 * margins, subtracts one overlap per gap and takes the tallest child as the height. onLayout walks
 * the same visible children in the same order with the same subtraction, so the two passes must
 * stay in step. GONE children are skipped by both and never count as a gap. The layout-params
 * overrides make sure every child carries MarginLayoutParams.
 */
package com.dordara.mofish.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row of overlapping children, like a pile of avatars: each child after the first is moved left so
 * that it covers the previous one by OVERLAP_DP. Later children are drawn on top.
 */
public class PileLayout extends ViewGroup {

    private static final int OVERLAP_DP = 8;
    /**
     * Overlap in pixels, rounded to the nearest pixel: at density 2.0, 8 * 2 + 0.5 = 16.5, which
     * truncates to 16.
     */
    private final int mOverlap;

    public PileLayout(Context context) {
        this(context, null);
    }

    public PileLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PileLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mOverlap = (int) (OVERLAP_DP * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        int shown = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            width += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // Only the gaps between shown children subtract: three visible 40px children with no
            // margins measure 120 - 2 * 16 = 88 at density 2.
            if (shown > 0) {
                width -= mOverlap;
            }
            height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            shown++;
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        // resolveSize caps the wanted size by an AT_MOST spec and takes an EXACTLY size as given,
        // so a row wider than the parent is clipped rather than wrapped.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        // Height comes from the final bounds rather than the measured content, so children centre
        // within whatever height the parent granted.
        int contentHeight = b - t - getPaddingTop() - getPaddingBottom();
        boolean first = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            if (!first) {
                x -= mOverlap;
            }
            int left = x + lp.leftMargin;
            // Children are centred vertically.
            int top = getPaddingTop() + (contentHeight - child.getMeasuredHeight()) / 2;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            // x ends after this child's right margin; the next child's left edge becomes x -
            // mOverlap + its own leftMargin.
            x = left + child.getMeasuredWidth() + lp.rightMargin;
            first = false;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Rejecting plain LayoutParams makes addView convert them through
        // generateLayoutParams(LayoutParams), which is what keeps the MarginLayoutParams casts in
        // onMeasure and onLayout valid.
        return p instanceof MarginLayoutParams;
    }
}
