/*
 * Maps each IAdIdProvider ad slot to a fixed string for the platform named "jd", holding no state,
 * so every call returns the same value. Six slots return strings: splash, pre-rendered feed,
 * banner, horizontal-image feed, mixed feed and insert screen. The remaining slots return null,
 * which callers must treat as a slot this platform does not supply.
 */
package com.dordara.mofish.adid;

/**
 * 京东广告
 */
public class JDIdProvider implements IAdIdProvider {
    @Override
    public String platformName() {
        // Unlike the CSJ OPPO provider, this one gives a non-null platform name.
        return "jd";
    }

    @Override
    public String splash() {
        return "YOUR_JD_SPLASH_AD_ID";
    }

    @Override
    public String feedPreRender() {
        return "YOUR_JD_FEED_PRE_RENDER_AD_ID";
    }

    @Override
    public String banner() {
        return "YOUR_JD_BANNER_AD_ID";
    }

    @Override
    public String rewardPortrait() {
        // Reward slots in both orientations return null here.
        return null;
    }

    @Override
    public String rewardLandscape() {
        return null;
    }

    @Override
    public String feedVideo() {
        return null;
    }

    @Override
    public String feedImageHorizon() {
        return "YOUR_JD_FEED_IMAGE_HORIZON_AD_ID";
    }

    @Override
    public String feedImageHorizonDesc() {
        return null;
    }

    @Override
    public String feedImageVertical() {
        return null;
    }

    @Override
    public String feedThreeImgs() {
        return null;
    }

    @Override
    public String feedMix() {
        return "YOUR_JD_FEED_MIX_AD_ID";
    }

    @Override
    public String fullScreenVideo() {
        return null;
    }

    @Override
    public String image() {
        return null;
    }

    @Override
    public String video() {
        return null;
    }

    @Override
    public String paster() {
        return null;
    }

    @Override
    public String insertScreen() {
        return "YOUR_JD_INSERT_SCREEN_AD_ID";
    }

    @Override
    public String videoFeed() {
        return null;
    }
}
