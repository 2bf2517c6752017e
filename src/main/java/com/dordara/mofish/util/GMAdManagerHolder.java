/*
 * Wraps the mediation ad SDK for the app: it initializes the SDK once, then loads and shows
 * splash, banner, native feed and rewarded video ads. Each load method builds SDK callbacks that
 * first show the ad, then turn SDK events into calls on one of the small listener interfaces
 * declared here. The ad objects and helper managers live in instance fields that each new load
 * overwrites, and the callbacks read those fields when they fire rather than when they are built.
 * Call init before any load, and call destroy to release the splash and reward resources.
 */
package com.dordara.mofish.util;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMGdtOption;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMNativeToBannerListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the current ad objects for one app-wide holder that getInstance hands out; a given load
 * method must finish its cycle before the same kind of load is started again, since the shared
 * field is replaced.
 */
public class GMAdManagerHolder {

    private static final String TAG = "GMAdManagerHolder";

    /**
     * Process-wide guard so that GMMediationAdSdk.initialize runs at most once, however many times
     * init is called.
     */
    private static boolean sInit;
    /**
     * Latest splash ad, replaced by each loadSplashAd call; read by the splash callbacks,
     * printInfo, getSplashAd and destroy.
     */
    private GMSplashAd mSplashAd;
    private GMSplashAdLoadCallback mSplashAdLoadCallback;
    private GMSplashAdListener mSplashAdListener;
    /**
     * Banner manager from the latest loadBannerAd; the banner listener and showBannerAd read it to
     * reach the loaded banner.
     */
    private AdBannerManager mAdBannerManager;
    /**
     * Feed manager from the latest loadAdReaderPage; its load callback uses it to log load and
     * show details.
     */
    private AdFeedManager mAdFeedManager;
    /**
     * Reward manager from the latest loadRewardAd; showRewardAd gets the rewarded ad from it, and
     * destroy releases it.
     */
    private AdRewardManager mAdRewardManager;
    private GMBannerAdListener mAdBannerListener;
    private GMNativeToBannerListener mNativeToBannerListener;

    private static GMAdManagerHolder instance;

    /**
     * Creates the holder lazily under the class lock, so concurrent first calls still share one
     * object.
     */
    public static GMAdManagerHolder getInstance() {
        synchronized (GMAdManagerHolder.class) {
            if (instance == null) {
                instance = new GMAdManagerHolder();
            }
            return instance;
        }
    }


    /**
     * Entry point for SDK setup; pass a Context that outlives the call, since the SDK keeps using
     * it after initialization.
     */
    public static void init(Context context) {
        doInit(context);
    }

    private static void doInit(@NonNull Context context) {
        if (!sInit) {
            // The flag is set only after initialize returns, so if initialize throws, the flag
            // stays false and a later init call tries again.
            GMMediationAdSdk.initialize(context, buildV2Config(context));
            sInit = true;
        }
    }

