/*
 * Rounds doubles for display through BigDecimal.
 */
package com.dordara.mofish.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Rounding for displayed sizes.
 */
public class DecimalUtil {

    /**
     * Rounds half up to two decimal places, e.g. 1.505 gives 1.51 and 2.0 stays 2.0.
     */
    public static double getTwoDouble(double value) {
        // Building from String.valueOf avoids the binary form: new BigDecimal(1.505) is
        // 1.50499..., which would round to 1.50.
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
