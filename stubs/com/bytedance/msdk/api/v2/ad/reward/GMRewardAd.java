// Plain stand-in for the GroMore ad SDK: GMRewardAd. A load answers onRewardVideoAdLoad then
// onRewardVideoCached. showRewardAd puts a full-screen placeholder "Ad" over the activity and plays
// it through as a user who watches to the end: onRewardedAdShow, onVideoComplete,
// onRewardVerify(verified), then onRewardedAdClosed as the placeholder goes. Callbacks are posted on
// the main Looper.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.ArrayList;
import java.util.List;

import adstandin.AdStandIn;

public class GMRewardAd {
    private final String adUnitId;
    private GMRewardedAdListener listener;
    private boolean loaded;
    private boolean shown;
    private boolean destroyed;

    public GMRewardAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotRewardVideo adSlot, GMRewardedAdLoadCallback callback) {
        AdStandIn.post(() -> {
            if (destroyed) {
                return;
            }
            loaded = true;
            if (callback != null) {
                callback.onRewardVideoAdLoad();
                callback.onRewardVideoCached();
            }
        });
    }

    public boolean isReady() {
        return loaded && !shown && !destroyed;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        if (!isReady()) {
            return;
        }
        shown = true;
        View video = AdStandIn.showOver(activity);
        AdStandIn.post(() -> {
            GMRewardedAdListener l = listener;
            if (l == null) {
                AdStandIn.removeFromParent(video);
                return;
            }
            l.onRewardedAdShow();
            l.onVideoComplete();
            // The reward is always verified here, unlike GroMore, where the outcome comes from the
            // ad network's or the server's check.
            l.onRewardVerify(() -> true);
            AdStandIn.removeFromParent(video);
            l.onRewardedAdClosed();
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    public List<String> getAdLoadInfoList() {
        List<String> infos = new ArrayList<>();
        infos.add("stand-in " + adUnitId + (loaded ? " loaded" : " not loaded"));
        return infos;
    }

    public GMAdEcpmInfo getBestEcpm() {
        return loaded ? new GMAdEcpmInfo("stand-in", adUnitId, "0") : null;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return shown ? new GMAdEcpmInfo("stand-in", adUnitId, "0") : null;
    }
}
