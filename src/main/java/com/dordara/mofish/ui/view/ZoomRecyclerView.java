/*
 * Zooms and pans the whole drawn list through one scale-and-translation transform held in mScale,
 * mTranX and mTranY. dispatchDraw applies that transform to the canvas. dispatchTouchEvent maps
 * each touch back into content coordinates for the children and the list, and onTouchEvent maps it
 * forward again so the pinch detector and the sideways pan work in screen positions. zoomAround is
 * the only place the scale changes; both the pinch listener and the double-tap animator call it.
 * clampTranslation keeps the scaled content covering the view after every change, while vertical
 * scrolling stays with RecyclerView.
 */
package com.dordara.mofish.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The comic reader's vertical list, zoomable as a whole: pinch zooms between 1x and MAX_SCALE,
 * onDoubleTapRecyclerView toggles DOUBLE_TAP_SCALE around the tapped point, and a zoomed list can
 * be dragged sideways while the list itself still scrolls vertically.
 */
public class ZoomRecyclerView extends RecyclerView {

    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;
    /**
     * Length of the double-tap zoom animation in milliseconds.
     */
    private static final long ANIM_DURATION = 250;

    /**
     * Mapping used throughout: view point = content point * mScale + (mTranX, mTranY); mScale
     * stays within 1..MAX_SCALE and the translations within clampTranslation's range.
     */
    private float mScale = 1f;
    private float mTranX = 0f;
    private float mTranY = 0f;
    /**
     * Last x, in view coordinates, of the pointer that drives the sideways pan.
     */
    private float mLastX;
    /**
     * Id of that pointer; it is reset to INVALID_POINTER_ID when the gesture ends.
     */
    private int mActivePointerId = MotionEvent.INVALID_POINTER_ID;
    private ScaleGestureDetector mScaleDetector;
    /**
     * Kept so that a new double tap can cancel an animation that is still running.
     */
    private ValueAnimator mAnimator;

    public ZoomRecyclerView(Context context) {
        this(context, null);
    }

