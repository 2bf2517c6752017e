/*
 * Sizes and unit conversions come from Resources.getSystem() and keep no state. Brightness works
 * in two layers: the window's own level through its LayoutParams, and the system mode through
 * Settings.System. startAutoBrightness and stopAutoBrightness switch the system mode, and
 * setScreenBrightness overrides the level for one window only.
 */
package com.dordara.mofish.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * Screen sizes, unit conversion, reader brightness and notch detection. (Not
 * com.blankj.utilcode.util.ScreenUtils, which other files import under the same simple name.)
 * Sizes and conversions use the system display metrics, so no context is needed.
 */
public class ScreenUtils {

    /** Display width in pixels. */
    public static int getScreenWidth() {
        // These metrics come from the system resources rather than an activity, so they ignore
        // window size and any configuration applied to the app.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** Display height in pixels. */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /** dpToPx rounded to the nearest pixel. */
    public static int dpToPxInt(int dp) {
        // Example: 3 dp at density 2.5 gives 7.5 + 0.5 = 8 px.
        return (int) (dpToPx(dp) + 0.5f);
    }

    public static float spToPx(int sp) {
        // sp uses scaledDensity, which follows the user's font size setting.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    /** The system brightness setting, 0 to 255; 255 when it cannot be read. */
    public static int getScreenBrightness(Context context) {
        ContentResolver resolver = context.getContentResolver();
        // The stored value is in the 0-255 range, and the default 255 applies only when the
        // setting is missing.
        return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    /**
     * Sets this window's brightness from a 0 to 255 value (the reader's slider range). The
     * system setting is not changed. Values outside the range are clamped.
     */
    public static void setScreenBrightness(int brightness, Activity activity) {
        // Example: 128 gives 128 / 255f ≈ 0.502, while 300 is clamped to 255, which is full
        // brightness 1.0.
        int value = Math.max(0, Math.min(255, brightness));
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // A window brightness between 0 and 1 overrides the system level while this window is in
        // front.
        lp.screenBrightness = value / 255f;
        // The changed attributes must be set back on the window before they take effect.
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Hands brightness back to the system: the window drops its own value, and the system switches
     * to automatic brightness where the app may write settings.
     */
    public static void startAutoBrightness(Activity activity) {
        // Settings change first and the window second, so the window falls back to the new system
        // mode.
        setBrightnessMode(activity, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // BRIGHTNESS_OVERRIDE_NONE removes the window's own value.
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Turns the system's automatic brightness off where the app may write settings. The caller
     * then sets its own level with setScreenBrightness.
     */
    public static void stopAutoBrightness(Activity activity) {
        setBrightnessMode(activity, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    private static void setBrightnessMode(Context context, int mode) {
        // From Android 6, writing system settings needs the user to grant the app permission, and
        // without that grant putInt would throw. In that case the mode is left unchanged without
        // any notice. Older versions need only the manifest permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context)) {
            return;
        }
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
    }

    /**
     * True when the window reports a display cutout (Android 9 and later). The window must be
     * attached, otherwise its insets are unknown and the result is false.
     */
    public static boolean hasNotchInScreen(Activity activity) {
        // DisplayCutout exists only from Android 9, so older devices always report no notch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        WindowInsets insets = decorView.getRootWindowInsets();
        if (insets == null) {
            return false;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        // A cutout object with no bounding rects counts as no notch.
        return cutout != null && !cutout.getBoundingRects().isEmpty();
    }
}
