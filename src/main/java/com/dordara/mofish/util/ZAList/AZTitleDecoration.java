/*
 * Draws letter group titles into a RecyclerView backed by a BaseQuickAdapter. getItemOffsets opens
 * a gap above the first item of each group, onDraw paints a title into every visible gap, and
 * onDrawOver then paints a pinned title over everything for the first visible child. All three ask
 * isGroupStart and getLetter, which read the letters straight from the adapter on every call, so a
 * changed list shows at the next layout or draw. The paints and the text bounds are built once and
 * reused on every draw.
 */
package com.dordara.mofish.util.ZAList;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Letter headers for the country list: a title bar with the group letter above the first item
 * of every letter group, and the current group's title pinned to the top while scrolling. The
 * letter of an item is CountryAreaCodeBean.getLetter() of the adapter's item; items of another
 * type or without a letter get no title.
 */
public class AZTitleDecoration extends RecyclerView.ItemDecoration {

    private final TitleAttributes mAttributes;
    private final Paint mBackgroundPaint;
    private final Paint mTextPaint;
    /**
     * Reused by drawTitle for each measurement, so drawing allocates no Rect.
     */
    private final Rect mTextBounds = new Rect();

    public AZTitleDecoration(TitleAttributes attributes) {
        mAttributes = attributes;
        mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackgroundPaint.setColor(attributes.mBackgroundColor);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(attributes.mTextColor);
        mTextPaint.setTextSize(attributes.mTextSize);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view that is being removed can report NO_POSITION (-1); getLetter returns null for it,
        // so it gets no gap.
        int position = parent.getChildAdapterPosition(view);
        if (isGroupStart(parent, position)) {
            // The gap sits above the item, and onDraw fills exactly this height.
            outRect.set(0, mAttributes.mItemHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (isGroupStart(parent, position)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The bar's bottom edge meets the top of the child's margin, so the bar fills the
                // gap reserved in getItemOffsets.
                int bottom = child.getTop() - params.topMargin;
                drawTitle(canvas, left, right, bottom - mAttributes.mItemHeight, bottom, getLetter(parent, position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        // The first child's letter is pinned even when that child does not start its group, so the
        // title of a group scrolled half out of view stays visible.
        String letter = getLetter(parent, position);
        if (TextUtils.isEmpty(letter)) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int top = parent.getPaddingTop();
        // The next group's title pushes the pinned one up when it reaches it.
        int offset = 0;
        // Example with mItemHeight 90 and no top padding: if the next item starts a group and the
        // first child's bottom is at 60, offset is 60 - 90 = -30, so the pinned bar spans -30 to
        // 60 and ends where the next title's bar begins.
        if (isGroupStart(parent, position + 1) && first.getBottom() < top + mAttributes.mItemHeight) {
            offset = first.getBottom() - (top + mAttributes.mItemHeight);
        }
        drawTitle(canvas, left, right, top + offset, top + offset + mAttributes.mItemHeight, letter);
    }

    private void drawTitle(Canvas canvas, int left, int right, int top, int bottom, String letter) {
        canvas.drawRect(left, top, right, bottom, mBackgroundPaint);
        if (letter == null) {
            return;
        }
        mTextPaint.getTextBounds(letter, 0, letter.length(), mTextBounds);
        // Adding half the text-bounds height to the bar's centre puts the middle of the letter's
        // glyph at the middle of the bar.
        float baseline = top + (bottom - top) / 2f + mTextBounds.height() / 2f;
        canvas.drawText(letter, left + mAttributes.mTextPaddingLeft, baseline, mTextPaint);
    }

    /** True for the first item and for an item whose letter differs from the previous one. */
    private boolean isGroupStart(RecyclerView parent, int position) {
        String letter = getLetter(parent, position);
        if (TextUtils.isEmpty(letter)) {
            return false;
        }
        // Example: the letters A, A, B give group starts at positions 0 and 2.
        return position == 0 || !letter.equals(getLetter(parent, position - 1));
    }

    private String getLetter(RecyclerView parent, int position) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // Covers NO_POSITION, an adapter of another kind, and position + 1 beyond the end when
        // onDrawOver looks at the last item.
        if (position < 0 || !(adapter instanceof BaseQuickAdapter) || position >= adapter.getItemCount()) {
            return null;
        }
        Object item = ((BaseQuickAdapter<?, ?>) adapter).getItem(position);
        if (item instanceof CountryBean.CountryAreaCodeBean) {
            return ((CountryBean.CountryAreaCodeBean) item).getLetter();
        }
        return null;
    }

    /**
     * Look of the titles. The defaults are a 30dp grey bar with the letter in 14sp dark grey text,
     * 16dp from the left.
     */
    public static class TitleAttributes {
        /**
         * Only the height and the left padding are read at every draw; the text size and the
         * colours are copied into the paints by the AZTitleDecoration constructor, so changing
         * them afterwards has no effect.
         */
        int mItemHeight;
        int mTextPaddingLeft;
        float mTextSize;
        int mTextColor;
        int mBackgroundColor;

        public TitleAttributes(Context context) {
            mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                    context.getResources().getDisplayMetrics());
            mTextPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    context.getResources().getDisplayMetrics());
            mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                    context.getResources().getDisplayMetrics());
            mTextColor = Color.parseColor("#666666");
            mBackgroundColor = Color.parseColor("#F5F5F5");
        }
    }
}
