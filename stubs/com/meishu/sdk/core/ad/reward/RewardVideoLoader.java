// Plain stand-in for the Meishu ad SDK: RewardVideoLoader. loadAd answers onAdLoaded, onVideoCached
// and onAdReady with a RewardVideoAd (posted on the main Looper); after destroy() nothing more is
// reported.
package com.meishu.sdk.core.ad.reward;

import android.app.Activity;

import adstandin.AdStandIn;

public class RewardVideoLoader {
    private final Activity activity;
    private final String posId;
    private final RewardVideoAdListener listener;
    private boolean destroyed;

    public RewardVideoLoader(Activity activity, String posId, RewardVideoAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIn.post(() -> {
            if (destroyed) {
                return;
            }
            RewardVideoAd ad = new RewardVideoAd(activity, posId, this);
            listener.onAdLoaded(ad);
            listener.onVideoCached();
            listener.onAdReady(ad);
        });
    }

    RewardVideoAdListener listener() {
        return destroyed ? null : listener;
    }

    public void destroy() {
        destroyed = true;
    }
}
