/*
 * One static helper. It creates a new SimpleDateFormat on each call, so calls from different
 * threads share no formatter state.
 */
package com.dordara.mofish.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time text for bookmarks.
 */
public class AnYETimeUtil {

    /**
     * Formats a millisecond timestamp in the device time zone as "yyyy-MM-dd HH:mm", e.g.
     * "2021-03-05 09:07".
     */
    public static String getTimeString(long timeMillis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(timeMillis));
    }
}
