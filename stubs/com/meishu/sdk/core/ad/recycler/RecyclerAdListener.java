// Plain stand-in for the Meishu ad SDK: RecyclerAdListener, the callbacks of a feed load.
package com.meishu.sdk.core.ad.recycler;

import com.meishu.sdk.core.loader.AdPlatformError;

import java.util.List;

public interface RecyclerAdListener {
    void onAdLoaded(List<RecyclerAdData> adDatas);

    void onAdReady(List<RecyclerAdData> adDatas);

    void onAdExposure();

    void onAdClosed();

    void onAdError();

    void onAdPlatformError(AdPlatformError error);

    void onAdRenderFail(String msg, int code);
}
