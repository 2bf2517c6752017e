/*
 * Draws a dimmed full-screen layer over an activity, with a rounded hole around one target view,
 * and lays hint components out around that hole. show reads the target's position once and builds
 * a MaskView that holds the hole rectangle. It then adds each component with layout params
 * carrying its anchor, fit and pixel offsets, and attaches the layer to the decor view. MaskView
 * measures, places and draws from that fixed rectangle and reports lifted touches to onTap, which
 * may call dismiss. mMaskView doubles as the showing flag: it is non-null only between show and
 * dismiss.
 */
package com.dordara.mofish.util.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A guide overlay made by {@link GuideBuilder}. show(Activity) adds it on top of the activity's
 * window content; dismiss() removes it. The overlay takes all touches: a tap inside the target
 * calls OnHighTargeClickListener, and with auto-dismiss any tap closes the guide.
 */
public class Guide {

    private final GuideBuilder mBuilder;
    private MaskView mMaskView;

    Guide(GuideBuilder builder) {
        mBuilder = builder;
    }

    public void show(Activity activity) {
        // A second show while the guide is showing is ignored, as is a builder with no target;
        // neither path calls onShown.
        if (mMaskView != null || mBuilder.mTargetView == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        float density = activity.getResources().getDisplayMetrics().density;

        int[] decorLocation = new int[2];
        int[] targetLocation = new int[2];
        // Both positions are window coordinates, so subtracting the decor's origin gives the
        // target's place inside the decor, where the mask fills the parent. Example: target at
        // (40, 300), decor at (0, 0), 8 dp padding at density 2 gives left 24 and top 284.
        decor.getLocationInWindow(decorLocation);
        mBuilder.mTargetView.getLocationInWindow(targetLocation);
        float padding = mBuilder.mPaddingDp * density;
        float left = targetLocation[0] - decorLocation[0] - padding;
        float top = targetLocation[1] - decorLocation[1] - padding;
        // Padding widens every side, so a 100 px wide target with 16 px padding yields a hole from
        // 24 to 156.
        RectF targetRect = new RectF(left, top,
                left + mBuilder.mTargetView.getWidth() + 2 * padding,
                top + mBuilder.mTargetView.getHeight() + 2 * padding);

        // The rect is captured here, so if the target later moves or resizes, the hole stays where
        // it was.
        mMaskView = new MaskView(activity, targetRect, mBuilder.mCornerDp * density, mBuilder.mAlpha);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : mBuilder.mComponents) {
            View view = component.getView(inflater);
            GuideLayoutParams params = new GuideLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.anchor = component.getAnchor();
            params.fit = component.getFitPosition();
            // Offsets are cast to int after scaling, so 3 dp at density 1.5 becomes 4 px (4.5
            // truncated).
            params.offsetX = (int) (component.getXOffset() * density);
            params.offsetY = (int) (component.getYOffset() * density);
            // Every child must carry GuideLayoutParams, because onLayout casts each child's params
            // to that type.
            mMaskView.addView(view, params);
        }
        decor.addView(mMaskView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mBuilder.mOnVisibilityChangedListener != null) {
            mBuilder.mOnVisibilityChangedListener.onShown();
        }
    }

    /** Removes the overlay; does nothing when it is not showing. */
    public void dismiss() {
        if (mMaskView == null) {
            return;
        }
        // The field is cleared even when there is no parent, so a later show can build a new mask.
        ViewGroup parent = (ViewGroup) mMaskView.getParent();
        if (parent != null) {
            parent.removeView(mMaskView);
        }
        mMaskView = null;
        if (mBuilder.mOnVisibilityChangedListener != null) {
            mBuilder.mOnVisibilityChangedListener.onDismiss();
        }
    }

    /**
     * The coordinates are relative to the mask, which fills the decor, so they share targetRect's
     * frame. The target listener fires only for taps inside the padded hole; auto-dismiss then
     * closes the guide whether or not the tap hit it.
     */
    private void onTap(float x, float y) {
        if (mMaskView == null) {
            return;
        }
        if (mMaskView.mTargetRect.contains(x, y) && mBuilder.mOnHighTargeClickListener != null) {
            mBuilder.mOnHighTargeClickListener.onHighTargeClick();
        }
        if (mBuilder.mAutoDismiss) {
            dismiss();
        }
    }

    /** The dimmed layer with the hole, laying out the components around the target. */
    private class MaskView extends ViewGroup {
        final RectF mTargetRect;
        private final float mCorner;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();

