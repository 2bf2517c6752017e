// Stand-in for MarqueeTextView (com.meiji.library): a view that scrolls its texts from right to
// left, moving `step` pixels per frame once startScroll() is called. Configured builder-style:
// setText(String[]).setStep(float).setOrientation(int).create(). Only the horizontal orientation
// (0) is drawn. Text size and colour come from android:textSize / android:textColor.
package com.meiji.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class MarqueeTextView extends View {
    private static final String SEPARATOR = "    ";
    private static final int[] ATTRS = new int[]{android.R.attr.textSize, android.R.attr.textColor};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] mTexts = new String[0];
    private String mContent = "";
    private float mStep = 1f;
    private int mOrientation = 0;
    private float mOffset;
    private boolean mScrolling;

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float defaultSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        mPaint.setTextSize(a.getDimension(0, defaultSize));
        mPaint.setColor(a.getColor(1, Color.BLACK));
        a.recycle();
    }

    public MarqueeTextView setText(String[] texts) {
        mTexts = texts == null ? new String[0] : texts;
        return this;
    }

    public MarqueeTextView setStep(float step) {
        mStep = step;
        return this;
    }

    /** 0 = horizontal. */
    public MarqueeTextView setOrientation(int orientation) {
        mOrientation = orientation;
        return this;
    }

    public MarqueeTextView create() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mTexts.length; i++) {
            if (i > 0) {
                builder.append(SEPARATOR);
            }
            builder.append(mTexts[i] == null ? "" : mTexts[i]);
        }
        mContent = builder.toString();
        mOffset = 0;
        requestLayout();
        invalidate();
        return this;
    }

    public void startScroll() {
        mScrolling = true;
        postInvalidateOnAnimation();
    }

    public void stopScroll() {
        mScrolling = false;
        mOffset = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        int height = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        int width = (int) Math.ceil(mPaint.measureText(mContent)) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mContent.length() == 0) {
            return;
        }
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float baseline = getPaddingTop() + (contentHeight - (fm.descent - fm.ascent)) / 2 - fm.ascent;
        float textWidth = mPaint.measureText(mContent);
        if (!mScrolling) {
            canvas.drawText(mContent, getPaddingLeft(), baseline, mPaint);
            return;
        }
        // The text enters at the right edge and leaves at the left, then starts again.
        float x = getWidth() - mOffset;
        if (x + textWidth < 0) {
            mOffset = 0;
            x = getWidth();
        }
        canvas.drawText(mContent, x, baseline, mPaint);
        mOffset += mStep;
        postInvalidateOnAnimation();
    }
}
