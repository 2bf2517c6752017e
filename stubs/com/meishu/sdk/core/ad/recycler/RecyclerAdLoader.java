// Plain stand-in for the Meishu ad SDK: RecyclerAdLoader, the feed loader. loadAd answers
// onAdLoaded then onAdReady with adCount stand-in RecyclerAdData (posted on the main Looper).
package com.meishu.sdk.core.ad.recycler;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import adstandin.AdStandIn;

public class RecyclerAdLoader {
    private final Activity activity;
    private final int adCount;
    private final RecyclerAdListener listener;

    public RecyclerAdLoader(Activity activity, String posId, int adCount, RecyclerAdListener listener, boolean isNeedExposure) {
        this.activity = activity;
        this.adCount = adCount;
        this.listener = listener;
    }

    public RecyclerAdLoader(Activity activity, String posId, int adCount, RecyclerAdListener listener, boolean isNeedExposure, int width, int height) {
        this(activity, posId, adCount, listener, isNeedExposure);
    }

    public void loadAd() {
        AdStandIn.post(() -> {
            List<RecyclerAdData> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, adCount); i++) {
                ads.add(new RecyclerAdData(activity, listener));
            }
            if (listener != null) {
                listener.onAdLoaded(ads);
                listener.onAdReady(ads);
            }
        });
    }
}
