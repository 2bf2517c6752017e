/*
 * Holds one native-ad loader at a time for the given activity. Each loadAdWithCallback destroys
 * the previous loader, creates one for the ad unit id, and requests adCount ads of the given style
 * and size. The results go to the callback given to the constructor. The print methods log
 * best-ranked and per-network load details of the current loader, and the shown-ad details of an
 * ad the caller passes in.
 */
package com.dordara.mofish.util;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

/**
 * GroMore feed (native) wrapper used by GMAdManagerHolder. Each load replaces the loader it holds;
 * the loaded ads reach the load callback given to the constructor.
 */
public class AdFeedManager {

    private static final String TAG = "AdFeedManager";

    private final Activity mActivity;
    private final GMNativeAdLoadCallback mNativeAdLoadCallback;
    /**
     * Null until the first load; each later load destroys the old loader first.
     */
    private GMUnifiedNativeAd mUnifiedNativeAd;

    public AdFeedManager(Activity activity, GMNativeAdLoadCallback nativeAdLoadCallback) {
        mActivity = activity;
        mNativeAdLoadCallback = nativeAdLoadCallback;
    }

    /**
     * @param adCount     number of ads to request
     * @param adStyleType 1 express (template) ad, 2 native ad
     * @param width       requested ad width
     * @param height      requested ad height
     */
    public void loadAdWithCallback(String adUnitId, int adCount, int adStyleType, int width, int height) {
        if (mUnifiedNativeAd != null) {
            mUnifiedNativeAd.destroy();
        }
        mUnifiedNativeAd = new GMUnifiedNativeAd(mActivity, adUnitId);
        // All three request values come straight from the caller unchecked. For example, adCount 3
        // with style 2 asks for three native ads of width by height.
        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setImageAdSize(width, height)
                .setAdCount(adCount)
                .setAdStyleType(adStyleType)
                .build();
        mUnifiedNativeAd.loadAd(adSlot, mNativeAdLoadCallback);
    }

    public void printLoadAdInfo() {
        if (mUnifiedNativeAd == null) {
            return;
        }
        GMAdEcpmInfo bestEcpm = mUnifiedNativeAd.getBestEcpm();
        if (bestEcpm != null) {
            Log.d(TAG, "feed best ecpm: " + bestEcpm.getAdNetworkPlatformName()
                    + " rit:" + bestEcpm.getAdNetworkRitId() + " ecpm:" + bestEcpm.getPreEcpm());
        }
    }

    public void printLoadFailAdnInfo() {
        if (mUnifiedNativeAd == null) {
            return;
        }
        Log.d(TAG, "feed load infos: " + mUnifiedNativeAd.getAdLoadInfoList());
    }

    /**
     * Takes the ad as a parameter because one load can yield several ads, and the manager does not
     * keep them.
     */
    public void printShowAdInfo(GMNativeAd nativeAd) {
        if (nativeAd == null) {
            return;
        }
        GMAdEcpmInfo showEcpm = nativeAd.getShowEcpm();
        if (showEcpm != null) {
            Log.d(TAG, "feed shown: " + showEcpm.getAdnName()
                    + " rit:" + showEcpm.getAdNetworkRitId() + " ecpm:" + showEcpm.getPreEcpm());
        }
    }
}
