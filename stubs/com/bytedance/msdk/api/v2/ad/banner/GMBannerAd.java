// Plain stand-in for the GroMore ad SDK: GMBannerAd. A load succeeds; getBannerView is a placeholder
// "Ad" view with a close "×". Once on screen the listener hears onAdShow; a tap gives onAdClicked,
// the "×" gives onAdClosed. Callbacks are posted on the main Looper.
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

import java.util.ArrayList;
import java.util.List;

import adstandin.AdStandIn;

public class GMBannerAd {
    private final Activity activity;
    private final String adUnitId;
    private GMBannerAdListener listener;
    private boolean loaded;
    private boolean shown;
    private boolean destroyed;
    private View bannerView;

    public GMBannerAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    public void setNativeToBannerListener(GMNativeToBannerListener listener) {
    }

    /**
     * This stub ignores adSlot and, unless destroyed, always answers onAdLoaded on a post; GroMore
     * requests an ad over the network and may call onAdFailedToLoad instead.
     */
    public void loadAd(GMAdSlotBanner adSlot, GMBannerAdLoadCallback callback) {
        AdStandIn.post(() -> {
            if (destroyed) {
                return;
            }
            loaded = true;
            if (callback != null) {
                callback.onAdLoaded();
            }
        });
    }

    public boolean isReady() {
        return loaded && !destroyed;
    }

    public View getBannerView() {
        if (!isReady()) {
            return null;
        }
        if (bannerView == null) {
            bannerView = AdStandIn.adView(activity, () -> {
                shown = true;
                if (listener != null) {
                    listener.onAdShow();
                }
            }, () -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }, "×", () -> {
                AdStandIn.removeFromParent(bannerView);
                if (listener != null) {
                    listener.onAdClosed();
                }
            });
        }
        return bannerView;
    }

    public void destroy() {
        destroyed = true;
    }

    public List<String> getAdLoadInfoList() {
        List<String> infos = new ArrayList<>();
        infos.add("stand-in " + adUnitId + (loaded ? " loaded" : " not loaded"));
        return infos;
    }

    /**
     * The eCPM here is always the fixed "0"; GroMore reports the price of the loaded ad.
     */
    public GMAdEcpmInfo getBestEcpm() {
        return loaded ? new GMAdEcpmInfo("stand-in", adUnitId, "0") : null;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return shown ? new GMAdEcpmInfo("stand-in", adUnitId, "0") : null;
    }
}
