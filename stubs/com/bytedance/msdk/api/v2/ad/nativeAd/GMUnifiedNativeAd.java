// Plain stand-in for the GroMore ad SDK: GMUnifiedNativeAd, the feed loader. A load answers
// onAdLoaded with the asked number of GMNativeAd (posted on the main Looper).
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.List;

import adstandin.AdStandIn;

public class GMUnifiedNativeAd {
    private final Context context;
    private final String adUnitId;
    private boolean loaded;
    private boolean destroyed;

    public GMUnifiedNativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotNative adSlot, GMNativeAdLoadCallback callback) {
        AdStandIn.post(() -> {
            if (destroyed) {
                return;
            }
            loaded = true;
            List<GMNativeAd> ads = new ArrayList<>();
            // This stub always delivers max(1, adCount) ads (adCount 0 still gives one) and never
            // calls onAdLoadedFail; GroMore fetches ads over the network and may return fewer or
            // fail.
            for (int i = 0; i < Math.max(1, adSlot.getAdCount()); i++) {
                ads.add(new GMNativeAd(context, adUnitId, adSlot.getAdStyleType() == 1, adSlot.getWidth(), adSlot.getHeight()));
            }
            if (callback != null) {
                callback.onAdLoaded(ads);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }

    public List<String> getAdLoadInfoList() {
        List<String> infos = new ArrayList<>();
        infos.add("stand-in " + adUnitId + (loaded ? " loaded" : " not loaded"));
        return infos;
    }

    public GMAdEcpmInfo getBestEcpm() {
        return loaded ? new GMAdEcpmInfo("stand-in", adUnitId, "0") : null;
    }
}
