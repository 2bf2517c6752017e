/*
 * Extends the platform horizontal ProgressBar by reserving a strip the indicator's height above
 * the bar. onMeasure adds that height, and updateProgressDrawableBounds pushes the progress
 * drawable's top down by the same amount whenever the size or the indicator changes. onDraw lets
 * the bar paint itself, then draws the indicator and its number on top at the x that matches
 * getProgress()/getMax(). The indicator's own bounds only supply its size; they are swapped for
 * drawing and restored, so callers can keep sizing it through setBounds.
 */
package com.dordara.mofish.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar with an indicator above the progress end: a drawable (a bubble) with the
 * value written on it. The value shown is lastIntergral + progress, so a bar that measures progress
 * within a level still shows the absolute points.
 */
public class SaundProgressBar extends ProgressBar {

    private Drawable mIndicator;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Offset added only to the displayed number; it changes neither the fill nor the max.
     */
    private int mLastIntergral = 0;
    private final Rect mTextBounds = new Rect();

    public SaundProgressBar(Context context) {
        this(context, null);
    }

    public SaundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public SaundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Centre alignment matches the default case in onDraw, where x is the indicator's
        // mid-point.
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Drawable drawn above the progress end. Its bounds give its size, so set them first.
     */
    public void setProgressIndicator(Drawable indicator) {
        mIndicator = indicator;
        requestLayout();
        // Before the first layout the width and height are 0, so this returns early and
        // onSizeChanged sets the bounds later.
        updateProgressDrawableBounds(getWidth(), getHeight());
        invalidate();
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    /**
     * Text size in px.
     */
    public void setTextSize(int size) {
        mTextPaint.setTextSize(size);
        invalidate();
    }

    public void setTextAlign(Paint.Align align) {
        mTextPaint.setTextAlign(align);
        invalidate();
    }

    /**
     * Points at the start of the bar, added to the progress for the indicator text.
     */
    public void setLastIntergral(int lastIntergral) {
        mLastIntergral = lastIntergral;
        invalidate();
    }

    private int getIndicatorHeight() {
        if (mIndicator == null) {
            return 0;
        }
        Rect bounds = mIndicator.getBounds();
        int h = bounds.height();
        // Empty bounds fall back to the intrinsic size; a negative intrinsic size, which means the
        // drawable has none, counts as 0.
        return h > 0 ? h : Math.max(0, mIndicator.getIntrinsicHeight());
    }

    private int getIndicatorWidth() {
        if (mIndicator == null) {
            return 0;
        }
        Rect bounds = mIndicator.getBounds();
        int w = bounds.width();
        return w > 0 ? w : Math.max(0, mIndicator.getIntrinsicWidth());
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mIndicator != null) {
            // The indicator sits above the bar, so the view grows by its height.
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() + getIndicatorHeight());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateProgressDrawableBounds(w, h);
    }

    /**
     * Moves the bar itself below the indicator area.
     */
    private void updateProgressDrawableBounds(int w, int h) {
        Drawable d = getProgressDrawable();
        if (d == null || w <= 0 || h <= 0) {
            return;
        }
        int right = w - getPaddingLeft() - getPaddingRight();
        int bottom = h - getPaddingTop() - getPaddingBottom();
        // Clamping to bottom keeps the bounds from inverting when the indicator is taller than the
        // padded height; the bar then gets zero height.
        int top = Math.min(getIndicatorHeight(), bottom);
        d.setBounds(0, top, right, bottom);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIndicator == null) {
            return;
        }
        int barWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // The progress fraction is clamped to 0..1; with max 0 the indicator stays at the bar's
        // start.
        float scale = getMax() > 0 ? (float) getProgress() / getMax() : 0f;
        scale = Math.max(0f, Math.min(1f, scale));
        int indicatorWidth = getIndicatorWidth();
        int indicatorHeight = getIndicatorHeight();
        // Centred on the progress end, kept inside the view.
        int left = getPaddingLeft() + (int) (barWidth * scale) - indicatorWidth / 2;
        // Bar 200px wide with no padding, progress 50 of 100 and a 40px indicator: left = 100 - 20
        // = 80. At progress 100 left would be 180, which is clamped to 200 - 40 = 160.
        left = Math.max(0, Math.min(left, getWidth() - indicatorWidth));
        int top = getPaddingTop();

        canvas.save();
        canvas.translate(left, top);
        // getBounds returns the drawable's live rect, which setBounds overwrites, so a copy is
        // needed to restore it.
        Rect old = new Rect(mIndicator.getBounds());
        mIndicator.setBounds(0, 0, indicatorWidth, indicatorHeight);
        mIndicator.draw(canvas);
        mIndicator.setBounds(old);

        // With setLastIntergral(1200) and progress 35, the text reads 1235.
        String text = String.valueOf(getProgress() + mLastIntergral);
        mTextPaint.getTextBounds(text, 0, text.length(), mTextBounds);
        float x;
        switch (mTextPaint.getTextAlign()) {
            case LEFT:
                x = 0;
                break;
            case RIGHT:
                x = indicatorWidth;
                break;
            default:
                x = indicatorWidth / 2f;
                break;
        }
        // Vertically centred in the indicator.
        float y = indicatorHeight / 2f - mTextBounds.exactCenterY();
        // exactCenterY is negative for glyphs above the baseline, so subtracting it lowers the
        // baseline until the text box's centre meets the indicator's centre.
        canvas.drawText(text, x, y, mTextPaint);
        canvas.restore();
    }
}
