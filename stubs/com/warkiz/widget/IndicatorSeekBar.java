// Stand-in for IndicatorSeekBar (com.warkiz.widget): a display-only seek bar that draws its track,
// progress, optional tick marks and thumb for the value given to setProgress. Range and tick count
// come from app:isb_min / isb_max / isb_progress / isb_ticks_count (read by name; defaults 0, 100,
// 0, 0). No dragging and no listener.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class IndicatorSeekBar extends View {
    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mMin;
    private float mMax;
    private float mProgress;
    private int mTicksCount;
    private final float mTrackSize;
    private final float mThumbRadius;
    private final float mTickRadius;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMin = readFloat(attrs, "isb_min", 0f);
        mMax = readFloat(attrs, "isb_max", 100f);
        if (mMax <= mMin) {
            mMax = mMin + 1f;
        }
        mTicksCount = (int) readFloat(attrs, "isb_ticks_count", 0f);
        mProgress = clamp(readFloat(attrs, "isb_progress", mMin));
        mTrackSize = dp(2f);
        mThumbRadius = dp(7f);
        mTickRadius = dp(3f);
    }

    private static float readFloat(AttributeSet attrs, String name, float defaultValue) {
        // Values are read as raw strings, so a resource reference such as @integer/x fails to
        // parse and gives the default here, while the library resolves it through styled
        // attributes.
        String value = attrs == null ? null : attrs.getAttributeValue(RES_AUTO, name);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float clamp(float progress) {
        return Math.max(mMin, Math.min(mMax, progress));
    }

    public void setProgress(float progress) {
        mProgress = clamp(progress);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(mThumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * No indicator bubble and no tick texts are drawn here, though the library can show them.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft() + mThumbRadius;
        float right = getWidth() - getPaddingRight() - mThumbRadius;
        if (right <= left) {
            return;
        }
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float thumbX = left + (right - left) * (mProgress - mMin) / (mMax - mMin);

        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mTrackSize);
        mPaint.setColor(Color.parseColor("#D7D7D7"));
        canvas.drawLine(thumbX, cy, right, cy, mPaint);
        mPaint.setColor(Color.parseColor("#FF4081"));
        canvas.drawLine(left, cy, thumbX, cy, mPaint);

        if (mTicksCount > 1) {
            for (int i = 0; i < mTicksCount; i++) {
                float x = left + (right - left) * i / (mTicksCount - 1);
                mPaint.setColor(x <= thumbX ? Color.parseColor("#FF4081") : Color.parseColor("#D7D7D7"));
                canvas.drawCircle(x, cy, mTickRadius, mPaint);
            }
        }
        mPaint.setColor(Color.parseColor("#FF4081"));
        canvas.drawCircle(thumbX, cy, mThumbRadius, mPaint);
    }
}
