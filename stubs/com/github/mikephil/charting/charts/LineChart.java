// Stand-in for MPAndroidChart 3.0.x's LineChart: holds LineData and its axes and draws a simple
// line chart: x grid lines and x labels at the label positions, each data set as a linear or
// horizontal-bezier line with optional fill (colour or drawable) down to the fill formatter's y,
// point circles, value texts from the value formatter and the description. No touch, zoom,
// highlight, legend or y-axis drawing.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChart extends View implements LineDataProvider {
    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();

    private boolean mTouchEnabled = true;
    private boolean mCustomViewPortEnabled = false;
    private float mOffsetLeft;
    private float mOffsetTop;
    private float mOffsetRight;
    private float mOffsetBottom;
    private float mPhaseY = 1f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final float mDensity;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public void setData(LineData data) {
        mData = data;
        notifyDataSetChanged();
    }

    public LineData getData() {
        return mData;
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /**
     * Only stores the flag: this stub handles no touch input, while the library's chart turns its
     * touch gestures on or off with it.
     */
    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /** Fixed offsets (px) of the drawing area from the view's edges. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mCustomViewPortEnabled = true;
        mOffsetLeft = left;
        mOffsetTop = top;
        mOffsetRight = right;
        mOffsetBottom = bottom;
        invalidate();
    }

    /** Recomputes the axis ranges from the data. */
    public void notifyDataSetChanged() {
        if (mData == null || mData.getEntryCount() == 0) {
            return;
        }
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
        invalidate();
    }

    /** Grows the lines up from the bottom over the given milliseconds. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private float dp(float value) {
        return value * mDensity;
    }

    private float xToPixel(float x) {
        float range = mXAxis.mAxisRange == 0f ? 1f : mXAxis.mAxisRange;
        return mViewPortHandler.contentLeft() + (x - mXAxis.getAxisMinimum()) / range * mViewPortHandler.contentWidth();
    }

    private float yToPixel(float y) {
        float range = mAxisLeft.mAxisRange == 0f ? 1f : mAxisLeft.mAxisRange;
        return mViewPortHandler.contentBottom() - (y - mAxisLeft.getAxisMinimum()) / range * mViewPortHandler.contentHeight();
    }

    /**
     * Scales each y from the axis minimum, so at phase 0 every line lies on the bottom edge; the
     * library multiplies y by the phase, so its lines grow from zero.
     */
    private float animatedYToPixel(float y) {
        float base = mAxisLeft.getAxisMinimum();
        return yToPixel(base + (y - base) * mPhaseY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCustomViewPortEnabled) {
            mViewPortHandler.setChartDimens(getWidth(), getHeight(), mOffsetLeft, mOffsetTop, mOffsetRight, mOffsetBottom);
        } else {
            // A fixed 15dp on every side; the library's chart computes its offsets and adds room
            // for axis labels and the legend.
            float offset = dp(15f);
            mViewPortHandler.setChartDimens(getWidth(), getHeight(), offset, offset, offset, offset);
        }
        // With no data or no entries this stub draws nothing; the library's chart draws its
        // no-data text when the data is null.
        if (mData == null || mData.getEntryCount() == 0) {
            return;
        }
        drawXAxis(canvas);
        for (int i = 0; i < mData.getDataSets().size(); i++) {
            drawDataSet(canvas, mData.getDataSets().get(i), i);
        }
        drawDescription(canvas);
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        int count = mXAxis.getLabelCount();
        float min = mXAxis.getAxisMinimum();
        // Labels are always spread evenly from minimum to maximum, which the library does only
        // when labels are forced; the force flag is never read here. E.g. a range of 10 with 6
        // labels gives a step of 2.
        float step = count > 1 ? mXAxis.mAxisRange / (count - 1) : 0f;
        float top = mViewPortHandler.contentTop();
        float bottom = mViewPortHandler.contentBottom();

        if (mXAxis.isDrawGridLinesEnabled()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mXAxis.getGridColor());
            mPaint.setStrokeWidth(dp(mXAxis.getGridLineWidth()));
            for (int i = 0; i < count; i++) {
                float x = xToPixel(min + step * i);
                canvas.drawLine(x, top, x, bottom, mPaint);
            }
        }
        boolean atTop = mXAxis.getPosition() != XAxis.XAxisPosition.BOTTOM
                && mXAxis.getPosition() != XAxis.XAxisPosition.BOTTOM_INSIDE;
        if (mXAxis.isDrawAxisLineEnabled() && mXAxis.getAxisLineWidth() > 0f) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mXAxis.getAxisLineColor());
            mPaint.setStrokeWidth(dp(mXAxis.getAxisLineWidth()));
            float y = atTop ? top : bottom;
            canvas.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mPaint);
        }
        if (mXAxis.isDrawLabelsEnabled()) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mXAxis.getTextColor());
            mPaint.setTextSize(dp(mXAxis.getTextSize()));
            mPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            float baseline = atTop ? top - dp(4f) - fm.descent : bottom + dp(4f) - fm.ascent;
            for (int i = 0; i < count; i++) {
                float value = min + step * i;
                String label = mXAxis.getValueFormatter() != null
                        ? mXAxis.getValueFormatter().getFormattedValue(value, mXAxis)
                        : String.valueOf(Math.round(value));
                if (label != null && label.length() > 0) {
                    canvas.drawText(label, xToPixel(value), baseline, mPaint);
                }
            }
        }
    }

    private void buildLinePath(ILineDataSet set) {
        mPath.reset();
        int n = set.getEntryCount();
        Entry prev = null;
        for (int i = 0; i < n; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = xToPixel(e.getX());
            float y = animatedYToPixel(e.getY());
            if (prev == null) {
                mPath.moveTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER || set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                float px = xToPixel(prev.getX());
                float py = animatedYToPixel(prev.getY());
                float cx = px + (x - px) / 2f;
                mPath.cubicTo(cx, py, cx, y, x, y);
            } else if (set.getMode() == LineDataSet.Mode.STEPPED) {
                mPath.lineTo(x, animatedYToPixel(prev.getY()));
                mPath.lineTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
            prev = e;
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set, int index) {
        int n = set.getEntryCount();
        if (n == 0) {
            return;
        }
        buildLinePath(set);

        if (set.isDrawFilledEnabled() && n > 1) {
            float fillY = set.getFillFormatter() != null
                    ? set.getFillFormatter().getFillLinePosition(set, this)
                    : mAxisLeft.getAxisMinimum();
            Path fill = new Path(mPath);
            float fillPx = yToPixel(fillY);
            fill.lineTo(xToPixel(set.getEntryForIndex(n - 1).getX()), fillPx);
            fill.lineTo(xToPixel(set.getEntryForIndex(0).getX()), fillPx);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) mViewPortHandler.contentLeft(), (int) mViewPortHandler.contentTop(),
                        (int) mViewPortHandler.contentRight(), (int) mViewPortHandler.contentBottom());
                drawable.draw(canvas);
                canvas.restore();
            } else {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                mPaint.setAlpha(85);
                canvas.drawPath(fill, mPaint);
                mPaint.setAlpha(255);
            }
        }

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(set.getColor());
        mPaint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(mPath, mPaint);

        if (set.isDrawCirclesEnabled()) {
            mPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                // A fixed 4dp radius in the line colour with no hole; the library's data set has
                // its own circle radius, circle colour and hole settings.
                canvas.drawCircle(xToPixel(e.getX()), animatedYToPixel(e.getY()), dp(4f), mPaint);
            }
        }

        // Values are drawn only when the data set has a formatter, in black at 9dp; the library
        // draws values by default through its default formatter.
        IValueFormatter formatter = set.getValueFormatter();
        if (formatter != null) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.BLACK);
            mPaint.setTextSize(dp(9f));
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                String text = formatter.getFormattedValue(e.getY(), e, index, mViewPortHandler);
                if (text != null && text.length() > 0) {
                    canvas.drawText(text, xToPixel(e.getX()), animatedYToPixel(e.getY()) - dp(5f), mPaint);
                }
            }
        }
    }

    private void drawDescription(Canvas canvas) {
        if (!mDescription.isEnabled() || mDescription.getText() == null || mDescription.getText().length() == 0) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mDescription.getTextColor());
        mPaint.setTextSize(dp(mDescription.getTextSize()));
        mPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mDescription.getText(), mViewPortHandler.contentRight() - dp(5f), mViewPortHandler.contentBottom() - dp(5f), mPaint);
    }
}
