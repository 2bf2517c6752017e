/*
 * Routes each ad request to one of three ad SDK wrappers, chosen by an integer platform code, and
 * converts that wrapper's own callbacks into one set of listener callbacks per ad kind: splash,
 * reward video, and native or banner feed ads for the reader and bookshelf. Each load method
 * follows the same path: pick the branch for the platform, fill in a built-in default unit id when
 * the caller passed none (most branches), start the load on the wrapper's singleton, and forward
 * results and errors to the caller's listener. Each forward first checks that the listener is
 * non-null, so passing null loads the ad but reports nothing. The three abstract listener classes
 * at the end are what callers subclass. They give empty defaults for the platform-specific success
 * callbacks, so a caller overrides only those for the platforms it uses.
 */
package com.dordara.mofish.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.splash.ISplashAd;
import com.dordara.mofish.app.MyApp;

import java.util.List;

public class AdManager {

    /**
     * 广告平台：
     * 1：美数
     * 2：穿山甲
     * 3：穿山甲聚合
     */
    public static final int AD_PLATFORM_MS = 1;
    /**
     * Callers pass one of these codes. Any other value reaches each method's last branch: splash
     * reports onAdClosed, reward video reports onError with platform 0, and the four feed methods
     * have no else branch, so they make no callback at all.
     */
    public static final int AD_PLATFORM_CSJ = 2;
    public static final int AD_PLATFORM_CSJ_PROMORE = 3;

    private static AdManager instance;
    public static AdManager getInstance() {
        // Lazy singleton. The class lock keeps two threads that make the first call at the same
        // moment from each building an instance.
        synchronized (AdManager.class) {
            if (instance == null) {
                instance = new AdManager();
            }
        }
        return instance;
    }

