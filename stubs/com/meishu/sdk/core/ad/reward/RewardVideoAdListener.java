// Plain stand-in for the Meishu ad SDK: RewardVideoAdListener.
package com.meishu.sdk.core.ad.reward;

import com.meishu.sdk.core.loader.AdPlatformError;

import java.util.Map;

public interface RewardVideoAdListener {
    void onAdLoaded(RewardVideoAd ad);

    void onVideoCached();

    void onAdReady(RewardVideoAd ad);

    void onAdExposure();

    void onReward(Map<String, Object> info);

    void onAdClosed();

    void onAdError();

    void onAdPlatformError(AdPlatformError error);

    void onAdRenderFail(String msg, int code);
}
