// Plain stand-in for the Kuaishou ad SDK: KsAdSDK. init answers the config's KsInitCallback.onSuccess
// (posted on the main Looper); getLoadManager gives the one loader.
package com.kwad.sdk.api;

import android.content.Context;

import adstandin.AdStandIn;

public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static void init(Context context, SdkConfig config) {
        // Never calls onFail; the real SDK's initialization can fail.
        AdStandIn.post(() -> {
            if (config != null && config.initCallback != null) {
                config.initCallback.onSuccess();
            }
        });
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
