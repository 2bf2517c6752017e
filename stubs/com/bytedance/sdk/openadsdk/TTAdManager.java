// Plain stand-in for the Pangle (CSJ) ad SDK: TTAdManager (creates the ad loader; asks for no
// permissions).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public void requestPermissionIfNecessary(Context context) {
    }
}
