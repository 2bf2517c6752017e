/*
 * Draws a 7-column grid of square cells, each width/7 wide. The first row is the WEEK header, and
 * the rows below hold the days of mToday's month, offset from Calendar.SUNDAY. setToday and
 * setSignDatas both rebuild mSignedDays from mSignDatas, keeping only the day numbers that fall in
 * mToday's year and month; onDraw fills those days and rings today. The measured height of
 * (weekRows() + 1) cells depends on mToday, so setToday also requests a layout while setSignDatas
 * only redraws. Date math uses the default Calendar, so the device time zone applies.
 */
package com.dordara.mofish.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dordara.mofish.models.bean.MonthSignData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Month grid of the sign-in page: a week-day header and one cell per day of the month that
 * contains "today". Days found in the sign data are filled, today is outlined, and the height wraps
 * the weeks of that month.
 */
public class SignCalendars extends View {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_WEEK = Color.parseColor("#999999");
    private static final int COLOR_SIGNED = Color.parseColor("#FF8D19");
    private static final int COLOR_SIGNED_TEXT = Color.WHITE;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Defaults to the construction time, so a view that never gets setToday shows the current
     * month.
     */
    private Date mToday = new Date();
    /**
     * Signed days of the shown month, as day-of-month numbers.
     */
    private final Set<Integer> mSignedDays = new HashSet<>();
    /**
     * Holds the caller's list itself; later changes to it show only after setToday or setSignDatas
     * runs collectSignedDays again.
     */
    private ArrayList<MonthSignData> mSignDatas = new ArrayList<>();

    public SignCalendars(Context context) {
        this(context, null);
    }

    public SignCalendars(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignCalendars(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /**
     * The day to outline; its month is the one shown.
     */
    public void setToday(Date today) {
        // A null date keeps the previous day but still recollects and relayouts.
        if (today != null) {
            mToday = today;
        }
        collectSignedDays();
        requestLayout();
        invalidate();
    }

    /**
     * Sign-in data per month (month 0-based, as in Calendar). Only the month of today is shown.
     */
    public void setSignDatas(ArrayList<MonthSignData> signDatas) {
        mSignDatas = signDatas == null ? new ArrayList<MonthSignData>() : signDatas;
        collectSignedDays();
        invalidate();
    }

    private void collectSignedDays() {
        mSignedDays.clear();
        Calendar today = Calendar.getInstance();
        today.setTime(mToday);
        Calendar day = Calendar.getInstance();
        for (MonthSignData data : mSignDatas) {
            if (data == null || data.getSignDates() == null) {
                continue;
            }
            // The month is compared with Calendar.MONTH, which is 0-based, so data for March must
            // carry month 2.
            if (data.getYear() != today.get(Calendar.YEAR) || data.getMonth() != today.get(Calendar.MONTH)) {
                continue;
            }
            for (Date date : data.getSignDates()) {
                if (date == null) {
                    continue;
                }
                day.setTime(date);
                // A date that rolled into another month is not a day of this one.
                if (day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                        && day.get(Calendar.MONTH) == today.get(Calendar.MONTH)) {
                    // Repeated dates for the same day collapse in the set.
                    mSignedDays.add(day.get(Calendar.DAY_OF_MONTH));
                }
            }
        }
    }

    /**
     * Number of week rows the shown month needs.
     */
    private int weekRows() {
        Calendar c = Calendar.getInstance();
        c.setTime(mToday);
        c.set(Calendar.DAY_OF_MONTH, 1);
        // offset is the number of blank cells before day 1: 0 when the month starts on Sunday and
        // 6 when it starts on Saturday.
        int offset = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Ceiling division: a 31-day month starting on Saturday needs (6 + 31 + 6) / 7 = 6 rows,
        // and a 28-day month starting on Sunday needs (0 + 28 + 6) / 7 = 4.
        return (offset + days + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // An UNSPECIFIED width, as inside a horizontal scroller, falls back to the screen width so
        // the cell size stays finite.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        float cell = (width - getPaddingLeft() - getPaddingRight()) / 7f;
        // One extra row holds the header: a 360px view with no padding has 360 / 7 ≈ 51.43px
        // cells, and 5 week rows give (int) (51.43 * 6) = 308px.
        int height = (int) (cell * (weekRows() + 1)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
        if (cell <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = Math.min(cell / 2f - dp(4), dp(18));

        mTextPaint.setTextSize(Math.min(cell * 0.4f, dp(14)));
        mTextPaint.setColor(COLOR_WEEK);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], left + cell * i + cell / 2f, centerBaseline(top + cell / 2f), mTextPaint);
        }

        Calendar c = Calendar.getInstance();
        c.setTime(mToday);
        int todayDay = c.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        int offset = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);

        for (int day = 1; day <= days; day++) {
            // index counts grid cells after the header. With offset 3, day 1 is index 3 (column 3,
            // row 1) and day 5 is index 7 (column 0, row 2), because row 0 is the header.
            int index = offset + day - 1;
            float cx = left + cell * (index % 7) + cell / 2f;
            float cy = top + cell * (index / 7 + 1) + cell / 2f;
            boolean signed = mSignedDays.contains(day);
            if (signed) {
                mCirclePaint.setStyle(Paint.Style.FILL);
                mCirclePaint.setColor(COLOR_SIGNED);
                canvas.drawCircle(cx, cy, radius, mCirclePaint);
            }
            // The ring is drawn after any fill, so a signed today shows both.
            if (day == todayDay) {
                mCirclePaint.setStyle(Paint.Style.STROKE);
                mCirclePaint.setStrokeWidth(dp(1));
                mCirclePaint.setColor(COLOR_SIGNED);
                canvas.drawCircle(cx, cy, radius, mCirclePaint);
            }
            mTextPaint.setColor(signed ? COLOR_SIGNED_TEXT : COLOR_TEXT);
            canvas.drawText(String.valueOf(day), cx, centerBaseline(cy), mTextPaint);
        }
    }

    private float centerBaseline(float centerY) {
        // ascent is negative and descent positive, so half their sum is the distance from the
        // baseline to the text's middle; subtracting it puts that middle at centerY.
        return centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
    }
}
