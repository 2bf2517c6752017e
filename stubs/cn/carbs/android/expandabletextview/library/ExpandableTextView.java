// Stand-in for carbs' ExpandableTextView (cn.carbs.android.expandabletextview.library): a TextView
// that, when its text needs more than 2 lines, shows the first lines ending in "... 展开" and toggles
// to the full text ending in " 收起" when clicked, telling the OnExpandListener. The state can be set
// per bind with updateForRecyclerView (width to use before the view is laid out, state).
package cn.carbs.android.expandabletextview.library;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class ExpandableTextView extends TextView {
    public static final int STATE_SHRINK = 0;
    public static final int STATE_EXPAND = 1;

    private static final String ELLIPSIS_HINT = "...";
    private static final String GAP_TO_EXPAND_HINT = " ";
    private static final String GAP_TO_SHRINK_HINT = " ";
    private static final String TO_EXPAND_HINT = "展开";
    private static final String TO_SHRINK_HINT = "收起";
    private static final int MAX_LINES_ON_SHRINK = 2;
    private static final int TO_EXPAND_HINT_COLOR = 0xFF3498DB;
    private static final int TO_SHRINK_HINT_COLOR = 0xFFE74C3C;

    private boolean mInitialized;
    private CharSequence mOrigText;
    private BufferType mBufferType = BufferType.NORMAL;
    private int mCurrState = STATE_SHRINK;
    private int mFutureTextViewWidth = 0;
    private OnExpandListener mOnExpandListener;

    public interface OnExpandListener {
        void onExpand(ExpandableTextView view);

        void onShrink(ExpandableTextView view);
    }

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    /**
     * In this stub, attrs only reach TextView. The carbs ExpandableTextView also reads its etv_
     * attributes here, so the two lines kept on shrink, the hint texts and the colors, which are
     * fixed above, are configurable there.
     */
    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mInitialized = true;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        if (mOrigText != null) {
            setTextInternal(getNewTextByConfig(), mBufferType);
        }
    }

    public void setExpandListener(OnExpandListener listener) {
        mOnExpandListener = listener;
    }

    public int getExpandState() {
        return mCurrState;
    }

    public void updateForRecyclerView(CharSequence text, int futureTextViewWidth, int expandState) {
        mFutureTextViewWidth = futureTextViewWidth;
        mCurrState = expandState;
        setText(text);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        mOrigText = text;
        mBufferType = type;
        if (!mInitialized) {
            // Called from TextView's constructor, before this class is set up.
            super.setText(text, type);
            return;
        }
        setTextInternal(getNewTextByConfig(), type);
    }

    private void setTextInternal(CharSequence text, BufferType type) {
        super.setText(text, type);
    }

    private void toggle() {
        if (mCurrState == STATE_SHRINK) {
            mCurrState = STATE_EXPAND;
            if (mOnExpandListener != null) {
                mOnExpandListener.onExpand(this);
            }
        } else {
            mCurrState = STATE_SHRINK;
            if (mOnExpandListener != null) {
                mOnExpandListener.onShrink(this);
            }
        }
        setTextInternal(getNewTextByConfig(), mBufferType);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw && mOrigText != null) {
            // The width is known now; the shrunk text is rebuilt for it after this layout pass.
            post(new Runnable() {
                @Override
                public void run() {
                    setTextInternal(getNewTextByConfig(), mBufferType);
                }
            });
        }
    }

    private CharSequence getNewTextByConfig() {
        if (TextUtils.isEmpty(mOrigText)) {
            return mOrigText;
        }
        int width = getWidth();
        if (width <= 0) {
            width = mFutureTextViewWidth;
        }
        int layoutWidth = width - getPaddingLeft() - getPaddingRight();
        if (layoutWidth <= 0) {
            return mOrigText;
        }
        TextPaint paint = getPaint();
        Layout layout = new StaticLayout(mOrigText, paint, layoutWidth, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        if (layout.getLineCount() <= MAX_LINES_ON_SHRINK) {
            return mOrigText;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (mCurrState == STATE_SHRINK) {
            int lastLine = MAX_LINES_ON_SHRINK - 1;
            int lineStart = layout.getLineStart(lastLine);
            int lineEnd = layout.getLineEnd(lastLine);
            String tail = ELLIPSIS_HINT + GAP_TO_EXPAND_HINT + TO_EXPAND_HINT;
            float tailWidth = paint.measureText(tail);
            // Drops characters from the end of the last shown line until the hint fits after it.
            int end = lineEnd;
            while (end > lineStart) {
                CharSequence lastLineText = mOrigText.subSequence(lineStart, end);
                if (paint.measureText(lastLineText, 0, lastLineText.length()) + tailWidth <= layoutWidth) {
                    break;
                }
                end--;
            }
            while (end > lineStart && (mOrigText.charAt(end - 1) == '\n' || mOrigText.charAt(end - 1) == '\r')) {
                end--;
            }
            builder.append(mOrigText.subSequence(0, end));
            builder.append(ELLIPSIS_HINT);
            builder.append(GAP_TO_EXPAND_HINT);
            int hintStart = builder.length();
            builder.append(TO_EXPAND_HINT);
            builder.setSpan(new ForegroundColorSpan(TO_EXPAND_HINT_COLOR), hintStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            builder.append(mOrigText);
            builder.append(GAP_TO_SHRINK_HINT);
            int hintStart = builder.length();
            builder.append(TO_SHRINK_HINT);
            builder.setSpan(new ForegroundColorSpan(TO_SHRINK_HINT_COLOR), hintStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
