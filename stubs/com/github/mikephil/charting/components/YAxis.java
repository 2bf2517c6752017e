// Stand-in for MPAndroidChart 3.0.x's YAxis: a value axis whose computed range leaves 10% space above and below the data.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    protected float mSpacePercentTop = 10f;
    protected float mSpacePercentBottom = 10f;

    @Override
    public void calculate(float dataMin, float dataMax) {
        float min = dataMin;
        float max = dataMax;
        float range = Math.abs(max - min);
        if (range == 0f) {
            max = max + 1f;
            min = min - 1f;
            range = Math.abs(max - min);
        }
        float bottomSpace = range / 100f * mSpacePercentBottom;
        mAxisMinimum = mCustomAxisMin ? mAxisMinimum : (min - bottomSpace);
        float topSpace = range / 100f * mSpacePercentTop;
        mAxisMaximum = mCustomAxisMax ? mAxisMaximum : (max + topSpace);
        mAxisRange = Math.abs(mAxisMinimum - mAxisMaximum);
    }
}
