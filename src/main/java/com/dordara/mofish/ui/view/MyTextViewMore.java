/*
 * Text view that, when its text lays out to more lines than the max line count, cuts the text at
 * the end of the last allowed line just before drawing. Set showEndPoint beforehand to get an
 * ellipsis ending, and read isTextMore afterwards to learn whether a cut happened.
 */
package com.dordara.mofish.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.SpanUtils;
import com.dordara.mofish.util.LogUtil;

/**
 * 重写textview 超出最大行数时截断展示
 */
public class MyTextViewMore  extends AppCompatTextView {

    private Context mContext;
    /**
     * When true, the cut text loses two more characters and ends with "..." plus two spaces.
     */
    private boolean showEndPoint;
    private boolean isTextMore;

    public MyTextViewMore(Context context) {
        super(context);
        mContext = context;

    }

    public MyTextViewMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        if (getLineCount() > getMaxLines()) {
            LogUtil.i("afafafafa", "true" + getText().toString().length());
            isTextMore = true;
            // Offset just past the last allowed line (index maxLines - 1); e.g. with 3 max lines
            // and the third ending at 120, the ellipsis branch keeps chars 0 to 117.
            int lineEndIndex = getLayout().getLineVisibleEnd(getMaxLines() - 1);
            if (showEndPoint) {
                // create() replaces this view's text with the built span, so the following layout
                // uses the cut text.
                SpanUtils.with(this)
                        .append(text.subSequence(0, lineEndIndex - 2))
                        .append("...")
                        .append("  ")
                        .create();
            } else {
                SpanUtils.with(this)
                        .append(text.subSequence(0, lineEndIndex))
                        .create();
            }
        } else {
            LogUtil.i("afafafafa", "false" + getText().toString().length());
        }
        super.onDraw(canvas);
    }

    public void showEndPoint(boolean showEndPoint){
        this.showEndPoint = showEndPoint;

    }

    public boolean isTextMore() {
        return isTextMore;
    }
}