    /**
     * Builds the SDK configuration: user segment data, per-network options, privacy answers, extra
     * parameters and the optional JSON read from assets.
     */
    private static GMAdConfig buildV2Config(Context context) {
        GMConfigUserInfoForSegment gmConfigUserInfoForSegment = new GMConfigUserInfoForSegment();
        // A missing MyApp.user gives an empty user id instead of failing; otherwise the numeric id
        // is turned into a string.
        gmConfigUserInfoForSegment.setUserId(MyApp.user != null ? MyApp.user.getUserid() + "" : "");
        gmConfigUserInfoForSegment.setGender("male");
        gmConfigUserInfoForSegment.setChannel("msdk-channel");
        gmConfigUserInfoForSegment.setSubChannel("msdk-sub-channel");
        gmConfigUserInfoForSegment.setAge(999);
        gmConfigUserInfoForSegment.setUserValueGroup("msdk-demo-user-value-group");
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("aaaa", "test111");
        infoMap.put("bbbb", "test222");
        gmConfigUserInfoForSegment.setCustomInfos(infoMap);
        // Stays null when the asset cannot be parsed; for example, a missing file makes getJson
        // return an empty string, which JSONObject rejects, so null is passed to
        // setCustomLocalConfig.
        JSONObject customLocalConfig = null;
        try {
            customLocalConfig = new JSONObject(getJson("androidlocalconfig.json", context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("1111", "22222");
        localExtra.put("22222", "33333");
        localExtra.put("44444", "5555");

        // Debug logging and network test mode both follow MyApp.isDebug, so a release build turns
        // both off together.
        return new GMAdConfig.Builder()
                .setAppId(TTAdManagerHolder.AD_APPID)
                .setAppName(MyApp.appContext.getString(R.string.app_name))
                .setDebug(MyApp.isDebug)
                .setPublisherDid(getAndroidId(context))//渠道商侧ID
                .setOpenAdnTest(MyApp.isDebug)//true打开adn测试模式
                .setConfigUserInfoForSegment(gmConfigUserInfoForSegment)//流量分组信息
                .setPangleOption(new GMPangleOption.Builder()
                        .setIsPaid(false)//是否是企业会员
                        .setTitleBarTheme(1)//落地页主题
                        .setAllowShowNotify(true) //是否允许sdk展示通知栏提示
                        .setAllowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                        .setDirectDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                        .setIsUseTextureView(true) //使用TextureView控件播放视频
                        .setNeedClearTaskReset()
                        .setKeywords("")
                        .build())
                .setGdtOption(new GMGdtOption.Builder()
                        .setWxInstalled(false)
                        .setOpensdkVer(null)// null:不对该参数赋值
                        .setSupportH265(false)
                        .setSupportSplashZoomout(false)
                        .build())
                .setPrivacyConfig(new GMPrivacyConfig() {
                    // Privacy answers given to the SDK: an empty MAC address, no phone-state
                    // access, and an adult age group.
                    @Override
                    public String getMacAddress() {
                        return "";
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return false;
                    }

                    @Override
                    public GMAdConstant.ADULT_STATE getAgeGroup() {
                        return GMAdConstant.ADULT_STATE.AGE_ADULT;
                    }
                })
                .setLocalExtra(localExtra)//额外参数
                .setCustomLocalConfig(customLocalConfig)// 自定义配置
                .build();
    }

    /**
     * Reads the "android_id" setting through Settings.System and returns null when the lookup
     * throws.
     */
    private static String getAndroidId(Context context) {
        String androidId = null;
        try {
            androidId = Settings.System.getString(context.getContentResolver(), "android_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    /**
     * Reads an asset as text by joining its lines with no separators, which keeps JSON valid
     * because line breaks there are only whitespace.
     */
    private static String getJson(String fileName, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            InputStream stream = context.getAssets().open(fileName);
            BufferedReader bf = new BufferedReader(new InputStreamReader(stream));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // On a read failure the text read so far is still returned; if open fails, that text
            // is empty.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Callback for native feed ads: onError gets a message, and getAdData gets the first loaded ad
     * only when it is ready and template-rendered.
     */
    public interface IPageAdListener {
        void onError(String msg);

        void getAdData(GMNativeAd nativeAd);
    }

    /**
     * Requests native feed ads sized width by height for the code id; the result reaches
     * adListener through showAd or onError.
     */
    public void loadAdReaderPage(Activity activity, int width, int height, String
            codeID, IPageAdListener adListener) {
        mAdFeedManager = new AdFeedManager(activity, new GMNativeAdLoadCallback() {

            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                // Load details are logged before the list is checked, so they appear even when the
                // list is empty.
                mAdFeedManager.printLoadAdInfo();
                mAdFeedManager.printLoadFailAdnInfo();

                // A null or empty list counts as a failure, so the listener always gets either an
                // ad or an error.
                if (ads == null || ads.isEmpty()) {
                    Log.e(TAG, "on FeedAdLoaded: ad is null!");
                    if (adListener != null) {
                        adListener.onError("on FeedAdLoaded: ad is null!");
                    }
                    return;
                }
                // Only the first ad goes to the listener; the loop below just logs every ad, the
                // first included, after it has been handed over.
                showAd(ads.get(0), adListener);
                for (GMNativeAd ad : ads) {
                    Log.e(TAG, "   ");
                    mAdFeedManager.printShowAdInfo(ad);
                    Log.d(TAG, "adn: " + ad.getAdNetworkPlatformId());

                    //部分广告平台会有额外的信息，在MediaExtraInfo中
                    Map mediaInfo = ad.getMediaExtraInfo();
                    if (mediaInfo != null) {
                        //带货信息
                        Log.d(TAG, "coupon: " + mediaInfo.get("coupon"));
                        //直播间信息
                        Log.d(TAG, "live_room: " + mediaInfo.get("live_room"));
                        //商品信息
                        Log.d(TAG, "product: " + mediaInfo.get("product"));
                    }
                }
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                // The listener's error text is the SDK code and message joined by a comma, for
                // example "40000, msg".
                Log.e(TAG, "load feed ad error : " + adError.code + ", " + adError.message);
                mAdFeedManager.printLoadFailAdnInfo();
                if (adListener != null) {
                    adListener.onError(adError.code + ", " + adError.message);
                }
            }
        });
        // The callbacks read mAdFeedManager when they fire, so a second load started before this
        // one answers makes them log through the newer manager.
        mAdFeedManager.loadAdWithCallback(codeID, 1, 1, width, height);
    }


    /**
     * Forwards an ad only if it is still ready and template-rendered; a stale ad or a non-template
     * ad becomes an error instead.
     */
    private void showAd(GMNativeAd nativeAd, IPageAdListener adListener) {
        if (!nativeAd.isReady()) {
            if (adListener != null) {
                adListener.onError("广告已经无效，请重新请求");
            }
            return;
        }
        //渲染广告是否是模板广告
        if (nativeAd.isExpressAd()) {
            if (adListener != null) {
                adListener.getAdData(nativeAd);
            }
        } else {
            //非模板广告
            if (adListener != null) {
                adListener.onError("图片展示样式错误");
            }
        }
    }

    /**
     * Callback for banner ads: onAdShow gets the banner view to add to the layout, and
     * onAdDisLikeDismiss fires when the banner closes.
     */
    public interface IBannerAdListener {
        void onError(String msg);

        void onAdDisLikeDismiss();

        void onAdDisLikeSelected(String s);

        void onAdShow(View view);

        void onAdClick();
    }

    /**
     * Builds the banner event listener first, then creates the manager with it and a null
     * native-to-banner listener, and then starts the load.
     */
    public void loadBannerAd(Activity activity, String codeId, final IBannerAdListener
            adListener) {

        // Kept in a field as well as handed to the manager, so it lives as long as the holder.
        mAdBannerListener = new GMBannerAdListener() {

            @Override
            public void onAdOpened() {
                Log.d(TAG, "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.d(TAG, "onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                // Closing notifies the listener first, then destroys the banner ad held by the
                // current manager.
                Log.d(TAG, "onAdClosed");
                if (adListener != null) {
                    adListener.onAdDisLikeDismiss();
                }
                if (mAdBannerManager != null && mAdBannerManager.getBannerAd() != null) {
                    mAdBannerManager.getBannerAd().destroy();
                }
            }

            @Override
            public void onAdClicked() {
                Log.d(TAG, "onAdClicked");
                if (adListener != null) {
                    adListener.onAdClick();
                }
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow");
                if (mAdBannerManager != null) {
                    mAdBannerManager.printShowAdInfo();
                }
            }

            @Override
            public void onAdShowFail(AdError adError) {
                Log.d(TAG, "onAdShowFail");
                if (adListener != null) {
                    adListener.onError(adError.message);
                }
            }
        };
        mAdBannerManager = new AdBannerManager(activity, new GMBannerAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(AdError adError) {
                Log.e(TAG, "load banner ad error : " + adError.code + ", " + adError.message);
                mAdBannerManager.printLoadFailAdnInfo();
            }

            @Override
            public void onAdLoaded() {
                Log.i(TAG, "banner load success ");
                // The banner is handed to the listener before its load details are logged.
                showBannerAd(adListener);
                mAdBannerManager.printLoadAdInfo();
            }
        }, mAdBannerListener, null);
        mAdBannerManager.loadAdWithCallback(codeId);
    }

    /**
     * adListener is used without a null check here, so loadBannerAd needs a non-null listener. If
     * the manager holds no banner ad, no callback fires at all.
     */
    private void showBannerAd(IBannerAdListener adListener) {
        if (mAdBannerManager != null) {
            if (mAdBannerManager.getBannerAd() != null) {
                // A banner that is no longer ready is reported as an error and not shown.
                if (!mAdBannerManager.getBannerAd().isReady()) {
                    adListener.onError("广告已经无效，建议重新请求");
                    return;
                }
                final View bannerView = mAdBannerManager.getBannerAd().getBannerView();
                if (bannerView != null) {
                    adListener.onAdShow(bannerView);
                } else {
                    adListener.onError("请重新加载广告");
                }
            }
        } else {
            adListener.onError("请先加载广告");
        }
    }


    /**
     * Callback for splash ads: load and show failures both arrive at onError_Timeout with the SDK
     * code, and dismissing the ad arrives at onAdTimeOver.
     */
    public interface ISplashAdListener {
        void onError_Timeout(int code, String msg);

        void onAdShow();

        void onAdTimeOver();

        void onAdSkip();

        void onAdClicked();
    }


    /**
     * Creates the load callback and event listener, then the ad, then the listener is attached,
     * and only then is the load started; on success the ad is drawn into adContainer.
     */
    public void loadSplashAd(Activity activity,
                             String adUnitId,
                             FrameLayout adContainer,
                             ISplashAdListener adListener) {
        mSplashAdLoadCallback = new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadFail(@NonNull AdError adError) {
                // mSplashAd is set before loadAd runs, so it is not null when this callback fires.
                Log.d(TAG, "ad load infos: " + mSplashAd.getAdLoadInfoList());
                if (adListener != null)
                    adListener.onError_Timeout(adError.code, adError.message);
            }

            // A load timeout calls no listener method here; only onSplashAdLoadFail reports an
            // error.
            @Override
            public void onAdLoadTimeout() {
            }

            @Override
            public void onSplashAdLoadSuccess() {
                // Bidding details are logged before showAd, which puts the ad into the container.
                printInfo();
                mSplashAd.showAd(adContainer);
            }
        };
        mSplashAdListener = new GMSplashAdListener() {
            @Override
            public void onAdShow() {
                //广告展示回调
                if (adListener != null) adListener.onAdShow();
            }

            @Override
            public void onAdShowFail(@NonNull AdError adError) {
                //广告展示失败回调
                if (adListener != null)
                    adListener.onError_Timeout(adError.code, adError.message);
            }

            @Override
            public void onAdClicked() {
                //广告点击回调
                if (adListener != null) adListener.onAdClicked();
            }

            // Dismissal is reported as onAdTimeOver, so the caller handles it the same way as the
            // ad running out.
            @Override
            public void onAdDismiss() {
                //广告关闭回调
                if (adListener != null) adListener.onAdTimeOver();
            }

            @Override
            public void onAdSkip() {
                //广告跳过回调
                if (adListener != null) adListener.onAdSkip();
            }
        };

        mSplashAd = new GMSplashAd(activity, adUnitId);
        // Attached before loadAd so that show, click, skip and dismiss events are not missed.
        mSplashAd.setAdSplashListener(mSplashAdListener);//设置开屏广告监听

        //创建广告请求参数AdSlot
        GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder()
                .setImageAdSize(UIUtils.getScreenWidth(activity), ScreenUtils.getScreenHeight())//代码位的宽高
                .setTimeOut(1600)
                .setMuted(true)//视频素材的初始声音
                .setSplashPreLoad(true)//设置开屏是否走预加载
                .setSplashButtonType(1)  //设置开屏点击按钮类型
                .setDownloadType(1)     //设置开屏下载类型
                .setForceLoadBottom(true)
                .setBidNotify(true)
                .setSplashShakeButton(true)  // 设置开屏摇一摇样式
                .build();

        // Request info for the network used as a fallback source for this splash load.
        GMNetworkRequestInfo networkRequestInfo = getGMNetworkRequestInfo();

        //发起广告请求，获取开屏广告信息。
        mSplashAd.loadAd(adSlot, networkRequestInfo, mSplashAdLoadCallback);
    }

    /**
     * Builds a new request info each call from the shared app id and a fixed code id.
     */
    public GMNetworkRequestInfo getGMNetworkRequestInfo() {
        return new PangleNetworkRequestInfo(TTAdManagerHolder.AD_APPID, "887838154");
    }


    /**
     * Callback for rewarded video: play, close, skip and completion events, plus whether the
     * reward was verified.
     */
    public interface IVideoAdListener {
        void onError(String msg);

        void getVideoAd(TTRewardVideoAd ad);

        void onAdShow();

        void onVideoComplete();

        void onVideoClose();

        void onVideoSkipped();

        void onRewardVerify(boolean rewardVerify);
    }


    /**
     * Starts a rewarded video load for the code id and orientation; the video is shown
     * automatically once it is cached, not at the first load callback.
     */
    public void loadRewardAd(Activity activity, String codeId, int orientation, final IVideoAdListener adListener) {
        mAdRewardManager = new AdRewardManager(activity, new GMRewardedAdLoadCallback() {
            //广告物料加载失败时的回调
            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                Log.e(TAG, "load RewardVideo ad error : " + adError.code + ", " + adError.message);
                // The failure details are logged before the listener hears of the error.
                mAdRewardManager.printLoadFailAdnInfo();
                if (adListener != null) {
                    adListener.onError(adError.message);
                }
            }

            //广告物料加载成功时的回调
            @Override
            public void onRewardVideoAdLoad() {
                // Loaded data alone does not trigger showing; the video waits for
                // onRewardVideoCached.
                Log.e(TAG, "load RewardVideo ad success !");
                mAdRewardManager.printLoadAdInfo();
                mAdRewardManager.printLoadFailAdnInfo();
            }

            @Override
            public void onRewardVideoCached() {
                Log.d(TAG, "onRewardVideoCached....缓存成功");
                // Showing starts only after the video is cached, so playback does not wait on the
                // network.
                showRewardAd(activity, adListener);
            }
        });
        mAdRewardManager.loadAdWithCallback(codeId, orientation);
    }

    /**
     * Plays the cached video in activity. A missing manager, a missing ad or an ad that is no
     * longer ready is each reported as onError with an empty message.
     */
    private void showRewardAd(Activity activity, final IVideoAdListener adListener) {
        if (mAdRewardManager != null) {
            if (mAdRewardManager.getGMRewardAd() != null) {
                if (!mAdRewardManager.getGMRewardAd().isReady()) {
                    // 广告未就绪
                    if (adListener != null) {
                        adListener.onError("");
                    }
                    return;
                }
                // The event listener is attached before showRewardAd, so the first show event is
                // not lost.
                mAdRewardManager.getGMRewardAd().setRewardAdListener(new GMRewardedAdListener() {

                    @Override
                    public void onRewardClick() {
                        //激励视频广告的点击回调
                    }

                    @Override
                    public void onRewardedAdShow() {
                        //激励视频广告展示回调
                        if (adListener != null) {
                            adListener.onAdShow();
                        }
                    }

                    @Override
                    public void onRewardedAdShowFail(@NonNull AdError adError) {
                        //激励视频展示失败回调
                        if (adListener != null) {
                            adListener.onError(adError.message);
                        }
                    }

                    @Override
                    public void onRewardedAdClosed() {
                        //激励视频关闭回调
                        if (adListener != null) {
                            adListener.onVideoClose();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        //激励视频播放完毕回调
                        if (adListener != null) {
                            adListener.onVideoComplete();
                        }
                    }

                    @Override
                    public void onVideoError() {
                        //播放出错回调
                        if (adListener != null) {
                            // A playback error reaches the caller as onError with an empty
                            // message, just like the not-ready cases.
                            adListener.onError("");
                        }
                    }

                    @Override
                    public void onRewardVerify(@NonNull RewardItem rewardItem) {
                        //激励校验回调
                        if (adListener != null) {
                            // Passes on only the verification flag from the reward item; the
                            // reward's other fields are dropped.
                            adListener.onRewardVerify(rewardItem.rewardVerify());
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        //激励视频跳过回调
                        if (adListener != null) {
                            adListener.onVideoSkipped();
                        }
                    }
                });
                mAdRewardManager.getGMRewardAd().showRewardAd(activity);
                // Show details are logged after the show call returns.
                mAdRewardManager.printSHowAdInfo();
            } else {
                // 没有可用的广告对象
                if (adListener != null) {
                    adListener.onError("");
                }
            }
        } else {
            //需要先调用 loadRewardAd() 获取广告
            if (adListener != null) {
                adListener.onError("");
            }
        }
    }

    /**
     * Returns the latest splash ad, or null if loadSplashAd has never been called.
     */
    public GMSplashAd getSplashAd() {
        return mSplashAd;
    }

    /**
     * Releases the splash ad, drops its callbacks and destroys the reward manager; the banner and
     * feed managers are left as they are.
     */
    public void destroy() {
        if (mSplashAd != null) mSplashAd.destroy();
        mSplashAdLoadCallback = null;
        mSplashAdListener = null;
        if (mAdRewardManager != null) {
            mAdRewardManager.destroy();
        }
    }

    /**
     * Logs bidding data for the latest splash ad: every bidding entry, the best price, the cache
     * pool, the ad that was shown, and the load info list. It does nothing if no splash ad exists.
     */
    public void printInfo() {
        if (mSplashAd == null) {
            return;
        }

        // May be null, for example when no bidding took place, so each list and entry is checked
        // before logging.
        List<GMAdEcpmInfo> allAdEcpm = mSplashAd.getMultiBiddingEcpm();
        if (allAdEcpm != null) {
            for (GMAdEcpmInfo adInfo : allAdEcpm) {
                Log.e(TAG, "多阶+client相关信息 AdNetworkPlatformId" + adInfo.getAdNetworkPlatformId() +
                        "  AdNetworkRitId:" + adInfo.getAdNetworkRitId() +
                        "  ReqBiddingType:" + adInfo.getReqBiddingType() +
                        "  PreEcpm:" + adInfo.getPreEcpm() +
                        "  LevelTag:" + adInfo.getLevelTag() +
                        "  ErrorMsg:" + adInfo.getErrorMsg() +
                        "  request_id:" + adInfo.getRequestId() +
                        "  SdkName:" + adInfo.getAdNetworkPlatformName() +
                        "  CustomSdkName:" + adInfo.getCustomAdNetworkPlatformName());
            }
        }

        //获取价格最优的代码位信息
        GMAdEcpmInfo bestEcpm = mSplashAd.getBestEcpm();
        // The best-priced code slot, taken from live fill or the cache pool.
        if (bestEcpm != null) {
            Log.e(TAG, "***实时填充/缓存池中价格最优的代码位信息*** AdNetworkPlatformId" + bestEcpm.getAdNetworkPlatformId() +
                    "  AdNetworkRitId:" + bestEcpm.getAdNetworkRitId() +
                    "  ReqBiddingType:" + bestEcpm.getReqBiddingType() +
                    "  PreEcpm:" + bestEcpm.getPreEcpm() +
                    "  LevelTag:" + bestEcpm.getLevelTag() +
                    "  ErrorMsg:" + bestEcpm.getErrorMsg() +
                    "  request_id:" + bestEcpm.getRequestId() +
                    "  SdkName:" + bestEcpm.getAdNetworkPlatformName() +
                    "  CustomSdkName:" + bestEcpm.getCustomAdNetworkPlatformName());
        }

        //获取缓存池的全部广告平台代码位信息
        List<GMAdEcpmInfo> cacheList = mSplashAd.getCacheList();
        // Every entry in the cache pool, logged one line each.
        if (cacheList != null) {
            for (GMAdEcpmInfo adInfo : cacheList) {
                Log.e(TAG, "***缓存池的全部信息*** AdNetworkPlatformId" + adInfo.getAdNetworkPlatformId() +
                        "  AdNetworkRitId:" + adInfo.getAdNetworkRitId() +
                        "  ReqBiddingType:" + adInfo.getReqBiddingType() +
                        "  PreEcpm:" + adInfo.getPreEcpm() +
                        "  LevelTag:" + adInfo.getLevelTag() +
                        "  ErrorMsg:" + adInfo.getErrorMsg() +
                        "  request_id:" + adInfo.getRequestId() +
                        "  SdkName:" + adInfo.getAdNetworkPlatformName() +
                        "  CustomSdkName:" + adInfo.getCustomAdNetworkPlatformName());
            }
        }

        //获取开屏展示成功的广告平台的信息
        GMAdEcpmInfo showEcpm = mSplashAd.getShowEcpm();
        if (showEcpm != null) {
            // The shown ad's code slot id, network name and price go into the ad_show_info string
            // resource and are written out through the adapter Logger, not through Log.
            Logger.e(TAG, MyApp.appContext.getResources().getString(R.string.ad_show_info, showEcpm.getAdNetworkRitId(), showEcpm.getAdnName(), showEcpm.getPreEcpm()));
        }

        //获取开屏广告的加载信息
        if (mSplashAd != null) {
            Log.d(TAG, "ad load infos: " + mSplashAd.getAdLoadInfoList());
        }
    }
}
