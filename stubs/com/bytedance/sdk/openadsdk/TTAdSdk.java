// Plain stand-in for the Pangle (CSJ) ad SDK: TTAdSdk. init answers InitCallback.success() (posted
// on the main Looper); getAdManager gives the one TTAdManager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import adstandin.AdStandIn;

public class TTAdSdk {
    private static final TTAdManager AD_MANAGER = new TTAdManager();

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    /**
     * The config is not read and fail is never called here, unlike Pangle, whose init can report
     * failure through fail.
     */
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        AdStandIn.post(() -> {
            if (callback != null) {
                callback.success();
            }
        });
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
