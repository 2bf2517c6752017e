/*
 * Draws 27 index letters in equal rows and turns touches into letter choices. onTouchEvent maps
 * the finger's y to a row, stores it in mChoose, sets mTouching and calls invalidate; onDraw reads
 * those two fields to shift and enlarge the letters around the chosen one. Lifting or cancelling
 * the touch resets both fields, so the bar is drawn flat again.
 */
package com.dordara.mofish.util.ZAList;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical index bar with the letters A to Z and "#". Touching or dragging over it reports the
 * letter under the finger to the OnLetterChangeListener, once per change. While touched, the
 * letters near the finger bulge out to the left in a wave and the selected one is drawn larger
 * in the highlight colour.
 */
public class AZWaveSideBarView extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /** How many letters on each side of the finger take part in the wave. */
    private static final int WAVE_RANGE = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mTextSize;
    private float mWaveAmplitude;
    private int mTextColor = Color.parseColor("#969696");
    private int mSelectTextColor = Color.parseColor("#FF6A2D");

    /**
     * -1 while nothing is chosen; it is reset on every release, so touching the same letter again
     * reports it again.
     */
    private int mChoose = -1;
    private boolean mTouching;
    private OnLetterChangeListener mListener;

    public AZWaveSideBarView(Context context) {
        this(context, null);
    }

    public AZWaveSideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AZWaveSideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics());
        mWaveAmplitude = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0) {
            return;
        }
        // Example: 540 px of padded height gives 27 rows of 20 px.
        float itemHeight = height / (float) LETTERS.length;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            float offset = 0;
            float scale = 1f;
            if (mTouching && mChoose >= 0) {
                int distance = Math.abs(i - mChoose);
                if (distance <= WAVE_RANGE) {
                    // The factor falls from 1 at the chosen letter to cos(3π/8) three rows away:
                    // factors 1, 0.92, 0.71 and 0.38 give scales 1.5, 1.46, 1.35 and 1.19, and
                    // rows four or more away stay flat.
                    float factor = (float) Math.cos(distance * Math.PI / (2 * (WAVE_RANGE + 1)));
                    offset = mWaveAmplitude * factor;
                    scale = 1f + 0.5f * factor;
                }
            }
            boolean selected = i == mChoose;
            mPaint.setColor(selected ? mSelectTextColor : mTextColor);
            mPaint.setFakeBoldText(selected);
            mPaint.setTextSize(mTextSize * scale);
            // ascent is negative and descent positive, so subtracting their mean centres the
            // glyphs on the row; this is recomputed for each letter because the text size changes
            // from letter to letter.
            float baseline = getPaddingTop() + itemHeight * i + itemHeight / 2f - (mPaint.ascent() + mPaint.descent()) / 2f;
            // Subtracting the offset moves the wave to the left.
            canvas.drawText(LETTERS[i], centerX - offset, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0) {
            return false;
        }
        // Example: with 20 px rows, y = 45 gives 2.25, so index 2, "C"; the clamp keeps drags
        // above or below the bar on "A" or "#".
        int index = (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mTouching = true;
                if (index != mChoose) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onLetterChange(LETTERS[index]);
                    }
                }
                invalidate();
                // Returning true for ACTION_DOWN makes the view receive the move and up events
                // that follow.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                mChoose = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnLetterChangeListener {
        void onLetterChange(String letter);
    }
}
