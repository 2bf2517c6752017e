// Plain stand-in for the GroMore ad SDK: GMSplashAd. A load succeeds; showAd puts a placeholder
// "Ad" view with a "Skip" text in the container. Once it is on screen the listener hears onAdShow,
// then onAdDismiss after SHOW_MILLIS, or onAdSkip (and no dismiss) when "Skip" is tapped; a tap on
// the ad gives onAdClicked. Callbacks are posted on the main Looper.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adstandin.AdStandIn;

public class GMSplashAd {
    public static final long SHOW_MILLIS = 3000;

    private final Activity activity;
    private final String adUnitId;
    private GMSplashAdListener listener;
    private boolean loaded;
    private boolean shown;
    private boolean destroyed;
    private View view;
    private final Runnable dismiss = () -> {
        AdStandIn.removeFromParent(view);
        if (listener != null) {
            listener.onAdDismiss();
        }
    };

    public GMSplashAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotSplash adSlot, GMNetworkRequestInfo networkRequestInfo, GMSplashAdLoadCallback callback) {
        AdStandIn.post(() -> {
            if (destroyed) {
                return;
            }
            loaded = true;
            if (callback != null) {
                callback.onSplashAdLoadSuccess();
            }
        });
    }

    public void showAd(ViewGroup container) {
        if (!loaded || destroyed || container == null) {
            return;
        }
        view = AdStandIn.adView(activity, () -> {
            shown = true;
            if (listener != null) {
                listener.onAdShow();
            }
            AdStandIn.postDelayed(dismiss, SHOW_MILLIS);
        }, () -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        }, "Skip", () -> {
            AdStandIn.cancel(dismiss);
            AdStandIn.removeFromParent(view);
            if (listener != null) {
                listener.onAdSkip();
            }
        });
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void destroy() {
        destroyed = true;
        AdStandIn.cancel(dismiss);
        listener = null;
    }

    public List<String> getAdLoadInfoList() {
        List<String> infos = new ArrayList<>();
        infos.add("stand-in " + adUnitId + (loaded ? " loaded" : " not loaded"));
        return infos;
    }

    /**
     * Always empty in this stub, unlike GroMore, which lists the bidding results of the last load.
     */
    public List<GMAdEcpmInfo> getMultiBiddingEcpm() {
        return Collections.emptyList();
    }

    /**
     * The price is always "0" in this stub, unlike GroMore, where it is the loaded ad's eCPM.
     */
    public GMAdEcpmInfo getBestEcpm() {
        return loaded ? new GMAdEcpmInfo("stand-in", adUnitId, "0") : null;
    }

    public List<GMAdEcpmInfo> getCacheList() {
        return Collections.emptyList();
    }

    public GMAdEcpmInfo getShowEcpm() {
        return shown ? new GMAdEcpmInfo("stand-in", adUnitId, "0") : null;
    }
}
