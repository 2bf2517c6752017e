/*
 * Each frame draws both bitmaps from the finger's horizontal distance to the down point, clamped
 * to one page width, plus a shadow at the moving edge. startAnimation scrolls the finger on until
 * that distance is a full width, or back until it is zero. The finger's height plays no part.
 */
package com.dordara.mofish.ui.read.animatioin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.widget.Scroller;

/**
 * Cover turn: the upper page slides sideways over the lower one, which stays still. Turning to
 * the next page, the current page slides off to the left; turning back, the previous page slides
 * in from the left over the current one. A shadow runs along the moving page's edge.
 */
public class CoverAnimation extends AnimationProvider {

    private static final int SHADOW_WIDTH = 30;
    private final GradientDrawable mShadow;

    public CoverAnimation(Bitmap curPageBitmap, Bitmap nextPageBitmap, int width, int height) {
        super(curPageBitmap, nextPageBitmap, width, height);
        mShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0x66000000, 0x00000000});
        mShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    /**
     * How far the moving page is from its resting place: -width..0 for next, 0..width for pre.
     */
    private float offset() {
        float dx = mTouchX - mStartX;
        if (mDirection == Direction.next) {
            // For next the offset is clamped to -width..0: start 900 and finger 600 give -300, and
            // a finger right of its start gives 0.
            return Math.max(-mScreenWidth, Math.min(0, dx));
        }
        return Math.max(0, Math.min(mScreenWidth, dx));
    }

    @Override
    public void drawMove(Canvas canvas) {
        float offset = offset();
        float edge;
        if (mDirection == Direction.next) {
            canvas.drawBitmap(mNextPageBitmap, 0, 0, null);
            canvas.drawBitmap(mCurPageBitmap, offset, 0, null);
            edge = offset + mScreenWidth;
        } else {
            canvas.drawBitmap(mCurPageBitmap, 0, 0, null);
            // The previous page is drawn at offset - width, so at offset 0 it is fully off-screen
            // to the left and at offset width it covers the page.
            canvas.drawBitmap(mNextPageBitmap, offset - mScreenWidth, 0, null);
            edge = offset;
        }
        // The shadow is drawn only while the moving edge is inside the page, just to its right
        // over the lower page.
        if (edge > 0 && edge < mScreenWidth) {
            mShadow.setBounds((int) edge, 0, (int) edge + SHADOW_WIDTH, mScreenHeight);
            mShadow.draw(canvas);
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
        // Targets: a cancel returns the offset to 0, next ends it at -width and pre at +width. The
        // scroll starts from the current finger point, so the turn goes on from where the finger
        // left it.
        int dx = (int) (targetX - mTouchX);
        scroller.startScroll((int) mTouchX, (int) mTouchY, dx, 0, durationFor(dx));
    }
}
