// Plain stand-in for the Kuaishou ad SDK: KsLoadManager. A native load answers onNativeAdLoad with as
// many stand-in KsNativeAd as the scene asks for (posted on the main Looper).
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;

import adstandin.AdStandIn;

public class KsLoadManager {

    KsLoadManager() {
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> adList);
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        // Never calls onError; the real loader fetches ads over the network and can fail.
        AdStandIn.post(() -> {
            List<KsNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, scene.getAdNum()); i++) {
                ads.add(new KsNativeAd());
            }
            listener.onNativeAdLoad(ads);
        });
    }
}
