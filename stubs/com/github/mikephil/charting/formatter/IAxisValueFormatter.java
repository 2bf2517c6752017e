// Stand-in for MPAndroidChart 3.0.x's IAxisValueFormatter (pre-3.1 signature).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
