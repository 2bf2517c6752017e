/*
 * Supplies fixed ad unit id strings through the IAdIdProvider interface. Only splash, pre-rendered
 * feed and horizontal-image feed return constant strings; every other slot, including the platform
 * name, returns null. Callers must therefore treat null as "no unit for this slot" when choosing
 * which ads to request.
 */
package com.dordara.mofish.adid;

public class CSJOPPOIdProvider implements IAdIdProvider {
    @Override
    public String platformName() {
        // Returns null rather than a name, so code that keys or logs by platform name gets nothing
        // from this provider.
        return null;
    }

    @Override
    public String splash() {
        return "YOUR_CSJ_OPPO_SPLASH_AD_ID";
    }

    @Override
    public String feedPreRender() {
        return "YOUR_CSJ_OPPO_FEED_PRE_RENDER_AD_ID";
    }

    @Override
    public String banner() {
        return null;
    }

    @Override
    public String rewardPortrait() {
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
        // This is the last of the three non-null ids here; nothing is stored or computed, so every
        // call returns the same string.
        return "YOUR_CSJ_OPPO_FEED_IMAGE_HORIZON_AD_ID";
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
        return null;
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
        return null;
    }

    @Override
    public String videoFeed() {
        return null;
    }
}
