// Plain stand-in for the Pangle (CSJ) ad SDK: TTAdNative, the loader. Every load succeeds with
// stand-in ads (as many as the slot asks for), answered on the main Looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import adstandin.AdStandIn;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    /**
     * timeOut is ignored, so onTimeout and onError are never called here, unlike Pangle, which
     * calls onTimeout when the load runs past timeOut milliseconds.
     */
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeOut) {
        AdStandIn.post(() -> listener.onSplashAdLoad(new TTSplashAd(context)));
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        AdStandIn.post(() -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, adSlot.adCount); i++) {
                ads.add(new TTNativeExpressAd(context, adSlot.expressViewWidth, adSlot.expressViewHeight));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadNativeExpressAd(adSlot, listener);
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        AdStandIn.post(() -> {
            TTRewardVideoAd ad = new TTRewardVideoAd(adSlot.rewardName, adSlot.rewardAmount);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }
}
