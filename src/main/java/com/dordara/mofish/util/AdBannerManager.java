/*
 * Holds one banner ad object at a time for the given activity, together with the three listeners
 * passed in at construction. Those listeners are attached to every new banner before it loads.
 * loadAdWithCallback destroys the old banner, builds a new one for the ad unit id and starts the
 * load. The print methods then log ranking and show details of whatever banner is current, and do
 * nothing before the first load.
 */
package com.dordara.mofish.util;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMNativeToBannerListener;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

/**
 * GroMore banner wrapper used by GMAdManagerHolder. Each load replaces the banner ad it holds;
 * getBannerAd returns the latest one, or null before the first load.
 */
public class AdBannerManager {

    private static final String TAG = "AdBannerManager";

    private final Activity mActivity;
    private final GMBannerAdLoadCallback mBannerAdLoadCallback;
    private final GMBannerAdListener mBannerAdListener;
    private final GMNativeToBannerListener mNativeToBannerListener;
    /**
     * Null until the first loadAdWithCallback; after that it is replaced on each load and never
     * cleared.
     */
    private GMBannerAd mBannerAd;

    public AdBannerManager(Activity activity, GMBannerAdLoadCallback bannerAdLoadCallback,
                           GMBannerAdListener bannerAdListener, GMNativeToBannerListener nativeToBannerListener) {
        mActivity = activity;
        mBannerAdLoadCallback = bannerAdLoadCallback;
        mBannerAdListener = bannerAdListener;
        mNativeToBannerListener = nativeToBannerListener;
    }

    public GMBannerAd getBannerAd() {
        return mBannerAd;
    }

    /**
     * The previous banner, if any, is destroyed first. The result reaches the load callback given
     * to the constructor.
     */
    public void loadAdWithCallback(String adUnitId) {
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
        mBannerAd = new GMBannerAd(mActivity, adUnitId);
        mBannerAd.setAdBannerListener(mBannerAdListener);
        mBannerAd.setNativeToBannerListener(mNativeToBannerListener);
        // The image size of 320 by 150 is fixed for every banner unit loaded through this manager.
        GMAdSlotBanner adSlot = new GMAdSlotBanner.Builder()
                .setImageAdSize(320, 150)
                .build();
        mBannerAd.loadAd(adSlot, mBannerAdLoadCallback);
    }

    public void printLoadAdInfo() {
        if (mBannerAd == null) {
            return;
        }
        // When the SDK returns no best eCPM, nothing is logged.
        GMAdEcpmInfo bestEcpm = mBannerAd.getBestEcpm();
        if (bestEcpm != null) {
            Log.d(TAG, "banner best ecpm: " + bestEcpm.getAdNetworkPlatformName()
                    + " rit:" + bestEcpm.getAdNetworkRitId() + " ecpm:" + bestEcpm.getPreEcpm());
        }
    }

    public void printLoadFailAdnInfo() {
        if (mBannerAd == null) {
            return;
        }
        // The per-network load results are logged through the list's toString.
        Log.d(TAG, "banner load infos: " + mBannerAd.getAdLoadInfoList());
    }

    public void printShowAdInfo() {
        if (mBannerAd == null) {
            return;
        }
        // Reports the network of the ad actually shown, while printLoadAdInfo reports the
        // best-ranked candidate.
        GMAdEcpmInfo showEcpm = mBannerAd.getShowEcpm();
        if (showEcpm != null) {
            Log.d(TAG, "banner shown: " + showEcpm.getAdnName()
                    + " rit:" + showEcpm.getAdNetworkRitId() + " ecpm:" + showEcpm.getPreEcpm());
        }
    }
}
