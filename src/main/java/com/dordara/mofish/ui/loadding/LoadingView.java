/*
 * Draws eight dots on a ring centred in the padded area and lights them in turn. An endless linear
 * ValueAnimator moves mHead one dot per step, and onDraw fades and shrinks each dot by how far it
 * trails the head. The attach, detach and visibility callbacks all go through start() and stop(),
 * which keep at most one animator alive.
 */
package com.dordara.mofish.ui.loadding;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

/**
 * Spinner of the loading dialog: a ring of dots whose brightness runs round the circle. It animates
 * only while attached and visible.
 */
public class LoadingView extends View {

    private static final int DOT_COUNT = 8;
    /**
     * One round takes 960 ms, so with 8 dots the head moves every 120 ms.
     */
    private static final long ROUND_DURATION = 960;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mColor = Color.GRAY;
    /**
     * Index of the brightest dot, advanced by the animator.
     */
    private int mHead;
    private ValueAnimator mAnimator;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Colour of the dots; their alpha is set per dot when drawing.
     */
    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 40dp square unless the layout says otherwise.
        int def = (int) (40 * getResources().getDisplayMetrics().density);
        // resolveSize keeps the 40dp default when the size is unspecified, caps it under an
        // AT_MOST limit, and takes an exact size as given. At density 3 the default is 120 px.
        setMeasuredDimension(resolveSize(def, widthMeasureSpec), resolveSize(def, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h);
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        // The dots fit inside the square: for a 100 px square each dot has radius 10 and the
        // centres lie on a ring of radius 40, so the outer edges touch the square.
        float dotRadius = size / 10f;
        float ringRadius = size / 2f - dotRadius;
        for (int i = 0; i < DOT_COUNT; i++) {
            // The head dot is opaque, the ones behind it fade out.
            int age = (mHead - i + DOT_COUNT) % DOT_COUNT;
            // age is how many steps dot i trails the head: with mHead 2, dot 1 has age 1 and dot 3
            // age 7, the oldest. 200 / 8 is the integer 25, so alpha falls from 255 at age 0 to 80
            // at age 7.
            int alpha = 255 - age * (200 / DOT_COUNT);
            mPaint.setColor(mColor);
            mPaint.setAlpha(alpha * Color.alpha(mColor) / 255);
            double angle = 2 * Math.PI * i / DOT_COUNT - Math.PI / 2;
            // Dot 0 sits at the top (angle -π/2), and each step of age shrinks a dot by 5%, down
            // to 65% of dotRadius at age 7.
            canvas.drawCircle(cx + (float) (ringRadius * Math.cos(angle)),
                    cy + (float) (ringRadius * Math.sin(angle)),
                    dotRadius * (1f - age * 0.05f), mPaint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This also fires when an ancestor's visibility changes, with that ancestor's value, so
        // hiding a parent stops the animation as well.
        if (visibility == VISIBLE && isAttachedToWindow()) {
            start();
        } else {
            stop();
        }
    }

    private void start() {
        if (mAnimator != null) {
            return;
        }
        // ofInt includes the end value 8, which the update listener folds back to 0 with %
        // DOT_COUNT.
        mAnimator = ValueAnimator.ofInt(0, DOT_COUNT);
        mAnimator.setDuration(ROUND_DURATION);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int head = ((Integer) animation.getAnimatedValue()) % DOT_COUNT;
                // Many animation frames fall inside one 120 ms step; redrawing only when the head
                // moves skips the rest.
                if (head != mHead) {
                    mHead = head;
                    invalidate();
                }
            }
        });
        mAnimator.start();
    }

    private void stop() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }
}
