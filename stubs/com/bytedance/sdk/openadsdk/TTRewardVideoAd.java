// Plain stand-in for the Pangle (CSJ) ad SDK: TTRewardVideoAd. showRewardVideoAd puts a full-screen
// placeholder "Ad" over the activity and plays it through as a user who watches to the end:
// onAdShow, onVideoComplete, onRewardVerify(true, amount, name, 0, ""), then onAdClose as the
// placeholder goes. Callbacks are posted on the main Looper.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import adstandin.AdStandIn;

public class TTRewardVideoAd {
    private final String rewardName;
    private final int rewardAmount;
    private RewardAdInteractionListener listener;
    private boolean shown;

    TTRewardVideoAd(String rewardName, int rewardAmount) {
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** One ad plays once; a second call does nothing. */
    public void showRewardVideoAd(Activity activity) {
        if (shown) {
            return;
        }
        shown = true;
        View video = AdStandIn.showOver(activity);
        // onSkippedVideo, onVideoError and onAdVideoBarClick are never called here; the SDK calls
        // them when the user skips, playback fails or the download bar is tapped.
        AdStandIn.post(() -> {
            RewardAdInteractionListener l = listener;
            if (l != null) {
                l.onAdShow();
                l.onVideoComplete();
                l.onRewardVerify(true, rewardAmount, rewardName, 0, "");
            }
            AdStandIn.removeFromParent(video);
            if (l != null) {
                l.onAdClose();
            }
        });
    }
}