        /**
         * A ViewGroup skips onDraw by default, so setWillNotDraw(false) is what makes the dim
         * layer appear at all.
         */
        MaskView(Context context, RectF targetRect, float corner, int alpha) {
            super(context);
            mTargetRect = targetRect;
            mCorner = corner;
            mPaint.setColor(Color.argb(alpha, 0, 0, 0));
            setWillNotDraw(false);
            setClickable(true);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The mask takes the full size it is given; children measured with AT_MOST can wrap
            // their content up to the screen size but no larger.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            for (int i = 0; i < getChildCount(); i++) {
                measureChild(getChildAt(i), MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            }
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                GuideLayoutParams lp = (GuideLayoutParams) child.getLayoutParams();
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                float x;
                float y;
                // Each anchor pins one axis just outside the hole's edge, and the fit picks the
                // other axis. Example: ANCHOR_BOTTOM with FIT_CENTER, hole left 24, right 156,
                // bottom 216, and a child 60 wide gives x = 90 - 30 = 60 and y = 216.
                switch (lp.anchor) {
                    case Component.ANCHOR_LEFT:
                        x = mTargetRect.left - w;
                        y = fitVertical(lp.fit, h);
                        break;
                    case Component.ANCHOR_TOP:
                        x = fitHorizontal(lp.fit, w);
                        y = mTargetRect.top - h;
                        break;
                    case Component.ANCHOR_RIGHT:
                        x = mTargetRect.right;
                        y = fitVertical(lp.fit, h);
                        break;
                    case Component.ANCHOR_OVER:
                        x = mTargetRect.centerX() - w / 2f;
                        y = mTargetRect.centerY() - h / 2f;
                        break;
                    case Component.ANCHOR_BOTTOM:
                    default:
                        x = fitHorizontal(lp.fit, w);
                        y = mTargetRect.bottom;
                        break;
                }
                // The float position is truncated before the pixel offset is added.
                int left = (int) x + lp.offsetX;
                int top = (int) y + lp.offsetY;
                child.layout(left, top, left + w, top + h);
            }
        }

        /**
         * Any fit other than FIT_END or FIT_CENTER, FIT_START included, aligns with the left edge.
         */
        private float fitHorizontal(int fit, int w) {
            if (fit == Component.FIT_END) {
                return mTargetRect.right - w;
            }
            if (fit == Component.FIT_CENTER) {
                return mTargetRect.centerX() - w / 2f;
            }
            return mTargetRect.left;
        }

        private float fitVertical(int fit, int h) {
            if (fit == Component.FIT_END) {
                return mTargetRect.bottom - h;
            }
            if (fit == Component.FIT_CENTER) {
                return mTargetRect.centerY() - h / 2f;
            }
            return mTargetRect.top;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // With even-odd filling, the area covered by both the full rect and the rounded target
            // rect stays unfilled, leaving the hole clear while the rest is dimmed.
            mPath.reset();
            mPath.setFillType(Path.FillType.EVEN_ODD);
            mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            mPath.addRoundRect(mTargetRect, mCorner, mCorner, Path.Direction.CW);
            canvas.drawPath(mPath, mPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only the lift of a touch counts as a tap. Returning true for every event keeps the
            // down and move events here, so the up arrives and nothing beneath the overlay
            // receives touches.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                onTap(event.getX(), event.getY());
            }
            return true;
        }

        /**
         * These overrides keep every child's params a GuideLayoutParams, as onLayout's cast
         * requires; converted params get the default anchor and fit.
         */
        @Override
        public ViewGroup.LayoutParams generateLayoutParams(android.util.AttributeSet attrs) {
            return new GuideLayoutParams(getContext(), attrs);
        }

        @Override
        protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
            return p instanceof GuideLayoutParams;
        }

        @Override
        protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
            return new GuideLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        @Override
        protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
            return new GuideLayoutParams(p.width, p.height);
        }
    }

    /** Where a component sits relative to the target. */
    private static class GuideLayoutParams extends ViewGroup.LayoutParams {
        /**
         * By default a component sits centred below the target.
         */
        int anchor = Component.ANCHOR_BOTTOM;
        int fit = Component.FIT_CENTER;
        int offsetX;
        int offsetY;

        GuideLayoutParams(int width, int height) {
            super(width, height);
        }

        GuideLayoutParams(Context context, android.util.AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
