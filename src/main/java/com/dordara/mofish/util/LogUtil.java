/*
 * Forwards info messages to Logcat only when the running build is debuggable, using a fixed
 * default tag when none is given.
 */
package com.dordara.mofish.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.dordara.mofish.app.MyApp;

public class LogUtil {
    private static final String TAG = "anye_log";
    private static final boolean DEBUG = true;

    public static void i(String msg){
        i(TAG,msg);
    }
    public static void i(String tag,String msg){
        if(isApkInDebug(MyApp.appContext)){
            Log.i(tag,msg);
        }
    }

    /**
     * Tests FLAG_DEBUGGABLE on the application info. Any exception, a null context included,
     * counts as not debuggable, so nothing is logged.
     */
    private static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }
}