    /**
     * 开屏广告
     * @param platform 广告来源平台：1-美数 2-穿山甲 3-穿山甲聚合
     * @param adUnitId 美数：广告位的唯一标识
     *                 穿山甲：广告代码位ID，用于标识不同的广告位
     */
    public void loadAdSplash(Activity activity, int platform, FrameLayout splashParent, String adUnitId, IGetSplashAdListener adListener) {
        // TextUtils.isEmpty is true for both null and "", so the default unit id below replaces
        // either one.
        if (platform == AD_PLATFORM_MS) {
            if (TextUtils.isEmpty(adUnitId)) {
                adUnitId = "1036168";
            }
            MsAdManager.getInstance().loadAdSplash(activity,adUnitId,splashParent,null, new MsAdManager.ISplashMsAdListener() {
                // Countdown ticks from the MS splash are dropped; the caller only hears about
                // ready, error and closed.
                @Override
                public void onAdTick(long millisUntilFinished) {

                }

                @Override
                public void onAdReady(ISplashAd ad) {
                    if(adListener != null){
                        // The MS platform hands back the loaded ISplashAd object rather than a
                        // view, so the caller decides how and when to show it.
                        adListener.getMsAdDatas(ad);
                    }
                }

                @Override
                public void onAdError() {
                    if(adListener != null){
                        // MS splash errors carry no code or text, so they reach the caller as code
                        // 0 with an empty message. The platform argument still tells the caller
                        // which platform failed.
                        adListener.onError(0,"",platform);
                    }
                }

                @Override
                public void onAdClosed() {
                    if(adListener != null){
                        adListener.onAdClosed();
                    }
                }
            });
        } else if (platform == AD_PLATFORM_CSJ) {
            if (TextUtils.isEmpty(adUnitId)) {
                adUnitId = "887819333";
            }
            // splashParent is not passed into this branch, so the view delivered through
            // getCsjAdView has to be attached by the caller.
            TTAdManagerHolder.getInstance().loadSplashAd(activity, adUnitId,new TTAdManagerHolder.ISplashAdListener() {
                @Override
                public void onError_Timeout(int code, String message) {
                    if(adListener != null){
                        adListener.onError(code, message, platform);
                    }
                }

                @Override
                public void onGetSplashAdView(View ttSplashView) {
                    if(adListener != null){
                        adListener.getCsjAdView(ttSplashView);
                    }
                }

                @Override
                public void onAdSkip() {
                    // A skip and the timer running out (onAdTimeOver below) both map to
                    // onAdClosed, so the caller gets one end-of-splash signal whichever way the ad
                    // ends.
                    if(adListener != null){
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onAdTimeOver() {
                    if(adListener != null){
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onAdShow(View ad, int t) {

                }

                @Override
                public void onAdClicked(View ad, int t) {

                }
            });
        } else if (platform == AD_PLATFORM_CSJ_PROMORE) {
            if (TextUtils.isEmpty(adUnitId)) {
                adUnitId = "102097036";
            }
            // Unlike the CSJ branch, the PROMORE loader receives splashParent directly, and only
            // the show event is forwarded as a success signal (getCsjProMoreAdShow). No view is
            // handed back.
            GMAdManagerHolder.getInstance().loadSplashAd(activity, adUnitId,splashParent, new GMAdManagerHolder.ISplashAdListener() {
                @Override
                public void onError_Timeout(int code, String message) {
                    if(adListener != null){
                        adListener.onError(code, message,platform);
                    }
                }

                @Override
                public void onAdShow() {
                    if(adListener != null){
                        adListener.getCsjProMoreAdShow();
                    }
                }

                @Override
                public void onAdSkip() {
                    if(adListener != null){
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onAdTimeOver() {
                    if(adListener != null){
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onAdClicked() {

                }
            });
        }else {
            // An unknown platform ends the splash at once through onAdClosed, so a screen waiting
            // on the splash moves on and does not wait for a callback that would never come.
            if(adListener != null){
                adListener.onAdClosed();
            }
        }
    }

    /**
     * 视频广告
     * @param platform 广告来源平台：1-美数 2-穿山甲 3-穿山甲聚合
     * @param adUnitId 美数：广告位的唯一标识
     *                 穿山甲：广告代码位ID，用于标识不同的广告位
     */
    public void loadAdRewardVideo(Activity activity, int platform, String adUnitId, IRewardVideoAdListener adListener) {
        if (platform == AD_PLATFORM_MS) {
            //美数接口未传入广告位id
            TextUtils.isEmpty(adUnitId);
            // This branch always loads the fixed unit id literal written here, so the adUnitId
            // argument does not reach the MS loader.
            MsAdManager.getInstance().loadAdVideoCloseAd(activity, "1036169", new MsAdManager.IMsAdVideoListener() {
                // One flag per load, because each call builds a new listener. It starts false and
                // turns true only when MS reports the video played to the end. For this platform
                // that is the whole reward decision.
                private boolean rewardVideoCompleted = false;
                @Override
                public void onVideoCompleted() {
                    rewardVideoCompleted = true;
                    if(adListener != null){
                        adListener.onVideoComplete();
                    }
                }

                @Override
                public void onAdClosedBack() {
                    if(adListener != null){
                        // The reward result is reported on close, not on completion. Watching to
                        // the end and then closing gives onRewardVerify(true, 1); closing early
                        // gives onRewardVerify(false, 1).
                        adListener.onRewardVerify(rewardVideoCompleted,platform);
                    }
                }

                @Override
                public void onAdError() {
                    if(adListener != null){
                        adListener.onError(0,"",platform);
                    }
                }
            });
        } else if (platform == AD_PLATFORM_CSJ) {
            // The user id string stays empty when no user is logged in. Otherwise the numeric id
            // is turned into text by concatenation, so an id of 42 becomes "42".
            String userId = "";
            if(MyApp.user != null){
                userId = MyApp.user.getUserid() +"";
            }
            TTAdManagerHolder.getInstance().loadAdVideo(activity, adUnitId, 1, userId, new TTAdManagerHolder.IVideoAdListener() {
                private boolean rewardVideoCompleted = false;
                @Override
                public void getVideoAd(TTRewardVideoAd ttRewardVideoAd) {
                    if(ttRewardVideoAd != null){
                        // The CSJ ad is shown right away on the calling activity once it loads. A
                        // null ad is not shown, and this layer sends no callback for it.
                        ttRewardVideoAd.showRewardVideoAd(activity);
                    }
                }

                @Override
                public void onVideoComplete() {
                    // Completion is forwarded but does not touch rewardVideoCompleted. For CSJ the
                    // reward flag is set only by the SDK's onRewardVerify callback further down.
                    if(adListener != null){
                        adListener.onVideoComplete();
                    }
                }

                @Override
                public void onVideoClose() {
                    if(adListener != null){
                        // This reports whatever the SDK's verification last stored. If the video
                        // closes before any verification arrives, the caller receives false.
                        adListener.onRewardVerify(rewardVideoCompleted,platform);
                    }
                }

                @Override
                public void onAdShow() {

                }

                @Override
                public void onVideoSkipped() {
                    System.out.println();
                }

                @Override
                public void onError(String message) {
                    if(adListener != null){
                        adListener.onError(0,message,platform);
                    }
                }

                @Override
                public void onRewardVerify(boolean rewardVerify) {
                    // Each verification overwrites the flag, so the value reported on close is the
                    // most recent verdict.
                    rewardVideoCompleted = rewardVerify;
                }
            });
        } else if (platform == AD_PLATFORM_CSJ_PROMORE) {
            if (TextUtils.isEmpty(adUnitId)) {
                adUnitId = "102096281";
            }
            // The PROMORE branch does nothing when it gets a TTRewardVideoAd object; the results
            // that matter arrive through the completion, close and verification callbacks.
            GMAdManagerHolder.getInstance().loadRewardAd(activity, adUnitId,1, new GMAdManagerHolder.IVideoAdListener() {
                @Override
                public void getVideoAd(TTRewardVideoAd ttRewardVideoAd) {

                }

                // This field has no initializer, so it starts false like the flags in the other
                // two branches, and only onRewardVerify changes it.
                private boolean rewardVideoCompleted;
                @Override
                public void onVideoComplete() {
                    if(adListener != null){
                        adListener.onVideoComplete();
                    }
                }

                @Override
                public void onVideoClose() {
                    if(adListener != null){
                        adListener.onRewardVerify(rewardVideoCompleted,platform);
                    }
                }

                @Override
                public void onAdShow() {

                }

                @Override
                public void onVideoSkipped() {

                }

                @Override
                public void onError(String message) {
                    if(adListener != null){
                        adListener.onError(0,message, platform);
                    }
                }

                @Override
                public void onRewardVerify(boolean rewardVerify) {
                    rewardVideoCompleted = rewardVerify;
                }
            });
        }else {
            if(adListener != null){
                // Code 0 with platform 0 is the only reward error whose platform matches none of
                // the AD_PLATFORM constants, so a caller can tell a bad platform code from a real
                // load failure.
                adListener.onError(0,"msg",0);
            }
        }
    }

    /**
     * 阅读页底部信息流广告
     * @param adUnitId 美数：广告位的唯一标识
     *                 穿山甲：广告代码位ID，用于标识不同的广告位
     */
    public void loadAdReaderBottom(Activity activity, int platform, String adUnitId, int width, int height, IGetBookshelfAdListener adListener) {
        if (platform == AD_PLATFORM_MS) {
            if (TextUtils.isEmpty(adUnitId)) {
                adUnitId = "1036183";
            }
            // The MS reader-bottom loader takes no size; width and height are used only by the
            // other two platforms.
            MsAdManager.getInstance().loadAdNativeReadBottom(activity,adUnitId,new MsAdManager.IMsAdListener(){
                @Override
                public void onShowBtn(RelativeLayout rootContainer) {

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onGetAdSuc(View bannerView) {
                    //这里可以展示广告
                    System.out.println();
                }

                @Override
                public void getAdDatas(List<RecyclerAdData> ads) {
                    if(adListener != null){
                        // The raw RecyclerAdData list is handed back, and the caller renders it in
                        // its own layout.
                        adListener.getMsAdDatas(ads);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    if(adListener != null){
                        adListener.onError(code, message, platform);
                    }
                }

                @Override
                public void onClickRecharge() {

                }

                @Override
                public void onClickNoInterest(boolean val) {
                    System.out.println();
                }
            });
        } else if (platform == AD_PLATFORM_CSJ) {
            if (TextUtils.isEmpty(adUnitId)) {
                adUnitId = "949041555";
            }
            // width and height go to the CSJ banner loader as given, with no unit conversion.
            // Results come back as a ready-made view through onAdShow.
            TTAdManagerHolder.getInstance().loadAdBanner(activity, adUnitId, width,height,null, new TTAdManagerHolder.IPageAdListener() {
                @Override
                public void onAdClick() {
                    if(adListener != null){
                        adListener.onAdClick_Csj();
                    }
                }

                @Override
                public void onError(String message) {
                    if(adListener != null){
                        adListener.onError(0,message, platform);
                    }
                }

                @Override
                public synchronized void onAdShow(View bannerView) {
                    if(adListener != null){
                        adListener.getCsjAdView(bannerView);
                    }
                }

                @Override
                public void onAdDisLikeSelected(String reason) {
                    if(adListener != null){
                        adListener.onCsjAdDisLikeSelected(reason);
                    }
                }

                @Override
                public void onAdDisLikeDismiss() {
                    if(adListener != null){
                        adListener.onCsjAdDisLikeDismiss();
                    }
                }
            }, true);
        } else if (platform == AD_PLATFORM_CSJ_PROMORE) {
            if (TextUtils.isEmpty(adUnitId)) {
                adUnitId = "102097885";
            }
            // The PROMORE banner loader gets neither width nor height, only the activity and unit
            // id.
            GMAdManagerHolder.getInstance().loadBannerAd(activity, adUnitId, new GMAdManagerHolder.IBannerAdListener() {
                @Override
                public void onAdClick() {
                    if(adListener != null){
                        adListener.onAdClick_Csj();
                    }
                }

                @Override
                public void onError(String message) {
                    if(adListener != null){
                        adListener.onError(0,message, platform);
                    }
                }

                @Override
                public void onAdShow(View bannerView) {
                    if(adListener != null){
                        adListener.getCsjAdView(bannerView);
                    }
                }

                @Override
                public void onAdDisLikeSelected(String reason) {

                }

                @Override
                public void onAdDisLikeDismiss() {
                    if(adListener != null){
                        // In this branch, closing the dislike dialog is reported through
                        // onCsjAdDisLikeSelected with a fixed reason text, while
                        // onAdDisLikeSelected above forwards nothing. So a PROMORE reader-bottom
                        // caller sees a dislike-selected event only when the dialog is dismissed.
                        adListener.onCsjAdDisLikeSelected("不感兴趣");
                    }
                }
            });
        }
    }

    /**
     * 阅读页中间信息流大图广告
     * @param adUnitId 美数：广告位的唯一标识
     *                 穿山甲：广告代码位ID，用于标识不同的广告位
     */
    public void loadAdReaderPageBig(Activity activity, int platform, String adUnitId, int width, int height, IGetBookshelfAdListener adListener) {
        if (platform == AD_PLATFORM_MS) {
            if (TextUtils.isEmpty(adUnitId)) {
                adUnitId = "1036171";
            }
            // Only the MS branch treats width and height as dp and converts them to pixels; the
            // CSJ and PROMORE branches pass them unchanged. dp2px rounds dp × density, so a width
            // of 300 on a screen with density 2.0 becomes 600 px.
            MsAdManager.getInstance().loadAdNativeReadPageCenterBig(activity,adUnitId,SizeUtils.dp2px(width), SizeUtils.dp2px(height),new MsAdManager.IMsAdListener(){
                @Override
                public void onShowBtn(RelativeLayout rootContainer) {

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onGetAdSuc(View bannerView) {
                    //这里可以展示广告
                    System.out.println();
                }

                @Override
                public void getAdDatas(List<RecyclerAdData> ads) {
                    if(adListener != null){
                        adListener.getMsAdDatas(ads);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    if(adListener != null){
                        adListener.onError(code, message, platform);
                    }
                }

                @Override
                public void onClickRecharge() {

                }

                @Override
                public void onClickNoInterest(boolean val) {
                    System.out.println();
                }
            });
        } else if (platform == AD_PLATFORM_CSJ) {
            if (TextUtils.isEmpty(adUnitId)) {
                adUnitId = "949044351";
            }
            // The CSJ big-image feed uses the same loadAdReaderPage loader as the plain
            // reader-page feed, with a different default unit id.
            TTAdManagerHolder.getInstance().loadAdReaderPage(activity, adUnitId, width,height,new TTAdManagerHolder.IPageAdListener() {
                @Override
                public void onAdClick() {
                    if(adListener != null){
                        adListener.onAdClick_Csj();
                    }
                }

                @Override
                public void onError(String message) {
                    if(adListener != null){
                        adListener.onError(0,message,platform);
                    }
                }

                @Override
                public synchronized void onAdShow(View bannerView) {
                    if(adListener != null){
                        adListener.getCsjAdView(bannerView);
                    }
                }

                @Override
                public void onAdDisLikeSelected(String reason) {
                    if(adListener != null){
                        adListener.onCsjAdDisLikeSelected(reason);
                    }
                }

                @Override
                public void onAdDisLikeDismiss() {
                    if(adListener != null){
                        adListener.onCsjAdDisLikeDismiss();
                    }
                }
            }, true);
        } else if (platform == AD_PLATFORM_CSJ_PROMORE) {
            // No default unit id is filled in for PROMORE here, so adUnitId reaches the loader
            // exactly as given. Note that this holder takes width and height before the unit id.
            GMAdManagerHolder.getInstance().loadAdReaderPage(activity, width,height,adUnitId, new GMAdManagerHolder.IPageAdListener() {
                @Override
                public void onError(String message) {
                    if(adListener != null){
                        adListener.onError(0,message,platform);
                    }
                }

                @Override
                public void getAdData(GMNativeAd nativeAd) {
                    if(adListener != null){
                        // PROMORE feed results come back as a GMNativeAd object, not a view, so
                        // the caller builds the display itself.
                        adListener.getCsjProMoreAdView(nativeAd);
                    }
                }
            });
        }
    }

    /**
     * 阅读页中间信息流广告
     * @param adUnitId 美数：广告位的唯一标识
     *                 穿山甲：广告代码位ID，用于标识不同的广告位
     */
    public void loadAdReaderPage(Activity activity, int platform, String adUnitId, int width, int height, IGetBookshelfAdListener adListener) {
        if (platform == AD_PLATFORM_MS) {
            if (TextUtils.isEmpty(adUnitId)) {
                adUnitId = "1036182";
            }
            // This MS loader, like the reader-bottom one, takes no size, so width and height
            // matter only for the other platforms.
            MsAdManager.getInstance().loadAdNativeReadPageCenter(activity, adUnitId, new MsAdManager.IMsAdListener(){
                @Override
                public void onShowBtn(RelativeLayout rootContainer) {

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onGetAdSuc(View bannerView) {
                    //这里可以展示广告
                    System.out.println();
                }

                @Override
                public void getAdDatas(List<RecyclerAdData> ads) {
                    if(adListener != null){
                        adListener.getMsAdDatas(ads);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    if(adListener != null){
                        adListener.onError(code, message, platform);
                    }
                }

                @Override
                public void onClickRecharge() {
                }

                @Override
                public void onClickNoInterest(boolean val) {
                    System.out.println();
                }
            });
        } else if (platform == AD_PLATFORM_CSJ) {
            if (TextUtils.isEmpty(adUnitId)) {
                adUnitId = "949043913";
            }
            TTAdManagerHolder.getInstance().loadAdReaderPage(activity, adUnitId,width,height, new TTAdManagerHolder.IPageAdListener() {
                @Override
                public void onAdClick() {
                    if(adListener != null){
                        adListener.onAdClick_Csj();
                    }
                }

                @Override
                public void onError(String message) {
                    if(adListener != null){
                        adListener.onError(0, message, platform);
                    }
                }

                @Override
                public synchronized void onAdShow(View bannerView) {
                    if(adListener != null){
                        adListener.getCsjAdView(bannerView);
                    }
                }

                @Override
                public void onAdDisLikeSelected(String reason) {
                    if(adListener != null){
                        adListener.onCsjAdDisLikeSelected(reason);
                    }
                }

                @Override
                public void onAdDisLikeDismiss() {
                    if(adListener != null){
                        adListener.onCsjAdDisLikeDismiss();
                    }
                }
            }, true);
        } else if (platform == AD_PLATFORM_CSJ_PROMORE) {
            // Same GroMore loader and callback flow as the big-image reader ad: the unit id passes
            // through as given, and the result is a GMNativeAd.
            GMAdManagerHolder.getInstance().loadAdReaderPage(activity, width,height,adUnitId, new GMAdManagerHolder.IPageAdListener() {
                @Override
                public void onError(String message) {
                    if(adListener != null){
                        adListener.onError(0, message, platform);
                    }
                }

                @Override
                public void getAdData(GMNativeAd nativeAd) {
                    if(adListener != null){
                        adListener.getCsjProMoreAdView(nativeAd);
                    }
                }
            });
        }
    }

    /**
     * 书架线条广告
     * @param adUnitId 美数：广告位的唯一标识
     *                 穿山甲：广告代码位ID，用于标识不同的广告位
     */
    public void loadAdBookshelf(Activity activity, int platform, String adUnitId, int width, int height, IGetBookshelfAdListener adListener) {
        if (platform == AD_PLATFORM_MS) {
            if (TextUtils.isEmpty(adUnitId)) {
                adUnitId = "1036181";
            }
            // The MS bookshelf ad returns its data list through getAdDatas, the same way as the
            // reader feeds.
            MsAdManager.getInstance().loadAdBookshelfLine(activity,adUnitId,new MsAdManager.IMsAdListener(){
                @Override
                public void onShowBtn(RelativeLayout rootContainer) {

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onGetAdSuc(View bannerView) {
                    //这里可以展示广告
                    System.out.println();
                }

                @Override
                public void getAdDatas(List<RecyclerAdData> ads) {
                    if(adListener != null){
                        adListener.getMsAdDatas(ads);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    if(adListener != null){
                        adListener.onError(code, message,platform);
                    }
                }

                @Override
                public void onClickRecharge() {

                }

                @Override
                public void onClickNoInterest(boolean val) {
                    System.out.println();
                }
            });
        } else if (platform == AD_PLATFORM_CSJ) {
            // The CSJ bookshelf branch calls loadAdCommom, not the banner or reader-page loaders,
            // and passes adUnitId with no default filled in.
            TTAdManagerHolder.getInstance().loadAdCommom(activity,adUnitId,width,height,null, false, new TTAdManagerHolder.IPageAdListener() {
                @Override
                public void onAdClick() {
                    if(adListener != null){
                        adListener.onAdClick_Csj();
                    }
                }

                @Override
                public void onError(String message) {
                    if(adListener != null){
                        adListener.onError(0,message,platform);
                    }
                }

                @Override
                public synchronized void onAdShow(View bannerView) {
                    if(adListener != null){
                        adListener.getCsjAdView(bannerView);
                    }
                }

                @Override
                public void onAdDisLikeSelected(String reason) {
                    if(adListener != null){
                        adListener.onCsjAdDisLikeSelected(reason);
                    }
                }

                @Override
                public void onAdDisLikeDismiss() {
                    if(adListener != null){
                        adListener.onCsjAdDisLikeDismiss();
                    }
                }
            });
        } else if (platform == AD_PLATFORM_CSJ_PROMORE) {
            // The PROMORE bookshelf ad reuses the reader-page GroMore loader, so it also returns a
            // GMNativeAd for the caller to render.
            GMAdManagerHolder.getInstance().loadAdReaderPage(activity, width,height, adUnitId, new GMAdManagerHolder.IPageAdListener() {
                @Override
                public void onError(String message) {
                    if(adListener != null){
                        adListener.onError(0, message, platform);
                    }
                }

                @Override
                public void getAdData(GMNativeAd nativeAd) {
                    if(adListener != null){
                        adListener.getCsjProMoreAdView(nativeAd);
                    }
                }
            });
        }
    }

    /**
     * For each splash load, the success callback that fires depends on the platform: getMsAdDatas
     * for MS, getCsjAdView for CSJ, getCsjProMoreAdShow for PROMORE. Subclasses must implement
     * onError and onAdClosed, because every branch can end in one of them.
     */
    public abstract static class IGetSplashAdListener{
        public void getCsjAdView(View splashView) {
        }
        public void getMsAdDatas(ISplashAd msAd) {
        }
        public void getCsjProMoreAdShow() {
        }

        public abstract void onError(int code, String message,int platform);
        public abstract void onAdClosed();
    }

    /**
     * Shared by all four feed methods. Success arrives as a RecyclerAdData list for MS, as a view
     * from getCsjAdView for CSJ and for the PROMORE reader-bottom banner, and as a GMNativeAd for
     * the other PROMORE feeds. Only onError is required.
     */
    public abstract static class IGetBookshelfAdListener{
        public void getCsjAdView(View splashView) {
        }
        public void getCsjProMoreAdView(GMNativeAd msAd) {
        }
        public void getMsAdDatas(List<RecyclerAdData> msAds) {
        }

        public abstract void onError(int code, String message,int platform);

        public void onCsjAdDisLikeSelected(String reason){
        }

        public void onCsjAdDisLikeDismiss(){
        }

        /**
         * Fired for CSJ ad clicks and PROMORE banner clicks. MS clicks are received but not
         * forwarded.
         */
        public void onAdClick_Csj(){
        }
    }

    /**
     * All three callbacks are abstract. onRewardVerify fires when the video closes and carries
     * that platform's reward verdict.
     */
    public abstract static class IRewardVideoAdListener{
        public abstract void onError(int code, String message,int platform);
        public abstract void onVideoComplete();
        public abstract void onRewardVerify(boolean rewardVerify,int platform);
    }

    public void destroy(){
        // Releases the GroMore holder and the Meishu reward loader, so the next screen's reward
        // video reports to that screen's listener; the Pangle manager is left untouched.
        GMAdManagerHolder.getInstance().destroy();
        MsAdManager.getInstance().destroy();
    }
}
