// Plain stand-in for the GroMore ad SDK: GMMediationAdSdk.initialize. The stand-in ads need no
// set-up, so they load whether or not it ran.
package com.bytedance.msdk.api.v2;

import android.content.Context;

public class GMMediationAdSdk {

    public static void initialize(Context context, GMAdConfig adConfig) {
    }
}
