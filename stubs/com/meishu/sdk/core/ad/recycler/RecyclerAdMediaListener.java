// Plain stand-in for the Meishu ad SDK: RecyclerAdMediaListener (the video of a feed ad).
package com.meishu.sdk.core.ad.recycler;

public interface RecyclerAdMediaListener {
    void onVideoLoaded();

    void onVideoStart();

    void onVideoPause();

    void onVideoCompleted();

    void onVideoError();
}
