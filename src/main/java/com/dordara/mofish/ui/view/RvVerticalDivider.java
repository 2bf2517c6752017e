/*
 * Draws horizontal divider bands between rows of a vertically scrolling RecyclerView, using a fill
 * paint built from a color resource. getItemOffsets reserves space below, and optionally above,
 * rows, and onDraw paints bands into that space, so both read the same top and bottom flags and
 * must agree. A separate top band height can be set through setShowTopDiv.
 */
package com.dordara.mofish.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.Px;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义recyclerView分割线
 * <p>
 * 这个ItemDecoration只适用于纵向滚动的列表。
 *
 */

public class RvVerticalDivider extends RecyclerView.ItemDecoration {

    /**
     * 分割线尺寸
     */
    private int mDividerHeight;

    /**
     * When true, the first row also gets a band above it.
     */
    private boolean isShowTopDiv;

    /**
     * When false, the last adapter item gets no bottom gap and the last attached child gets no
     * band.
     */
    private boolean isShowBottomDiv;

    /**
     * Height of the band drawn above the first child; 0 means use mDividerHeight. It affects only
     * drawing, not the reserved offset.
     */
    private int mEdgeTop;

    private Paint mPaint;


    /**
     * Set the height and color of the divider
     *
     * @param height
     * @param color
     */
    public RvVerticalDivider(Context context, @Px int height, @ColorRes int color) {
        this.mDividerHeight = height;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(ContextCompat.getColor(context, color));
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Example with height 2, three items, top shown and bottom hidden: item 0 gets 2px above and
     * below, item 1 gets 2px below, item 2 gets nothing. The first check wins, so a single item
     * with the top band shown still gets both gaps.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Requires an adapter to be set; with zero items the offsets are left as the superclass
        // set them.
        int itemCount = parent.getAdapter().getItemCount();

        if (itemCount == 0) {
            return;
        }

        if (parent.getChildAdapterPosition(view) == 0 && isShowTopDiv) {
            outRect.set(0, mDividerHeight, 0, mDividerHeight);
        } else if (parent.getChildAdapterPosition(view) == (itemCount - 1) && !isShowBottomDiv()) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, 0, mDividerHeight);
        }
    }


    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);

        drawHorizontalLine(canvas, parent);
    }

    /**
     * Each band spans the parent's width inside its padding, starting at a child's bottom edge
     * plus its bottom margin and reaching mDividerHeight lower.
     */
    private void drawHorizontalLine(Canvas c, RecyclerView parent) {
        int left = 0;
        int right = parent.getMeasuredWidth();

        int paddingLeft = parent.getPaddingLeft();
        int paddingRight = parent.getPaddingRight();

        int childCount = parent.getChildCount();


        // Leaves out the last attached child, the lowest of the children currently laid out.
        if (!isShowBottomDiv()) {
            childCount = childCount - 1;
        }

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            //取得child距离顶部的最底部距离
            int top = child.getBottom() + lp.bottomMargin;

            int bottom = top + mDividerHeight;

            if (mPaint != null) {

                // The top band goes above whichever child is at index 0 and ends at that child's
                // top minus its top margin.
                if (i == 0 && isShowTopDiv) {
                    if (mEdgeTop == 0) {
                        c.drawRect(left + paddingLeft, child.getTop() - lp.topMargin - mDividerHeight, right - paddingRight, child.getTop() - lp.topMargin, mPaint);
                    } else {
                        c.drawRect(left + paddingLeft, child.getTop() - lp.topMargin - mEdgeTop, right - paddingRight, child.getTop() - lp.topMargin, mPaint);
                    }
                }

                c.drawRect(left + paddingLeft, top, right - paddingRight, bottom, mPaint);
            }

        }
    }


    public boolean isShowTopDiv() {
        return isShowTopDiv;
    }

    /**
     * Resets the edge height so the top band falls back to the divider height.
     */
    public void setShowTopDiv(boolean showTopDiv) {
        isShowTopDiv = showTopDiv;
        mEdgeTop = 0;
    }

    public void setShowTopDiv(boolean showTopDiv, @Px int edgeTop) {
        isShowTopDiv = showTopDiv;
        mEdgeTop = edgeTop;
    }

    public boolean isShowBottomDiv() {
        return isShowBottomDiv;
    }

    public void setShowBottomDiv(boolean showBottomDiv) {
        isShowBottomDiv = showBottomDiv;
    }
}
