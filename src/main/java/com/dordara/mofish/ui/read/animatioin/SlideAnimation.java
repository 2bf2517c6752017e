package com.dordara.mofish.ui.read.animatioin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.Scroller;

/**
 * Slide turn: both pages move together, side by side. Turning to the next page, the current page
 * leaves to the left while the next one follows from the right; turning back, the previous page
 * comes in from the left and pushes the current one out to the right.
 */
public class SlideAnimation extends AnimationProvider {

    public SlideAnimation(Bitmap curPageBitmap, Bitmap nextPageBitmap, int width, int height) {
        super(curPageBitmap, nextPageBitmap, width, height);
    }

    /**
     * How far the pages have moved: -width..0 for next, 0..width for pre.
     */
    private float offset() {
        float dx = mTouchX - mStartX;
        if (mDirection == Direction.next) {
            return Math.max(-mScreenWidth, Math.min(0, dx));
        }
        return Math.max(0, Math.min(mScreenWidth, dx));
    }

    @Override
    public void drawMove(Canvas canvas) {
        float offset = offset();
        if (mDirection == Direction.next) {
            canvas.drawBitmap(mCurPageBitmap, offset, 0, null);
            canvas.drawBitmap(mNextPageBitmap, offset + mScreenWidth, 0, null);
        } else {
            canvas.drawBitmap(mNextPageBitmap, offset - mScreenWidth, 0, null);
            canvas.drawBitmap(mCurPageBitmap, offset, 0, null);
        }
    }

    @Override
    public void startAnimation(Scroller scroller) {
        float targetX;
        if (isCancel) {
            targetX = mStartX;
        } else if (mDirection == Direction.next) {
            targetX = mStartX - mScreenWidth;
        } else {
            targetX = mStartX + mScreenWidth;
        }
        int dx = (int) (targetX - mTouchX);
        scroller.startScroll((int) mTouchX, (int) mTouchY, dx, 0, durationFor(dx));
    }
}
