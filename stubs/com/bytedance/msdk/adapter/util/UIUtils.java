// Plain stand-in for the GroMore ad SDK: adapter.util.UIUtils (screen width).
package com.bytedance.msdk.adapter.util;

import android.content.Context;

public class UIUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
