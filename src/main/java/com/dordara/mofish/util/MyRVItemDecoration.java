/*
 * getItemOffsets reserves space after every item but the last, and onDraw paints the divider into
 * that space. Both use isLast, so a row without a gap never has a divider drawn over it. The
 * orientation is fixed at construction, while a new drawable takes effect on the next layout and
 * draw.
 */
package com.dordara.mofish.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider between the items of a linear list, drawn with the drawable given to setDrawable.
 * orientation is 0 (horizontal list: a gap of the drawable's width to the right of each item) or
 * 1 (vertical list: a gap of the drawable's height below each item). Unlike androidx's
 * DividerItemDecoration, nothing is added after the last item. Without a drawable there is no
 * divider.
 */
public class MyRVItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int mOrientation;
    private Drawable mDivider;
    /**
     * One Rect is reused for every child in onDraw, which avoids an allocation per child per
     * frame.
     */
    private final Rect mBounds = new Rect();

    public MyRVItemDecoration(Context context, int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("Invalid orientation: " + orientation);
        }
        mOrientation = orientation;
    }

    public void setDrawable(Drawable drawable) {
        mDivider = drawable;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last item, and items whose adapter position is unknown, get zero offsets.
        if (mDivider == null || isLast(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (mOrientation == VERTICAL) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null || parent.getLayoutManager() == null) {
            return;
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            // The bounds include the offset from getItemOffsets, so their bottom (or right) edge
            // is the far side of the gap. Example: with no margins, an item ending at 100 with a 2
            // px divider has bounds ending at 102, and the divider is drawn from 100 to 102.
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            if (mOrientation == VERTICAL) {
                // Adding the child's translation makes the divider follow the item during
                // animations.
                int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                int top = bottom - mDivider.getIntrinsicHeight();
                // Dividers in a vertical list span the list's width inside its padding.
                mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                int right = mBounds.right + Math.round(child.getTranslationX());
                int left = right - mDivider.getIntrinsicWidth();
                mDivider.setBounds(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(canvas);
        }
    }

    private boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION covers items that are being removed or are not yet bound.
        // state.getItemCount() is the item count for the current layout pass.
        return position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1;
    }
}
