/*
 * Checks the platform version and the window style attributes first, and only then reaches into
 * the Activity by reflection to change its ActivityInfo in place. Any reflection failure is
 * printed and ignored, and the orientation then stays as declared.
 */
package com.dordara.mofish.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;

import java.lang.reflect.Field;

/**
 * Works around the Android 8.0 (API 26) crash "Only fullscreen opaque activities can request
 * orientation": a translucent or floating activity with a fixed orientation has its requested
 * orientation reset to unspecified before onCreate. Other versions and opaque activities are
 * left alone. Must run before super.onCreate.
 */
public class ActivityHook {

    public static void hookOrientation(Activity activity) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O || !isTranslucentOrFloating(activity)) {
            return;
        }
        try {
            // getDeclaredField finds the non-public field, and setAccessible is needed before get
            // can read it.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(activity);
            if (info != null) {
                info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isTranslucentOrFloating(Activity activity) {
        TypedArray ta = activity.obtainStyledAttributes(new int[]{
                android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        // Indexes 0 and 1 follow the order of the attribute array, and a missing attribute counts
        // as false.
        boolean result = ta.getBoolean(0, false) || ta.getBoolean(1, false);
        // recycle hands the TypedArray back to the system, so it must not be read after this line.
        ta.recycle();
        return result;
    }
}
