/*
 * Shrinks the text size one pixel at a time until the whole text fits on one line inside the view.
 * Each draw calls refitText with the view width, which measures the text on a copy of the view's
 * paint against the width left after padding and compound drawables, then applies the largest size
 * that fits.
 */
package com.dordara.mofish.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 单行缩放的text
 */
public class SingLeLineZoomTextView extends TextView {
    // 画笔
    private Paint mPaint;
    // 保存TextView原始的大小
    private float mTextSize;

    public SingLeLineZoomTextView(Context context) {
        super(context);
    }

    public SingLeLineZoomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingLeLineZoomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void refitText(String text, int textWidth) {
        if (textWidth > 0) {
            // The first size seen with a nonzero width is kept, so every later refit starts again
            // from it and the text can grow back when it gets shorter.
            if (mTextSize == 0) {
                mTextSize = getTextSize();
            }
            float size = mTextSize;
            // 获取paint
            mPaint = new Paint();
            // Measuring on a copy keeps trial sizes off the paint that actually draws the text.
            mPaint.set(getPaint());

            Drawable[] drawables = getCompoundDrawables();
            int drawableWidth = 0;
            for(int i=0;i<drawables.length;i++){
                Drawable drawable = drawables[i];
                if(drawable!=null){
                    drawableWidth+=drawable.getBounds().width();
                }
            }
            textWidth = textWidth-getPaddingLeft()-getPaddingRight()
                    -getCompoundDrawablePadding()-drawableWidth;

            // 获取文本的宽度
            float textLength = getTextLength(size, text);

            // For example, text 300px wide at 40px with 250px free steps down until it fits; if
            // nothing fits, the loop stops at 1px.
            while (textLength > textWidth && size > 1) {
                size--;
                textLength = getTextLength(size, text);
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /**
     * 获取文本的宽度
     */
    private float getTextLength(float textSize, String text) {
        mPaint.setTextSize(textSize);
        return mPaint.measureText(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        refitText(getText().toString(), this.getWidth());
    }
}
