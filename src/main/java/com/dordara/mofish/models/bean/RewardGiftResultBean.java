/*
 * Holds an image string and a reward value string, both read-only.
 */
package com.dordara.mofish.models.bean;

public class RewardGiftResultBean {
    private String img;
    private String reward_value;

    public String getImg() {
        return img;
    }

    public String getReward_value() {
        return reward_value;
    }
}
