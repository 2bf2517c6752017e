package com.dordara.mofish.adid;

/**
 * 每个平台的广告ID都从这里取出.
 */
public interface IAdIdProvider {
    /**
     * return string name of current platform.
     */
    String platformName();

    /**
     * splash ad unit id.
     */
    String splash();

    /**
     * feed pre render ad unit id.
     */
    String feedPreRender();

    /**
     * banner ad unit id.
     */
    String banner();

    /**
     * reward video ad unit id for vertical screen.
     */
    String rewardPortrait();

    /**
     * reward video ad unit id for landscape screen.
     */
    String rewardLandscape();

    /**
     * feed video ad unit id.
     */
    String feedVideo();

    /**
     * feed horizon picture ad unit id.
     */
    String feedImageHorizon();

    /**
     * feed horizon picture ad unit id, with description.
     */
    String feedImageHorizonDesc();

    /**
     * feed vertical picture ad unit id.
     */
    String feedImageVertical();

    /**
     * feed three pictures ad unit id.
     */
    String feedThreeImgs();

    /**
     * feed mix ad unit id.
     */
    String feedMix();

    /**
     * full screen video ad unit id.
     */
    String fullScreenVideo();

    /**
     * interstitial ad unit id for picture.
     */
    String image();

    /**
     * interstitial ad unit id for video.
     */
    String video();

    /**
     * dynamic paster ad unit id.
     */
    String paster();

    /**
     * 插屏
     */
    String insertScreen();

    /**
     * 视频流
     */
    String videoFeed();
}
