/*
 * Wraps the ad SDK behind one shared holder. init starts the SDK and records its success in a
 * flag. Each load method builds an AdSlot for one request, calls the matching SDK loader and
 * forwards the SDK callbacks to this class's own listener interfaces. Only the splash loader
 * checks the init flag before requesting. Loaded template ads pass through bindAdListener, which
 * attaches render and dislike callbacks before render() is called. Ads loaded with isList true are
 * kept in mListAd until destoryAd destroys them.
 */
package com.dordara.mofish.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;

import java.util.ArrayList;
import java.util.List;

public class TTAdManagerHolder {
    /**
     * Read by buildConfig only when init runs, so any change to it has to happen before init is
     * called.
     */
    public static String AD_APPID = "5309573";

    /**
     * 开屏广告加载超时时间(ms)
     */
    private static final int AD_TIME_OUT = 2000;

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static TTAdManagerHolder instance;

    /**
     * Stays false until the SDK's success callback runs. Because the config sets asyncInit(true),
     * a splash request made right after init may still see false and be rejected. A later failed
     * init sets it back to false.
     */
    private boolean AD_INIT_STATE;

    /**
     * 书架广告
     **/
    private TTNativeExpressAd mAdBookShelf;

    /**
     * Holds the most recent ad from loadAdBanner and is overwritten by each successful banner
     * load.
     */
    private TTNativeExpressAd mAdReadBottom;
    /**
     * 待释放的广告列表
     **/
    private ArrayList<TTNativeExpressAd> mListAd = new ArrayList<>();

    /**
     * Takes the class lock on every call, so only one instance is ever created even when called
     * from several threads.
     */
    public static TTAdManagerHolder getInstance() {
        synchronized (TTAdManagerHolder.class) {
            if (instance == null) {
                instance = new TTAdManagerHolder();
            }
        }
        return instance;
    }

