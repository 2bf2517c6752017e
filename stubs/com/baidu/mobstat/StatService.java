// Plain stand-in for Baidu Mobile Statistics (mtj-sdk): StatService. It sends nothing; while the
// user's consent (setAuthorizedState) is given, events are written to the log under "StatService".
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
    private static final String TAG = "StatService";

    private static boolean debugOn;
    private static boolean authorized = true;

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }

    public static void setAppKey(String appKey) {
    }

    public static void setStartType(boolean autoStart) {
    }

    public static void autoTrace(Context context) {
    }

    public static void setAuthorizedState(Context context, boolean isAuthorized) {
        authorized = isAuthorized;
    }

    public static void onEvent(Context context, String eventId, String label, int acc) {
        if (authorized) {
            Log.i(TAG, "event " + eventId + " label=" + label + " acc=" + acc);
        } else if (debugOn) {
            Log.d(TAG, "not authorized, event " + eventId + " dropped");
        }
    }
}