    public ZoomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Current scale times this step's factor, clamped: at 2.5x a factor of 1.5 gives
                // 3.75, which is held at 3.
                float newScale = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
                zoomAround(newScale, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /**
     * Zooms to DOUBLE_TAP_SCALE around the tap, or back to 1x when already zoomed.
     */
    public void onDoubleTapRecyclerView(MotionEvent e) {
        final float fromScale = mScale;
        // Any scale above 1.01 counts as zoomed and animates back to 1x; a scale a pinch left at,
        // say, 1.005 counts as unzoomed and goes to 2x.
        final float toScale = mScale > 1.01f ? 1f : DOUBLE_TAP_SCALE;
        // The list's listeners get content coordinates (dispatchTouchEvent); the focus is in view ones.
        final float focusX = e.getX() * mScale + mTranX;
        // Example: a tap at content (100, 40) with mScale 2 and translation (-150, -20) gives the
        // view focus (50, 60).
        final float focusY = e.getY() * mScale + mTranY;
        // Cancelling first keeps two animators from driving zoomAround at the same time.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // The focus is computed once, so every frame zooms around the same screen point while
        // mScale changes between frames.
        mAnimator = ValueAnimator.ofFloat(fromScale, toScale);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // zoomAround recomputes the content point from the current scale each frame, so
                // the tapped content stays under the focus.
                zoomAround((Float) animation.getAnimatedValue(), focusX, focusY);
            }
        });
        mAnimator.start();
    }

    /**
     * Sets the scale keeping the content point under (focusX, focusY) in place.
     */
    private void zoomAround(float newScale, float focusX, float focusY) {
        // Content point under the focus before the change.
        float contentX = (focusX - mTranX) / mScale;
        // Example: focus 50, mTranX -150 and mScale 2 give content x 100; a new scale of 3 then
        // gives mTranX = 50 - 300 = -250.
        float contentY = (focusY - mTranY) / mScale;
        mScale = newScale;
        mTranX = focusX - contentX * mScale;
        mTranY = focusY - contentY * mScale;
        // Clamping can move the focused point when zooming near an edge; zooming back to 1x always
        // ends with both translations at 0.
        clampTranslation();
        // Only dispatchDraw uses the transform, so a redraw is needed to show it.
        invalidate();
    }

    private void clampTranslation() {
        // The translation must lie between size * (1 - scale) and 0, so the content edges never
        // come inside the view edges. At scale 2 and width 1080, mTranX stays within [-1080, 0];
        // at scale 1 both bounds are 0.
        float minX = getWidth() - getWidth() * mScale;
        float minY = getHeight() - getHeight() * mScale;
        mTranX = Math.max(minX, Math.min(0f, mTranX));
        mTranY = Math.max(minY, Math.min(0f, mTranY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // save and restore limit the transform to this pass over the children, leaving the canvas
        // as it was for anything drawn afterwards.
        canvas.save();
        canvas.translate(mTranX, mTranY);
        // Translate then scale maps a content point p to p * mScale + translation, the same
        // mapping zoomAround assumes.
        canvas.scale(mScale, mScale);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children and the list see content coordinates, undoing the transform applied in dispatchDraw.
        Matrix toContent = new Matrix();
        // Inverse mapping, (p - translation) / mScale: a touch at view x 50 with mTranX -150 and
        // mScale 2 reaches the list at content x 100.
        toContent.setTranslate(-mTranX, -mTranY);
        toContent.postScale(1f / mScale, 1f / mScale);
        // The mapped copy leaves the caller's event unchanged and is recycled once dispatch
        // returns.
        MotionEvent mapped = MotionEvent.obtain(ev);
        mapped.transform(toContent);
        boolean handled = super.dispatchTouchEvent(mapped);
        mapped.recycle();
        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Zoom and pan work in view coordinates; the list scrolls in content coordinates.
        MotionEvent content = e;
        // The event arrives here already in content coordinates; this matrix maps it back to view
        // coordinates, so content x 100 becomes 100 * 2 - 150 = 50.
        Matrix toView = new Matrix();
        toView.setScale(mScale, mScale);
        toView.postTranslate(mTranX, mTranY);
        // content keeps the original event for super.onTouchEvent, and e becomes a view-coordinate
        // copy that is recycled before returning.
        e = MotionEvent.obtain(content);
        e.transform(toView);
        // The detector sees every event, so it can follow pointers going down and up and call
        // onScale.
        mScaleDetector.onTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // On ACTION_DOWN the only pointer is at index 0.
                mActivePointerId = e.getPointerId(0);
                mLastX = e.getX();
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = e.findPointerIndex(mActivePointerId);
                // A negative index means the tracked pointer is not in this event, and the move is
                // ignored.
                if (index < 0) {
                    break;
                }
                float x = e.getX(index);
                // The pan runs only while zoomed and not pinching; at 1x the clamp would hold
                // mTranX at 0 anyway.
                if (mScale > 1.01f && !mScaleDetector.isInProgress()) {
                    // Sideways drag pans the zoomed content; the vertical part scrolls the list.
                    mTranX += x - mLastX;
                    clampTranslation();
                    invalidate();
                }
                // mLastX is updated even when not panning, so a pan that begins later does not
                // jump by earlier movement.
                mLastX = x;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                int pointerIndex = e.getActionIndex();
                if (e.getPointerId(pointerIndex) == mActivePointerId) {
                    // When the tracked pointer lifts, the other of the first two pointers takes
                    // over, and mLastX moves to its x so the pan does not jump.
                    int newIndex = pointerIndex == 0 ? 1 : 0;
                    mActivePointerId = e.getPointerId(newIndex);
                    mLastX = e.getX(newIndex);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            default:
                break;
        }
        // This is read before recycling the copy; a pointer count above 1 also covers the start of
        // a pinch before the detector reports it in progress.
        boolean pinching = mScaleDetector.isInProgress() || e.getPointerCount() > 1;
        e.recycle();
        if (pinching) {
            // A pinch does not scroll the list.
            return true;
        }
        // Single-finger events reach RecyclerView in content coordinates, so scroll distances are
        // measured in content units.
        return super.onTouchEvent(content);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size changes the allowed translation range, so the current translation is brought
        // back inside it.
        clampTranslation();
    }
}
