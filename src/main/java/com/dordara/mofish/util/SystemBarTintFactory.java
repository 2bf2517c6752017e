/*
 * Colours an Activity's status bar through one shared stateless instance; initSystemBarTint
 * changes two window flags and then sets the colour.
 */
package com.dordara.mofish.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Colours the status bar of a screen.
 */
public class SystemBarTintFactory {

    private static final SystemBarTintFactory INSTANCE = new SystemBarTintFactory();

    private SystemBarTintFactory() {
    }

    public static SystemBarTintFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the status bar to the colour resource colorRes (for example R.color.transparent). Call
     * it in onCreate; the window draws the bar background itself from then on.
     */
    public void initSystemBarTint(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        // While the translucent flag is set the system keeps its own translucent bar, and the
        // colour set below would not show.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The window has to draw the bar background itself for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }
}
