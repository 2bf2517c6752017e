// Plain stand-in for the Meishu ad SDK: RewardAdMediaListener (the video of a reward ad).
package com.meishu.sdk.core.ad.reward;

public interface RewardAdMediaListener {
    void onVideoCompleted();
}
