// Plain stand-in for the Meishu ad SDK: RewardVideoAd. showAd puts a full-screen placeholder "Ad"
// over the activity and plays it through as a user who watches to the end: onAdExposure, the media
// listener's onVideoCompleted, onReward({pos_id, reward_verify=true}), then onAdClosed as the
// placeholder goes. A tap on the placeholder gives onAdClicked. Callbacks are posted on the main
// Looper, so listeners set right after showAd still hear them.
package com.meishu.sdk.core.ad.reward;

import android.app.Activity;
import android.view.View;

import com.meishu.sdk.core.loader.InteractionListener;

import java.util.HashMap;
import java.util.Map;

import adstandin.AdStandIn;

public class RewardVideoAd {
    private final Activity activity;
    private final String posId;
    private final RewardVideoLoader loader;
    private InteractionListener interactionListener;
    private RewardAdMediaListener mediaListener;
    private boolean shown;

    RewardVideoAd(Activity activity, String posId, RewardVideoLoader loader) {
        this.activity = activity;
        this.posId = posId;
        this.loader = loader;
    }

    public void setInteractionListener(InteractionListener listener) {
        interactionListener = listener;
    }

    public void setMediaListener(RewardAdMediaListener listener) {
        mediaListener = listener;
    }

    public void showAd() {
        if (shown) {
            return;
        }
        shown = true;
        View video = AdStandIn.showOver(activity);
        video.setOnClickListener(v -> {
            if (interactionListener != null) {
                interactionListener.onAdClicked();
            }
        });
        AdStandIn.post(() -> {
            RewardVideoAdListener listener = loader.listener();
            if (listener != null) {
                listener.onAdExposure();
            }
            if (mediaListener != null) {
                mediaListener.onVideoCompleted();
            }
            if (listener != null) {
                Map<String, Object> info = new HashMap<>();
                info.put("pos_id", posId);
                info.put("reward_verify", true);
                listener.onReward(info);
            }
            AdStandIn.removeFromParent(video);
            if (listener != null) {
                listener.onAdClosed();
            }
        });
    }
}
