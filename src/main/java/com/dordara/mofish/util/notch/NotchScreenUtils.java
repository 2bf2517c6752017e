/*
 * Returns the pixel height that keeps content clear of the top cutout, preferring the platform's
 * cutout inset and otherwise the status bar dimension.
 */
package com.dordara.mofish.util.notch;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * Height of the notch, for pushing reader content below it.
 */
public class NotchScreenUtils {

    /**
     * The top safe inset of the window's display cutout (Android 9 and later). When the insets
     * are not known yet (window not attached) or the platform has no cutout API, the status bar
     * height is used, which is what a notch covers on the devices this is called for.
     */
    public static int getNotchScreenHeight(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (insets != null) {
                DisplayCutout cutout = insets.getDisplayCutout();
                // A null cutout, meaning the display reports none, also falls back to the status
                // bar height rather than returning 0.
                if (cutout != null) {
                    return cutout.getSafeInsetTop();
                }
            }
        }
        return getStatusBarHeight(activity);
    }

    private static int getStatusBarHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource does not exist, and the height is then 0.
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }
}