    private TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }


    /**
     * The callback only updates AD_INIT_STATE; callers read the result through adInitSuc or
     * through loadSplashAd's early error.
     */
    public void init(Context context) {
        TTAdSdk.init(context, buildConfig(context), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                AD_INIT_STATE = true;
            }

            @Override
            public void fail(int code, String msg) {
                AD_INIT_STATE = false;
            }
        });
    }

    /**
     * The custom controller allows Wi-Fi state and external-storage writes. It denies phone-state
     * and location access, and it supplies no IMEI, OAID or location to the SDK.
     */
    private static TTAdConfig buildConfig(Context context) {

        // The app name sent to the SDK is the label the package manager reports for this
        // application.
        return new TTAdConfig.Builder().appId(AD_APPID).useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName(String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()))).titleBarTheme(1).allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(MyApp.isDebug) //测试阶段打开，可以通过日志排查问题
                .directDownloadNetworkType(4).supportMultiProcess(false)//是否支持多进程，true支持
                .asyncInit(true)
                .customController(new TTCustomController() {
                    @Override
                    public boolean isCanUseWifiState() {
                        return true;
                    }

                    @Override
                    public String getDevImei() {
                        return null;
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return true;
                    }

                    @Override
                    public String getDevOaid() {
                        return null;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return false;
                    }

                    @Override
                    public LocationProvider getTTLocation() {
                        return null;
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        return false;
                    }

                }).build();
    }


    /**
     * 开屏广告
     *
     * @param activity      activity
     * @param codeId        广告id
     * @param splashAdListener 广告加载监听器
     */
    public void loadSplashAd(Context activity, String codeId, final ISplashAdListener splashAdListener) {
        // With no listener there is nobody to hand the view to, so no request is made and nothing
        // is reported.
        if (splashAdListener == null) return;
        if (!AD_INIT_STATE) {
            // Code -1 marks "SDK not initialised", as distinct from 0 (timeout or empty result)
            // and from the SDK's own error codes.
            splashAdListener.onError_Timeout(-1, "AD初始化失败");
            return;
        }
        // Sizes come from the app screen in pixels. The image size stays fixed at 1080x1920
        // whatever the device.
        AdSlot mSplashAdSlot = new AdSlot.Builder().setCodeId(codeId)
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight()).setAdLoadType(TTAdLoadType.PRELOAD)
                .build();

        // The last argument, AD_TIME_OUT, gives the SDK 2000 ms before it calls onTimeout.
        getAdManager().createAdNative(activity).loadSplashAd(mSplashAdSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int errCode, String msg) {
                splashAdListener.onError_Timeout(errCode, msg);
            }

            @Override
            public void onTimeout() {
                // A timeout is reported as code 0 with an empty message, the same as a missing ad
                // or view below.
                splashAdListener.onError_Timeout(0, "");
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                if (ttSplashAd == null) {
                    splashAdListener.onError_Timeout(0, "");
                    return;
                }
                View splashAdView = ttSplashAd.getSplashView();
                if (splashAdView == null) {
                    splashAdListener.onError_Timeout(0, "");
                    return;
                }
                // The view goes to the caller before the interaction listener is attached. Both
                // happen in the same callback, so no show or click event comes in between.
                splashAdListener.onGetSplashAdView(splashAdView);
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        splashAdListener.onAdClicked(view, type);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        splashAdListener.onAdShow(view, type);
                    }

                    @Override
                    public void onAdSkip() {
                        splashAdListener.onAdSkip();
                    }

                    @Override
                    public void onAdTimeOver() {
                        splashAdListener.onAdTimeOver();
                    }

                });
            }
        }, AD_TIME_OUT);
    }

    /**
     * Loads one template feed ad without checking the init flag. The container is hidden on any
     * load error or empty result, and the rendered view reaches the caller through onAdShow in
     * bindAdListener.
     */
    public void loadAdCommom(Context context, String codeId, int adWidth, int adHeight, FrameLayout mTTAdContainer, boolean isList, IPageAdListener adListener) {
        TTAdNative mTTAdNative = getAdManager().createAdNative(context);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(adWidth, adHeight) //期望模板广告view的size,单位dp
                .setAdLoadType(TTAdLoadType.LOAD)
                .setAdCount(1) //请求广告数量为1到3条
                .build();


        mTTAdNative.loadNativeExpressAd(
                adSlot, new TTAdNative.NativeExpressAdListener() {

                    @Override
                    public void onError(int i, String s) {
                        if (mTTAdContainer != null) {
                            mTTAdContainer.setVisibility(View.GONE);
                        }
                        if (adListener != null) {
                            // An empty SDK message is replaced by a fixed text, so the caller
                            // always gets something it can display.
                            if (TextUtils.isEmpty(s)) {
                                adListener.onError("广告获取失败");
                            } else {
                                adListener.onError(s);
                            }
                        }
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> adList) {
                        if (adList != null && adList.size() > 0) {
                            // Stored in mAdBookShelf, which replaces any ad from an earlier call.
                            mAdBookShelf = adList.get(0);
                            bindAdListener(context, mAdBookShelf, mTTAdContainer, adListener);
                            mAdBookShelf.render();
                            // Only ads tracked here are destroyed by destoryAd. With isList false,
                            // the ad is not added to mListAd.
                            if (isList) mListAd.add(mAdBookShelf);
                        } else {
                            if (mTTAdContainer != null) {
                                mTTAdContainer.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * 阅读页面广告
     */
    public void loadAdReaderPage(Context context, String codeId, int adWidth, int adHeight, IPageAdListener adListener, boolean isList) {
        // Same request as loadAdCommom but with no container, so nothing is hidden on failure.
        // adListener must be non-null, because both error paths call it without a check.
        TTAdNative mTTAdNative = getAdManager().createAdNative(context);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(adWidth, adHeight) //期望模板广告view的size,单位dp
                .setAdLoadType(TTAdLoadType.LOAD)
                .setAdCount(1) //请求广告数量为1到3条
                .build();


        mTTAdNative.loadNativeExpressAd(
                adSlot, new TTAdNative.NativeExpressAdListener() {

                    @Override
                    public void onError(int i, String s) {
                        // The code and message are joined, for example code 40001 with message "x"
                        // gives "40001:x".
                        adListener.onError(i + ":" + s);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> adList) {
                        if (adList != null && adList.size() > 0) {
                            TTNativeExpressAd mAd = adList.get(0);
                            bindAdListener(context, mAd, null, adListener);
                            mAd.render();
                            if (isList) mListAd.add(mAd);
                        } else {
                            // An empty result is reported as an error with an empty message.
                            adListener.onError("");
                        }
                    }
                });
    }

    /**
     * 视频广告
     *
     * @param activity     activity
     * @param codeId       广告id
     * @param videoAdListener 广告加载监听器
     */
    public void loadAdVideo(Activity activity, String codeId, int gold, String userId, IVideoAdListener videoAdListener) {
        // Sizes are converted from pixels to dp for the express view. The reward name comes from a
        // string resource, and the amount and user id from the arguments.
        if (videoAdListener == null) return;
        TTAdNative mTTAdNative = getAdManager().createAdNative(activity);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(SizeUtils.px2dp(ScreenUtils.getAppScreenWidth()), SizeUtils.px2dp(ScreenUtils.getAppScreenHeight()))
                .setRewardName(MyApp.appContext.getString(R.string.gold_name)) //奖励的名称
                .setRewardAmount(gold)
                .setUserID(userId)
                .setOrientation(1).setMediaExtra("media_extra")
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();


        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            // Set by either cached callback. It is scoped to this one request's listener, so
            // separate loads do not share it.
            private boolean mVideoLoaded;

            @Override
            public void onError(int code, String message) {
                if (TextUtils.isEmpty(message)) {
                    videoAdListener.onError("请检查当前网络，稍后重试");
                } else {
                    videoAdListener.onError(message);
                }
            }

            @Override
            public void onRewardVideoCached() {
                mVideoLoaded = true;
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd rewardVideoAd) {
                mVideoLoaded = true;
                // The listener is attached before the ad is handed to the caller, so every event
                // from a later showing is forwarded.
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        videoAdListener.onAdShow();
                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        videoAdListener.onVideoClose();
                    }

                    @Override
                    public void onVideoComplete() {
                        videoAdListener.onVideoComplete();
                    }

                    @Override
                    public void onVideoError() {
                        videoAdListener.onError("播放错误");
                    }

                    @Override
                    public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                        // Only the validity flag is passed on; the SDK's amount, name and error
                        // arguments are dropped.
                        videoAdListener.onRewardVerify(b);
                    }

                    @Override
                    public void onSkippedVideo() {
                        videoAdListener.onVideoSkipped();
                    }
                });
                if (rewardVideoAd != null && mVideoLoaded) {
                    // The caller receives the ad only from this cached callback. That means it
                    // gets a video whose content the SDK has already cached.
                    videoAdListener.getVideoAd(rewardVideoAd);
                } else {
                    videoAdListener.onError("暂无视频");
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {

            }
        });
    }

    /**
     * 横幅广告
     *
     * @param codeId           广告id
     */
    public void loadAdBanner(Context context, String codeId, int adWidth, int adHeight, FrameLayout mTTAdContainer, IPageAdListener iPageAdListener, boolean isList) {
        // Uses PRELOAD where the feed loaders use LOAD. iPageAdListener must be non-null, because
        // the error path calls it without a check.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(adWidth, adHeight) //期望模板广告view的size,单位dp
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();

        TTAdNative mTTAdNative = getAdManager().createAdNative(context);
        mTTAdNative.loadBannerExpressAd(
                adSlot, new TTAdNative.NativeExpressAdListener() {

                    @Override
                    public void onError(int i, String s) {
                        if (TextUtils.isEmpty(s)) {
                            // An empty SDK message falls back to the no_data string resource.
                            // Otherwise the code and message are joined with ":".
                            iPageAdListener.onError(MyApp.appContext.getString(R.string.no_data));
                        } else {
                            iPageAdListener.onError(i + ":" + s);
                        }
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> adList) {
                        // An empty result reports nothing to the listener and leaves the container
                        // as it is.
                        if (adList != null && !adList.isEmpty()) {

                            mAdReadBottom = adList.get(0);
                            bindAdListener(context, mAdReadBottom, mTTAdContainer, iPageAdListener);

                            mAdReadBottom.render();
                            if (isList) mListAd.add(mAdReadBottom);
                        }
                    }
                });
    }

    /**
     * 绑定广告监听器
     **/
    private void bindAdListener(Context context, TTNativeExpressAd mTTAd, FrameLayout mTTAdContainer, IPageAdListener adListener) {
        // The container passed in is forwarded only to the dislike binding. The rendered view
        // itself goes to the listener and is not added here.
        mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtil.i("书架广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtil.i("书架广告展示");
            }


            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtil.i("--onRenderFail---msg--->" + msg + ",-----code---->" + code);
                if (adListener != null) {
                    if (TextUtils.isEmpty(msg)) {
                        adListener.onError("渲染失败");
                    } else {
                        adListener.onError(msg);
                    }
                }

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtil.i("书架广告渲染成功");
                // The caller receives the ad view only once rendering succeeds. It is not sent on
                // the SDK's show event.
                if (adListener != null) {
                    adListener.onAdShow(view);
                }

            }
        });
        // Bound after the interaction listener, for the same ad. context must be an Activity
        // because of the cast in bindDislike.
        bindDislike(context, mTTAd, mTTAdContainer, adListener);
    }

    /**
     * 设置广告的不喜欢回调
     */
    private static void bindDislike(Context context, TTNativeExpressAd ad, FrameLayout mTTAdContainer, IPageAdListener adListener) {
        // The cast throws ClassCastException if the loaders were given a non-Activity context.
        ad.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
                System.out.println();
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                LogUtil.i("==onSelected===" + value);
                if (value.equals(MyApp.appContext.getString(R.string.not_interested))) {

                }
                if (adListener != null) {
                    // The chosen reason text is forwarded unchanged, so callers compare it against
                    // their own strings.
                    adListener.onAdDisLikeSelected(value);
                }
            }

            @Override
            public void onCancel() {
                LogUtil.i("==onCancel===");
                if (adListener != null) {
                    // Called when the user closes the dislike dialog without choosing a reason.
                    adListener.onAdDisLikeDismiss();
                }

            }
        });

    }

    /**
     * 释放广告
     */
    public void destoryAd() {
        // Destroys every tracked ad, skipping null entries, and then empties the list. A second
        // call does nothing until new isList ads are loaded.
        if (!mListAd.isEmpty()) {
            for (TTNativeExpressAd ad : mListAd) {
                if (ad != null) ad.destroy();
            }
            mListAd.clear();
        }
    }


    /**
     * 页面广告接口
     */
    public interface IPageAdListener {

        /**
         * Receives load, render and SDK errors. The text may be empty, as in loadAdReaderPage's
         * empty-result case.
         */
        void onError(String msg);

        /**
         * Receives the rendered express view, which the caller is responsible for placing.
         */
        void onAdShow(View view);

        void onAdDisLikeSelected(String msg);

        void onAdDisLikeDismiss();

        void onAdClick();
    }

    /**
     * 视频广告接口
     */
    public interface IVideoAdListener {

        void onError(String msg);

        void onAdShow();

        void onVideoClose();

        void onVideoSkipped();

        void onVideoComplete();

        void onRewardVerify(boolean isRewardValid);

        void getVideoAd(TTRewardVideoAd rewardVideoAd);
    }

    /**
     * 广告闪屏接口
     */
    public interface ISplashAdListener {

        /**
         * code is -1 when init had not succeeded and 0 on timeout or a missing ad or view; any
         * other value comes from the SDK.
         */
        void onError_Timeout(int code, String msg);

        void onAdClicked(View view, int i);

        void onAdShow(View view, int i);

        /**
         * Called once per successful load, before any show, click, skip or time-over event.
         */
        void onGetSplashAdView(View splashAdView);

        void onAdSkip();

        void onAdTimeOver();
    }

    /**
     * Reflects the last init callback; it is false before the first one arrives.
     */
    public boolean adInitSuc() {
        return AD_INIT_STATE;
    }
}
