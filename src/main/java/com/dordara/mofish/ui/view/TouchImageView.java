/*
 * Shows the drawable through a matrix built from two parts. mBaseMatrix fits the picture into the
 * padded view and is rebuilt by resetMatrix whenever the drawable or the size changes. mSuppMatrix
 * holds the user's zoom and pan on top of that fit. Every gesture edits mSuppMatrix and then calls
 * applyMatrix, which combines both into mDrawMatrix, shifts mSuppMatrix so the picture leaves no
 * gap at an edge, and hands the result to the ImageView. onTouchEvent feeds each event to both
 * detectors and decides, per event, whether the parent may intercept.
 */
package com.dordara.mofish.ui.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Zoomable image (a comic page): the picture is fitted to the view, pinch zooms between 1x and
 * MAX_SCALE, a double tap toggles DOUBLE_TAP_SCALE, and a zoomed picture can be dragged. While the
 * picture is not zoomed (or is at an edge) the touch is left to the parent, so a ViewPager can
 * still turn pages. A single tap is reported through OnSingleOnClick.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix mBaseMatrix = new Matrix();
    /**
     * Zoom and pan relative to the fit. getScale reads its x scale, so 1 means the plain fit.
     */
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    /**
     * Scratch array reused by getScale so that touch handling does not allocate.
     */
    private final float[] mValues = new float[9];
    private final RectF mRect = new RectF();

    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;
    private OnSingleOnClick onSingleOnClick;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The MATRIX scale type is needed; with any other type ImageView computes its own matrix
        // and ignores setImageMatrix.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                // The pinch factor is reduced so that the total scale lands inside 1..MAX_SCALE.
                // At scale 3.5 a factor of 1.5 would give 5.25, so the target is 4 and the applied
                // factor is 4 / 3.5 ≈ 1.14.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                factor = target / scale;
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onSingleOnClick != null) {
                    onSingleOnClick.onSingOnClick(e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Any zoom above the tolerance returns to the fit. Otherwise the picture zooms to
                // DOUBLE_TAP_SCALE around the tapped point; from scale 1 the factor is 2 / 1 = 2.
                float target = scale > 1.01f ? 1f : DOUBLE_TAP_SCALE;
                mSuppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Returning false while unzoomed or mid-pinch leaves the drag unused, so panning
                // only moves a zoomed picture.
                if (mScaleDetector.isInProgress() || getScale() <= 1.01f) {
                    return false;
                }
                // distanceX and distanceY are the old position minus the new one, so negating them
                // moves the picture with the finger.
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    public void setOnSingleOnClick(OnSingleOnClick onSingleOnClick) {
        this.onSingleOnClick = onSingleOnClick;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change drops any zoom, because the fit is recomputed and mSuppMatrix reset.
        resetMatrix();
    }

    /**
     * Fits the picture into the view (centred, whole picture visible) and drops any zoom.
     */
    private void resetMatrix() {
        if (mSuppMatrix == null) {
            // Called from the ImageView constructor (android:src) before the fields exist;
            // onSizeChanged fits the picture later.
            return;
        }
        mSuppMatrix.reset();
        mBaseMatrix.reset();
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        // Without a drawable, a laid-out size or an intrinsic size (a ColorDrawable reports -1),
        // the base stays the identity.
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, vw, vh);
            // CENTER scales uniformly by the smaller ratio: a 1000x2000 picture in a 500x500 view
            // scales by 0.25 to 250x500 and is offset 125px horizontally.
            mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private float getScale() {
        mSuppMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    /**
     * Keeps the zoomed picture covering the view (or centred where it is smaller), then shows it.
     */
    private void applyMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        Drawable d = getDrawable();
        if (d != null) {
            mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mDrawMatrix.mapRect(mRect);
            float vw = getWidth() - getPaddingLeft() - getPaddingRight();
            float vh = getHeight() - getPaddingTop() - getPaddingBottom();
            float dx = 0;
            float dy = 0;
            // Per axis, a picture no larger than the view is centred, and a larger one is only
            // pulled back when it leaves a gap. For example, a zoomed width of 1000 in a 500px
            // view with left at 40 moves by -40.
            if (mRect.width() <= vw) {
                dx = (vw - mRect.width()) / 2f - mRect.left;
            } else if (mRect.left > 0) {
                dx = -mRect.left;
            } else if (mRect.right < vw) {
                dx = vw - mRect.right;
            }
            if (mRect.height() <= vh) {
                dy = (vh - mRect.height()) / 2f - mRect.top;
            } else if (mRect.top > 0) {
                dy = -mRect.top;
            } else if (mRect.bottom < vh) {
                dy = vh - mRect.bottom;
            }
            // The correction goes into mSuppMatrix so that later gestures start from the clamped
            // position, and the draw matrix is rebuilt to include it.
            if (dx != 0 || dy != 0) {
                mSuppMatrix.postTranslate(dx, dy);
                mDrawMatrix.set(mBaseMatrix);
                mDrawMatrix.postConcat(mSuppMatrix);
            }
        }
        setImageMatrix(mDrawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // The tolerance above 1 absorbs float error after zooming back to 1.
        boolean zoomed = getScale() > 1.01f;
        if (getParent() != null) {
            // A zoomed picture keeps the drag; a fitted one lets the pager take a swipe.
            getParent().requestDisallowInterceptTouchEvent(zoomed || event.getPointerCount() > 1);
        }
        // Consuming every event keeps the gesture's later events coming here after DOWN, so both
        // detectors see whole gestures; the parent can still take over by intercepting when that
        // is not disallowed.
        return true;
    }

    /**
     * Called from onSingleTapConfirmed, that is, only for a tap that did not turn into a double
     * tap.
     */
    public interface OnSingleOnClick {
        void onSingOnClick(MotionEvent event);
    }
}
