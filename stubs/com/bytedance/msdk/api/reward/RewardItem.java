// Plain stand-in for the GroMore ad SDK: RewardItem, the reward check after a watched video.
package com.bytedance.msdk.api.reward;

public interface RewardItem {
    boolean rewardVerify();
}
