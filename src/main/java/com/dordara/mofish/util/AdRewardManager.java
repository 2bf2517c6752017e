/*
 * Holds one reward video ad at a time for the given activity. loadAdWithCallback destroys any
 * previous ad, then creates one for the ad unit id with the chosen orientation and the current
 * user id. The result goes to the callback given to the constructor. destroy releases the ad and
 * resets the field, so the getter and print methods then see nothing. The print methods do nothing
 * while no ad is held.
 */
package com.dordara.mofish.util;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.dordara.mofish.app.MyApp;

/**
 * GroMore reward video wrapper used by GMAdManagerHolder. Each load replaces the reward ad it
 * holds; getGMRewardAd returns the latest one, or null before the first load or after destroy().
 */
public class AdRewardManager {

    private static final String TAG = "AdRewardManager";

    private final Activity mActivity;
    private final GMRewardedAdLoadCallback mRewardedAdLoadCallback;
    private GMRewardAd mGMRewardAd;

    public AdRewardManager(Activity activity, GMRewardedAdLoadCallback rewardedAdLoadCallback) {
        mActivity = activity;
        mRewardedAdLoadCallback = rewardedAdLoadCallback;
    }

    public GMRewardAd getGMRewardAd() {
        return mGMRewardAd;
    }

    /**
     * The reward is tied to the signed-in user id, empty for a guest.
     *
     * @param orientation 1 vertical, 2 horizontal
     */
    public void loadAdWithCallback(String adUnitId, int orientation) {
        if (mGMRewardAd != null) {
            mGMRewardAd.destroy();
        }
        mGMRewardAd = new GMRewardAd(mActivity, adUnitId);
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setOrientation(orientation)
                .setUserID(MyApp.user != null ? MyApp.user.getUserid() + "" : "")
                .build();
        mGMRewardAd.loadAd(adSlot, mRewardedAdLoadCallback);
    }

    public void destroy() {
        if (mGMRewardAd != null) {
            mGMRewardAd.destroy();
            // Nulling the field stops a second destroy call, or a print call, from touching the
            // destroyed ad.
            mGMRewardAd = null;
        }
    }

    public void printLoadAdInfo() {
        if (mGMRewardAd == null) {
            return;
        }
        GMAdEcpmInfo bestEcpm = mGMRewardAd.getBestEcpm();
        if (bestEcpm != null) {
            Log.d(TAG, "reward best ecpm: " + bestEcpm.getAdNetworkPlatformName()
                    + " rit:" + bestEcpm.getAdNetworkRitId() + " ecpm:" + bestEcpm.getPreEcpm());
        }
    }

    public void printLoadFailAdnInfo() {
        if (mGMRewardAd == null) {
            return;
        }
        Log.d(TAG, "reward load infos: " + mGMRewardAd.getAdLoadInfoList());
    }

    public void printSHowAdInfo() {
        if (mGMRewardAd == null) {
            return;
        }
        GMAdEcpmInfo showEcpm = mGMRewardAd.getShowEcpm();
        if (showEcpm != null) {
            Log.d(TAG, "reward shown: " + showEcpm.getAdnName()
                    + " rit:" + showEcpm.getAdNetworkRitId() + " ecpm:" + showEcpm.getPreEcpm());
        }
    }
}
