/*
 * Text view that ends over-long text with an ellipsis: when laid-out lines exceed the max line
 * count it cuts at the last allowed line's end, drops two characters and appends "..." plus two
 * spaces before drawing. isTextMore reports whether a cut happened.
 */
package com.dordara.mofish.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.SpanUtils;

public class MyTextViewPostImage extends AppCompatTextView {


    private Context mContext;
    private boolean isTextMore;

    public MyTextViewPostImage(Context context) {
        super(context);
        mContext = context;

    }

    public MyTextViewPostImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        CharSequence text = getText();
        if (getLineCount() > getMaxLines()) {
            // Set only here; nothing in this class sets it back to false.
            isTextMore = true;
            int lineEndIndex = getLayout().getLineVisibleEnd(getMaxLines() - 1);
                SpanUtils.with(this)
                        .append(text.subSequence(0, lineEndIndex - 2))
                        .append("...")
                        .append("  ")
                        .create();
        }
        super.onDraw(canvas);
    }

    public boolean isTextMore() {
        return isTextMore;
    }
}
