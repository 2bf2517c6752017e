/*
 * Wraps an ad SDK's reward video, splash and recycler (native feed) loaders, and turns native ad
 * items into views for the reading page and bookshelf. The load methods start a request and pass
 * results back through the listener interfaces at the bottom. Native items arrive as
 * RecyclerAdData lists via IMsAdListener.getAdDatas. The initAd... methods then take one item,
 * choose a view builder by its pattern type and a layout type, bind text, images and click areas,
 * and return the view through onGetAdSuc. The one shared instance holds a single piece of state,
 * the reward video loader, which is built once and released by destroy().
 */
package com.dordara.mofish.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerAdListener;
import com.meishu.sdk.core.ad.recycler.RecyclerAdLoader;
import com.meishu.sdk.core.ad.recycler.RecylcerAdInteractionListener;
import com.meishu.sdk.core.ad.reward.RewardAdMediaListener;
import com.meishu.sdk.core.ad.reward.RewardVideoAd;
import com.meishu.sdk.core.ad.reward.RewardVideoAdListener;
import com.meishu.sdk.core.ad.reward.RewardVideoLoader;
import com.meishu.sdk.core.ad.splash.ISplashAd;
import com.meishu.sdk.core.ad.splash.SplashAdListener;
import com.meishu.sdk.core.ad.splash.SplashAdLoader;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;
import com.dordara.mofish.R;
import com.dordara.mofish.util.glide.GlideAppUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Process-wide helper reached through getInstance(); apart from the reward loader field, every
 * method works only on its arguments.
 */
public class MsAdManager {
    private static final String DEF_DESC = "摸鱼书院";
    /**
     * Layout type keys passed both to RecyclerAdLoader as its third argument and to the switches
     * in getSingleImageItemView, getGroupImageItemView and getVideoItemView, where they choose
     * between the reading-center and reading-bottom layouts.
     */
    private static final int TYPE_AD_READ_PAGE_CENTER = 1;
    private static final int TYPE_AD_READ_BOTTOM = 2;


    /**
     * Created lazily on the first getInstance() call and never reset.
     */
    private static MsAdManager instance;

    /**
     * The class lock stops two threads from both seeing null and building two instances. The
     * return reads the field after the lock is released, which is fine once it has been set.
     */
    public static MsAdManager getInstance() {
        synchronized (MsAdManager.class) {
            if (instance == null) {
                instance = new MsAdManager();
            }
        }
        return instance;
    }


    /**
     * Built on the first loadAdVideoCloseAd call and reused by later calls; destroy() releases it
     * and sets it back to null.
     */
    private RewardVideoLoader mReadRewardVideoLoader;

    /**
     * Because the loader is built only when the field is null, the activity, videoPostId and
     * listener captured here come from the first call after construction or destroy(). Later calls
     * just run loadAd() again on that loader, so a different listener passed later receives no
     * callbacks.
     */
    public void loadAdVideoCloseAd(Activity activity, String videoPostId, IMsAdVideoListener msAdVideoListener) {
        if (mReadRewardVideoLoader == null) {
            mReadRewardVideoLoader = new RewardVideoLoader(activity, videoPostId, new RewardVideoAdListener() {

                @Override
                public void onVideoCached() {
                    System.out.println();
                }

                // The reward callback, not the media listener's onVideoCompleted, is what tells
                // the caller the video finished, so a reward grant maps to onVideoCompleted.
                @Override
                public void onReward(Map<String, Object> info) {
                    if (msAdVideoListener != null) {
                        msAdVideoListener.onVideoCompleted();
                    }

                }

                @Override
                public void onAdLoaded(RewardVideoAd ad) {
                    System.out.println();
                }

                // The general error, the platform error and the render failure all collapse into
                // the caller's single onAdError, so the caller cannot tell them apart.
                @Override
                public void onAdError() {
                    if (msAdVideoListener != null) {
                        msAdVideoListener.onAdError();
                    }
                }

                @Override
                public void onAdExposure() {
                    System.out.println();
                }

                // Closing the video is reported separately from the reward, so a caller may get
                // onVideoCompleted and then onAdClosedBack, or only onAdClosedBack if the user
                // closes before earning the reward.
                @Override
                public void onAdClosed() {
                    if (msAdVideoListener != null) {
                        msAdVideoListener.onAdClosedBack();
                    }
                }

                @Override
                public void onAdPlatformError(AdPlatformError error) {
                    if (msAdVideoListener != null) {
                        msAdVideoListener.onAdError();
                    }
                }

                // The ad is shown as soon as it is ready, with no separate show call from the
                // caller. The listeners are attached right after showAd(). A null ad produces no
                // callback to the caller at all.
                @Override
                public void onAdReady(RewardVideoAd rewardVideoAd) {
                    if (rewardVideoAd != null) {
                        // 展示广告
                        rewardVideoAd.showAd();
                        // Clicks are accepted but not passed on to the caller.
                        rewardVideoAd.setInteractionListener(new InteractionListener() {
                            @Override
                            public void onAdClicked() {

                            }
                        });
                        // The media completion event only prints; completion reaches the caller
                        // through onReward above.
                        rewardVideoAd.setMediaListener(new RewardAdMediaListener() {
                            @Override
                            public void onVideoCompleted() {
                                System.out.println();
                            }
                        });
                    }
                }

                @Override
                public void onAdRenderFail(String s, int i) {
                    if (msAdVideoListener != null) {
                        msAdVideoListener.onAdError();
                    }
                }
            });
        }
        // 广告加载
        mReadRewardVideoLoader.loadAd();
    }


    /**
     * 开屏广告
     */
    public void loadAdSplash(Activity activity, String adId, FrameLayout flContainer, TextView tvJumpSplash, ISplashMsAdListener splashMsAdListener) {
        // A new splash loader is built on every call and not kept in a field, so nothing here can
        // cancel it later. Only tick, error, close and ready are passed on. splashMsAdListener is
        // called without null checks, so it must not be null. The final 1500 is passed straight to
        // the SDK constructor.
        SplashAdLoader splashAdLoader = new SplashAdLoader(activity, flContainer, adId, new SplashAdListener() {
            @Override
            public void onAdPresent(ISplashAd iSplashAd) {
                Log.i("splash123", "onAdPresent: ");
            }

            @Override
            public void onAdSkip(ISplashAd iSplashAd) {
                Log.i("splash123", "onAdSkip: ");
            }

            @Override
            public void onAdTimeOver(ISplashAd iSplashAd) {
                Log.i("splash123", "onAdTimeOver: ");
            }

            // Each tick value from the SDK is passed through unchanged, so the caller can drive
            // its own countdown display.
            @Override
            public void onAdTick(long l) {
                Log.i("splash123", "onAdTick: ");
                splashMsAdListener.onAdTick(l);
            }

            @Override
            public void onAdLoaded(ISplashAd iSplashAd) {
                Log.i("splash123", "onAdLoaded: ");
            }

            @Override
            public void onAdError() {
                Log.i("splash123", "onAdError: ");
                splashMsAdListener.onAdError();
            }

            @Override
            public void onAdExposure() {
                Log.i("splash123", "onAdExposure: ");
            }

            @Override
            public void onAdClosed() {
                Log.i("splash123", "onAdClosed: ");
                splashMsAdListener.onAdClosed();
            }

            // Platform errors are only logged and do not reach the caller, so a caller waiting on
            // this path sees neither onAdReady nor onAdError from it.
            @Override
            public void onAdPlatformError(AdPlatformError adPlatformError) {
                Log.i("splash123", "onAdPlatformError: " + adPlatformError.toString());
                System.out.println();
            }

            // A ready callback with a null ad is turned into onAdError, so on this path the caller
            // gets exactly one of ready or error.
            @Override
            public void onAdReady(ISplashAd ad) {
                Log.i("splash123", "onAdReady: " + ad);
                if (ad != null) {
                    splashMsAdListener.onAdReady(ad);
                } else {
                    splashMsAdListener.onAdError();
                }
            }

            @Override
            public void onAdRenderFail(String s, int i) {
                Log.i("splash123", "onAdRenderFail: ");
            }
        }, 1500);
        // Starts the request; all outcomes arrive later through the listener above.
        splashAdLoader.loadAd();
    }


    /**
     * 加载阅读页信息流-大图
     */
    public void loadAdNativeReadPageCenterBig(Activity activity, String adId, int adNum, int height, IMsAdListener adListener) {
        // Requests adNum feed ads of layout type 1 with the given height. Results are taken from
        // onAdReady, not onAdLoaded, so the caller's getAdDatas runs only once the SDK marks them
        // ready. A general error becomes onError(0, "").
        RecyclerAdLoader adLoader = new RecyclerAdLoader(activity, adId, TYPE_AD_READ_PAGE_CENTER, new RecyclerAdListener() {
            @Override
            public void onAdLoaded(List<RecyclerAdData> adDatas) {

            }

            @Override
            public void onAdError() {
                if (adListener != null) {
                    adListener.onError(0, "");
                }
            }

            @Override
            public void onAdExposure() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdPlatformError(AdPlatformError error) {
                System.out.println();
            }

            // The list is handed over as the SDK gives it; choosing an item and building its view
            // is left to the caller through the initAd... methods.
            @Override
            public void onAdReady(List<RecyclerAdData> adDatas) {
                if (adListener != null) {
                    adListener.getAdDatas(adDatas);
                }
            }

            @Override
            public void onAdRenderFail(String s, int i) {
                System.out.println("");
            }
        }, true, adNum, height);
        adLoader.loadAd();
    }


    /**
     * 加载阅读页信息流
     */
    public void loadAdNativeReadPageCenter(Activity activity, String adId, IMsAdListener adListener) {
        // Same flow as the big variant, but without count or height, so the SDK's defaults apply.
        // Errors again become onError(0, "").
        RecyclerAdLoader adLoader = new RecyclerAdLoader(activity, adId, TYPE_AD_READ_PAGE_CENTER, new RecyclerAdListener() {
            @Override
            public void onAdLoaded(List<RecyclerAdData> adDatas) {

            }

            @Override
            public void onAdError() {
                if (adListener != null) {
                    adListener.onError(0, "");
                }
            }

            @Override
            public void onAdExposure() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdPlatformError(AdPlatformError error) {
                System.out.println();
            }

            @Override
            public void onAdReady(List<RecyclerAdData> adDatas) {
                if (adListener != null) {
                    adListener.getAdDatas(adDatas);
                }
            }

            @Override
            public void onAdRenderFail(String s, int i) {
                System.out.println("");
            }
        }, true);
        adLoader.loadAd();
    }


    public void loadAdBookshelfLine(Activity activity, String adId, IMsAdListener msAdListener) {
        // Bookshelf request using layout type 2. It is the only loader here whose error message is
        // the text "onAdError" rather than an empty string.
        RecyclerAdLoader adLoader = new RecyclerAdLoader(activity, adId, TYPE_AD_READ_BOTTOM, new RecyclerAdListener() {
            @Override
            public void onAdLoaded(List<RecyclerAdData> adDatas) {
                System.out.println();
            }

            @Override
            public void onAdError() {
                if (msAdListener != null) {
                    msAdListener.onError(0, "onAdError");
                }
            }

            @Override
            public void onAdExposure() {
                System.out.println("");
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdPlatformError(AdPlatformError error) {
                System.out.println();
            }

            // As in the other feed loaders, data is delivered only from onAdReady.
            @Override
            public void onAdReady(List<RecyclerAdData> adDatas) {
                if (msAdListener != null) {
                    msAdListener.getAdDatas(adDatas);
                }
            }

            @Override
            public void onAdRenderFail(String s, int i) {
                System.out.println("");
            }
        }, true);
        adLoader.loadAd();
    }


    /**
     * 加载阅读页底部广告
     */
    public void loadAdNativeReadBottom(Activity activity, String adId, IMsAdListener adListener) {
        // Asks the SDK for layout type 1 even though the results feed the reading-bottom views.
        // The general error only prints, so the caller hears back only through getAdDatas and
        // never through onError.
        RecyclerAdLoader adLoaderDiscover = new RecyclerAdLoader(activity, adId, TYPE_AD_READ_PAGE_CENTER, new RecyclerAdListener() {
            @Override
            public void onAdLoaded(List<RecyclerAdData> adDatas) {

            }

            @Override
            public void onAdError() {
                System.out.println();
            }

            @Override
            public void onAdExposure() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdPlatformError(AdPlatformError error) {
                System.out.println();
            }

            @Override
            public void onAdReady(List<RecyclerAdData> adDatas) {
                if (adListener != null) {
                    adListener.getAdDatas(adDatas);
                }
            }

            @Override
            public void onAdRenderFail(String s, int i) {
                System.out.println("");
            }
        }, true);
        adLoaderDiscover.loadAd();
    }


    /**
     * Builds the large reading-center view for one ad. Pattern type 2, labeled video, uses the big
     * video builder; 1, 11 and 12, labeled image, use the big image builder; any other type leaves
     * the view null.
     */
    public void initAdReadCenterBigView(Activity context, FrameLayout flContainer, RecyclerAdData adData, IMsAdListener adListener) {
        // A null item returns before the listener is called, so the caller gets no onGetAdSuc in
        // that case.
        if (adData == null) {
            return;
        }
        View ksAdView = null;
        int adPatternType = adData.getAdPatternType();
        switch (adPatternType) {
            //视频
            case 2:
                Log.i("ad_data", "center_big: video" + "== adFrom:" + adData.getPlatform() +
                        "== name: name" + adData.getAppName() + "-title" + adData.getTitle() + "-package" + adData.getPackageName()
                        + "== desc:" + adData.getContent()
                        + "== logo:" + adData.getIconUrl()
                );
                ksAdView = getVideoItemBigView(context, adData, flContainer, TYPE_AD_READ_PAGE_CENTER, adListener);
                break;
            //图片
            case 1:
            case 11:
            case 12:

                // 获取一张图片封面地址
                String adImageUrl = null;
                // The cover URL and its source are worked out here only for the log line. The
                // builder picks its image the same way: the first entry of getImgUrls(), or else
                // the icon URL. For example, with an empty array and a non-empty icon, the type is
                // "icon".
                String typeImage = null;
                if (adData.getImgUrls() != null && adData.getImgUrls().length > 0) {
                    adImageUrl = adData.getImgUrls()[0];
                    typeImage = "url";
                } else if (!TextUtils.isEmpty(adData.getIconUrl())) {
                    adImageUrl = adData.getIconUrl();
                    typeImage = "icon";
                }
                Log.i("ad_data", "center_big: image" + "== adFrom:" + adData.getPlatform() +
                        "== name: name" + adData.getAppName() + "-title" + adData.getTitle() + "-package" + adData.getPackageName()
                        + "== desc:" + adData.getContent()
                        + "== logo:" + adData.getIconUrl() + "== adImage:"
                        + "type-" + typeImage + "-URL" + adImageUrl
                );
                ksAdView = getImageBigView(context, adData, flContainer, TYPE_AD_READ_PAGE_CENTER, adListener);
                break;
            default:
                break;
        }
        // Called even when ksAdView is null, which happens for an unmatched pattern type or a
        // destroyed activity, so the caller must handle a null view.
        if (adListener != null) {
            adListener.onGetAdSuc(ksAdView);
        }
    }

    /**
     * Small reading-center variant. Video goes to getVideoItemView and images to
     * getSingleImageItemView, both with layout type 1 and the caller's listener, so dislike,
     * removal and click events reach adListener.
     */
    public void initAdReadCenterView(Activity context, FrameLayout flContainer, RecyclerAdData adData, IMsAdListener adListener) {
        if (adData == null) {
            return;
        }
        View ksAdView = null;
        int adPatternType = adData.getAdPatternType();
        switch (adPatternType) {
            //视频
            case 2:
                Log.i("ad_data", "center_small: video" + "== adFrom:" + adData.getPlatform() +
                        "== name: name" + adData.getAppName() + "-title" + adData.getTitle() + "-package" + adData.getPackageName()
                        + "== desc:" + adData.getContent()
                        + "== logo:" + adData.getIconUrl()
                );
                ksAdView = getVideoItemView(context, adData, flContainer, TYPE_AD_READ_PAGE_CENTER, adListener);
                break;
            //图片
            case 1:
            case 11:
            case 12:
                // 获取一张图片封面地址
                String adImageUrl = null;
                String typeImage = null;
                if (adData.getImgUrls() != null && adData.getImgUrls().length > 0) {
                    adImageUrl = adData.getImgUrls()[0];
                    typeImage = "url";
                } else if (!TextUtils.isEmpty(adData.getIconUrl())) {
                    adImageUrl = adData.getIconUrl();
                    typeImage = "icon";
                }
                Log.i("ad_data", "center_small: image" + "== adFrom:" + adData.getPlatform() +
                        "== name: name" + adData.getAppName() + "-title" + adData.getTitle() + "-package" + adData.getPackageName()
                        + "== desc:" + adData.getContent()
                        + "== logo:" + adData.getIconUrl() + "== adImage:"
                        + "type-" + typeImage + "-URL" + adImageUrl
                );
                ksAdView = getSingleImageItemView(context, adData, flContainer, TYPE_AD_READ_PAGE_CENTER, adListener);
                break;
            default:
                break;
        }
        if (adListener != null) {
            adListener.onGetAdSuc(ksAdView);
        }
    }

    /**
     * Bottom variant. The builders get a null listener and the bottom layouts wire no dislike
     * panel, so the only call adListener receives is onGetAdSuc.
     */
    public void initAdReadBottomView(Activity context, FrameLayout flContainer, RecyclerAdData adData, IMsAdListener adListener) {
        if (adData == null) {
            return;
        }
        View ksAdView = null;
        int adPatternType = adData.getAdPatternType();
        switch (adPatternType) {
            //视频
            case 2:
                Log.i("ad_data", "bottom: video" + "== adFrom:" + adData.getPlatform() +
                        "== name: name" + adData.getAppName() + "-title" + adData.getTitle() + "-package" + adData.getPackageName()
                        + "== desc:" + adData.getContent()
                );
                ksAdView = getVideoItemView(context, adData, flContainer, TYPE_AD_READ_BOTTOM, null);
                break;
            //图片
            case 1:
            case 11:
            case 12:
                // 获取一张图片封面地址
                String adImageUrl = null;
                String typeImage = null;
                if (adData.getImgUrls() != null && adData.getImgUrls().length > 0) {
                    adImageUrl = adData.getImgUrls()[0];
                    typeImage = "url";
                } else if (!TextUtils.isEmpty(adData.getIconUrl())) {
                    adImageUrl = adData.getIconUrl();
                    typeImage = "icon";
                }
                Log.i("ad_data", "bottom: image" + "== adFrom:" + adData.getPlatform() +
                        "== name: name" + adData.getAppName() + "-title" + adData.getTitle() + "-package" + adData.getPackageName()
                        + "== desc:" + adData.getContent()
                        + "== logo:" + adData.getIconUrl() + "== adImage:"
                        + "type-" + typeImage + "-URL" + adImageUrl
                );
                ksAdView = getSingleImageItemView(context, adData, flContainer, TYPE_AD_READ_BOTTOM, null);
                break;
            default:
                break;
        }
        if (adListener != null) {
            adListener.onGetAdSuc(ksAdView);
        }
    }


    /**
     * Inflates the single-image layout and fills its image group with up to three images. Only
     * layout type 1 produces a view; any other type, or a destroyed activity, returns null.
     */
    private View getGroupImageItemView(Activity context, RecyclerAdData adData, FrameLayout flContainer, int type, IMsAdListener adListener) {
        if (context.isDestroyed()) {
            return null;
        }
        View imgItemView = null;
        switch (type) {
            case TYPE_AD_READ_PAGE_CENTER:
                imgItemView = LayoutInflater.from(context).inflate(R.layout.view_ad_native_item_single_image, flContainer, false);
                getThreeImageReadCenter(context, adData, imgItemView, adListener);
                break;

            default:
                break;
        }
        return imgItemView;
    }

    /**
     * Picks the layout from the type: type 1 gets the center layout with the dislike panel and
     * listener, type 2 gets the bottom layout without the listener. Other types, or a destroyed
     * activity, give null.
     */
    private View getSingleImageItemView(Activity context, RecyclerAdData adData, FrameLayout flContainer, int type, IMsAdListener adListener) {
        if (context.isDestroyed()) {
            return null;
        }
        View imgItemView = null;
        switch (type) {
            case TYPE_AD_READ_PAGE_CENTER:
                imgItemView = LayoutInflater.from(context).inflate(R.layout.view_ad_native_item_single_image, flContainer, false);
                getSingleImageReadCenter(context, adData, imgItemView, adListener);
                break;
            case TYPE_AD_READ_BOTTOM:
                imgItemView = LayoutInflater.from(context).inflate(R.layout.view_ad_native_read_bottom, flContainer, false);
                getSingleImageReadBottom(context, adData, imgItemView);
                break;
            default:
                break;
        }
        return imgItemView;
    }

    /**
     * Always inflates view_ad_big_layout whatever the type argument, then binds it with the same
     * single-image routine as the small center view.
     */
    private View getImageBigView(Activity context, RecyclerAdData adData, FrameLayout flContainer, int type, IMsAdListener adListener) {
        if (context.isDestroyed()) {
            return null;
        }
        View imgItemView = null;
        imgItemView = LayoutInflater.from(context).inflate(R.layout.view_ad_big_layout, flContainer, false);
        getSingleImageReadCenter(context, adData, imgItemView, adListener);
        return imgItemView;
    }

    /**
     * 阅读页中间三图广告
     */
    private void getThreeImageReadCenter(Activity activity, RecyclerAdData adData, View itemView, IMsAdListener adListener) {
        // Every builder repeats this check, because inflating or loading images with Glide for a
        // destroyed activity would fail.
        if (activity.isDestroyed()) {
            return;
        }
        // Reuses the single-image holder; the layout must therefore contain the image group and
        // all three slot views this method touches.
        KsAdManagerHolder.AdSingleImageViewHolder mViewHolder = new KsAdManagerHolder.AdSingleImageViewHolder(itemView);
        //绑定通用广告数据
        bindCommonData(activity, adData, mViewHolder);
        // Tapping dislike opens the removal panel and hands it to the caller. Unlike the three
        // handlers below, this one calls adListener without a null check, so a listener must be
        // supplied on this path.
        mViewHolder.mDislikeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewHolder.rl_remove_ad.setVisibility(View.VISIBLE);
                adListener.onShowBtn(mViewHolder.rl_remove_ad);
            }
        });
        // Each option first hides the panel. The close icon reports onClickNoInterest(true), the
        // no-interest text reports false, and recharge reports onClickRecharge.
        mViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewHolder.rl_remove_ad.setVisibility(View.GONE);
                if (adListener != null) {
                    adListener.onClickNoInterest(true);
                }
            }
        });
        mViewHolder.tv_no_interest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewHolder.rl_remove_ad.setVisibility(View.GONE);
                if (adListener != null) {
                    adListener.onClickNoInterest(false);
                }
            }
        });
        mViewHolder.tv_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewHolder.rl_remove_ad.setVisibility(View.GONE);
                if (adListener != null) {
                    adListener.onClickRecharge();
                }
            }
        });
        // Shows only the three-image group; the video container and the single cover image are
        // hidden.
        mViewHolder.video_container.setVisibility(View.GONE);
        mViewHolder.mAdImage.setVisibility(View.GONE);
        mViewHolder.ll_image_group.setVisibility(View.VISIBLE);
        String adImage = null;
        // The icon is used only as a fallback for the left slot when there are no image URLs.
        if (!TextUtils.isEmpty(adData.getIconUrl())) {
            adImage = adData.getIconUrl();
        }
        // Slots are filled in order and extra URLs are ignored. With two URLs, the left and middle
        // slots load and the right slot keeps whatever the layout gave it.
        if (adData.getImgUrls() != null && adData.getImgUrls().length > 0) {
            if (mViewHolder.ad_image_left != null) {
                Glide.with(activity).load(adData.getImgUrls()[0]).into(mViewHolder.ad_image_left);
            }
            if (adData.getImgUrls().length > 1) {
                if (mViewHolder.ad_image_mid != null) {
                    Glide.with(activity).load(adData.getImgUrls()[1]).into(mViewHolder.ad_image_mid);
                }
            }
            if (adData.getImgUrls().length > 2) {
                if (mViewHolder.ad_image_right != null) {
                    Glide.with(activity).load(adData.getImgUrls()[2]).into(mViewHolder.ad_image_right);
                }
            }
        } else {
            if (mViewHolder.ad_image_left != null) {
                Glide.with(activity).load(adImage).into(mViewHolder.ad_image_left);
            }
        }

        // Registers the convert button and the hidden single image as click targets on ll_root;
        // clicks are not passed on to the caller.
        if (mViewHolder.ll_root != null) {
            List<View> clickArray = new ArrayList<>();
            clickArray.add(mViewHolder.mAdConvertBtn);
            clickArray.add(mViewHolder.mAdImage);
            adData.bindAdToView(activity, mViewHolder.ll_root, clickArray, new RecylcerAdInteractionListener() {
                @Override
                public void onAdClicked() {

                }

            });
        }
    }

    /**
     * 阅读页中间单图广告
     *
     * @param activity   Activity
     * @param adData     广告数据
     * @param itemView   View
     * @param adListener IMsAdListener
     */
    private void getSingleImageReadCenter(Activity activity, RecyclerAdData adData, View itemView, IMsAdListener adListener) {
        // Same guard as the other builders: nothing is bound once the activity is destroyed.
        if (activity.isDestroyed()) {
            return;
        }
        KsAdManagerHolder.AdSingleImageViewHolder mViewHolder = new KsAdManagerHolder.AdSingleImageViewHolder(itemView);
        //绑定通用广告数据
        bindCommonData(activity, adData, mViewHolder);
        // Same dislike panel wiring as the three-image builder; this handler also uses adListener
        // without a null check.
        mViewHolder.mDislikeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewHolder.rl_remove_ad.setVisibility(View.VISIBLE);
                adListener.onShowBtn(mViewHolder.rl_remove_ad);
            }
        });
        mViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewHolder.rl_remove_ad.setVisibility(View.GONE);
                if (adListener != null) {
                    adListener.onClickNoInterest(true);
                }
            }
        });
        mViewHolder.tv_no_interest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewHolder.rl_remove_ad.setVisibility(View.GONE);
                if (adListener != null) {
                    adListener.onClickNoInterest(false);
                }
            }
        });
        mViewHolder.tv_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewHolder.rl_remove_ad.setVisibility(View.GONE);
                if (adListener != null) {
                    adListener.onClickRecharge();
                }
            }
        });
        // Shows only the single cover image; the video container and the image group are hidden.
        mViewHolder.video_container.setVisibility(View.GONE);
        mViewHolder.mAdImage.setVisibility(View.VISIBLE);
        mViewHolder.ll_image_group.setVisibility(View.GONE);


        // Image choice is the first image URL, then the icon URL, else null. Glide is still called
        // with null, so the view is cleared rather than left holding an old image.
        String adImage = null;
        if (adData.getImgUrls() != null && adData.getImgUrls().length > 0) {
            adImage = adData.getImgUrls()[0];
        } else if (!TextUtils.isEmpty(adData.getIconUrl())) {
            adImage = adData.getIconUrl();
        }
        if (mViewHolder.mAdImage != null) {
            Glide.with(activity).load(adImage).into(mViewHolder.mAdImage);
        }

        // The null check is on ll_root, which becomes the clickable area, while the ad is bound to
        // fl_root. Clicks reach the caller's onAdClicked only when a listener was passed.
        if (mViewHolder.ll_root != null) {
            List<View> clickArray = new ArrayList<>();
            clickArray.add(mViewHolder.ll_root);
            adData.bindAdToView(activity, mViewHolder.fl_root, clickArray, new RecylcerAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }
            });
        }
    }


    /**
     * 阅读页底部单图广告
     */
    private void getSingleImageReadBottom(Activity activity, RecyclerAdData adData, View itemView) {
        // Bottom layout builder: no dislike panel and no listener, only the shared fields, a cover
        // image and a click region.
        if (activity.isDestroyed()) {
            return;
        }
        KsAdManagerHolder.AdReadBottomViewHolder mViewHolder = new KsAdManagerHolder.AdReadBottomViewHolder(itemView);
        //绑定通用广告数据
        bindCommonData(activity, adData, mViewHolder);
        String adImage = null;
        // Same image choice as the center builder: the first image URL, else the icon, else null.
        if (adData.getImgUrls() != null && adData.getImgUrls().length > 0) {
            adImage = adData.getImgUrls()[0];
        } else if (!TextUtils.isEmpty(adData.getIconUrl())) {
            adImage = adData.getIconUrl();
        }
        if (mViewHolder.mAdImage != null) {
            Glide.with(activity).load(adImage).into(mViewHolder.mAdImage);
        }

        if (mViewHolder.rl_root != null) {
            // Binding is posted to the view's queue, so it runs later on the main thread instead
            // of during inflation. At that point the view has been returned and possibly added by
            // the caller.
            mViewHolder.rl_root.post(new Runnable() {
                @Override
                public void run() {
                    List<View> clickArray = new ArrayList<>();
                    // Only rl_click counts as the clickable area, while the whole rl_root is
                    // registered as the ad view.
                    clickArray.add(mViewHolder.rl_click);
                    adData.bindAdToView(activity, mViewHolder.rl_root, clickArray, new RecylcerAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            System.out.println();
                        }

                    });
                }
            });
        }
    }

    /**
     * Video counterpart of getSingleImageItemView, with the same type-to-layout mapping and the
     * same null result for other types or a destroyed activity.
     */
    private View getVideoItemView(Activity context, RecyclerAdData adData, FrameLayout flContainer, int type, IMsAdListener adListener) {
        if (context.isDestroyed()) {
            return null;
        }
        View videoItemView = null;
        switch (type) {
            case TYPE_AD_READ_PAGE_CENTER:
                videoItemView = LayoutInflater.from(context).inflate(R.layout.view_ad_native_item_single_image, flContainer, false);
                getVideoReadPageCenter(context, adData, videoItemView, adListener);
                break;
            case TYPE_AD_READ_BOTTOM:
                videoItemView = LayoutInflater.from(context).inflate(R.layout.view_ad_native_read_bottom, flContainer, false);
                getVideoReadBottom(context, adData, videoItemView);
                break;
            default:
                break;
        }
        return videoItemView;
    }

    /**
     * Always uses view_ad_big_layout whatever the type argument, bound through the center video
     * routine.
     */
    private View getVideoItemBigView(Activity context, RecyclerAdData adData, FrameLayout flContainer, int type, IMsAdListener adListener) {
        if (context.isDestroyed()) {
            return null;
        }
        View videoItemView = null;
        videoItemView = LayoutInflater.from(context).inflate(R.layout.view_ad_big_layout, flContainer, false);
        getVideoReadPageCenter(context, adData, videoItemView, adListener);
        return videoItemView;
    }

    /**
     * 阅读页中间视频广告
     */
    private void getVideoReadPageCenter(Activity activity, RecyclerAdData adData, View itemView, IMsAdListener adListener) {
        // Stops before creating the holder if the activity is gone, so nothing is bound to a dead
        // activity.
        if (activity.isDestroyed()) {
            return;
        }
        KsAdManagerHolder.AdSingleImageViewHolder videoViewHolder = new KsAdManagerHolder.AdSingleImageViewHolder(itemView);
        bindCommonData(activity, adData, videoViewHolder);
        // Dislike and removal handlers match the image builders, with the same unchecked
        // adListener call on dislike.
        videoViewHolder.mDislikeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoViewHolder.rl_remove_ad.setVisibility(View.VISIBLE);
                adListener.onShowBtn(videoViewHolder.rl_remove_ad);
            }
        });
        videoViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoViewHolder.rl_remove_ad.setVisibility(View.GONE);
                if (adListener != null) {
                    adListener.onClickNoInterest(true);
                }
            }
        });
        videoViewHolder.tv_no_interest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoViewHolder.rl_remove_ad.setVisibility(View.GONE);
                if (adListener != null) {
                    adListener.onClickNoInterest(false);
                }
            }
        });
        videoViewHolder.tv_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoViewHolder.rl_remove_ad.setVisibility(View.GONE);
                if (adListener != null) {
                    adListener.onClickRecharge();
                }
            }
        });


        // Shows the video container and hides both image areas. No player view is added to the
        // container here.
        videoViewHolder.video_container.setVisibility(View.VISIBLE);
        videoViewHolder.mAdImage.setVisibility(View.GONE);
        videoViewHolder.ll_image_group.setVisibility(View.GONE);
        // 注册点击区域
        if (videoViewHolder.ll_root != null) {
            // ll_root is the clickable area and fl_root is the registered ad view. Clicks are not
            // passed on to the caller.
            List<View> clickArray = new ArrayList<>();
            clickArray.add(videoViewHolder.ll_root);
            adData.bindAdToView(activity, videoViewHolder.fl_root, clickArray, new RecylcerAdInteractionListener() {
                @Override
                public void onAdClicked() {

                }

            });
        }
    }

    private void getVideoReadBottom(Activity activity, RecyclerAdData adData, View itemView) {
        if (activity.isDestroyed()) {
            return;
        }
        // Uses the bottom holder, which must also expose video_container and ll_image_group for
        // the calls below.
        KsAdManagerHolder.AdReadBottomViewHolder videoViewHolder = new KsAdManagerHolder.AdReadBottomViewHolder(itemView);
        bindCommonData(activity, adData, videoViewHolder);


        videoViewHolder.video_container.setVisibility(View.VISIBLE);
        videoViewHolder.mAdImage.setVisibility(View.GONE);
        videoViewHolder.ll_image_group.setVisibility(View.GONE);
        // Clears children left in the container before the ad is bound.
        videoViewHolder.video_container.removeAllViews();
        // 注册点击区域
        if (videoViewHolder.rl_root != null) {
            List<View> clickArray = new ArrayList<>();
            // As in the bottom image builder, rl_click is the only click target, but here the
            // binding runs at once rather than being posted.
            clickArray.add(videoViewHolder.rl_click);
            adData.bindAdToView(activity, videoViewHolder.rl_root, clickArray, new RecylcerAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    System.out.println();
                }

            });
        }
    }


    /**
     * 绑定广告数据
     */
    private void bindCommonData(Activity context, RecyclerAdData adData, KsAdManagerHolder.AdBaseViewHolder holder) {
        // Description text is set only when the ad has content; otherwise the layout's own text
        // stays.
        if (holder.mAdDes != null && !TextUtils.isEmpty(adData.getContent())) {
            holder.mAdDes.setText("" + adData.getContent());
        }
        String iconUrl = adData.getIconUrl();
        if (holder.mAdIcon != null) {
            // The icon view is hidden when there is no icon URL, so an empty slot does not take up
            // space.
            if (!TextUtils.isEmpty(iconUrl)) {
                GlideAppUtil.loadCenterCropImg(context, iconUrl, holder.mAdIcon);
                holder.mAdIcon.setVisibility(View.VISIBLE);
            } else {
                holder.mAdIcon.setVisibility(View.GONE);
            }
        }
        if (holder.mAdConvertBtn != null) {
            // The action button always shows the same fixed label, whatever the ad.
            holder.mAdConvertBtn.setText("查看详情");
        }
        // Name priority is app name, then title, then package name. If all three are empty, the
        // text is left as inflated.
        if (holder.mAdName != null) {
            if (!TextUtils.isEmpty(adData.getAppName())) {
                holder.mAdName.setText(adData.getAppName());
            } else if (!TextUtils.isEmpty(adData.getTitle())) {
                holder.mAdName.setText(adData.getTitle());
            } else if (!TextUtils.isEmpty(adData.getPackageName())) {
                holder.mAdName.setText(adData.getPackageName());
            }
        }
        String adFrom = adData.getFrom();
        // With no source, the source text is cleared and hidden along with the logo. With a
        // source, the logo is loaded and the text is set in opaque grey, but visibility is left as
        // inflated rather than forced visible.
        if (TextUtils.isEmpty(adFrom)) {
            if (holder.mAdSourceDesc != null) {
                holder.mAdSourceDesc.setVisibility(View.GONE);
                holder.mAdSourceDesc.setText("");
            }
            if (holder.mAdLogoIcon != null) {
                holder.mAdLogoIcon.setVisibility(View.GONE);
            }
        } else {
            if (holder.mAdLogoIcon != null) {
                GlideAppUtil.loadCenterCropImg(context, adData.getFromLogo(), holder.mAdLogoIcon);
            }
            if (holder.mAdSourceDesc != null) {
                holder.mAdSourceDesc.setTextColor(0xFF9C9C9C);
                holder.mAdSourceDesc.setText(adFrom);
            }
        }
    }


    /**
     * Releases the SDK loader and clears the field, so the next loadAdVideoCloseAd builds a new
     * loader with that call's arguments. Calling it twice is harmless because of the null check.
     */
    public void destroy() {
        if (mReadRewardVideoLoader != null) {
            mReadRewardVideoLoader.destroy();
            mReadRewardVideoLoader = null;
        }
    }


    /**
     * Caller side of the reward video. onAdError covers SDK errors, platform errors and render
     * failures; onVideoCompleted fires on reward.
     */
    public interface IMsAdVideoListener {
        void onAdError();

        void onAdClosedBack();

        void onVideoCompleted();
    }

    /**
     * Caller side of the native feed. getAdDatas and onError come from the loaders, onGetAdSuc
     * from the initAd... methods, and the rest from the center layouts' click, dislike and removal
     * handlers.
     */
    public interface IMsAdListener {
        void getAdDatas(List<RecyclerAdData> adDatas);

        void onAdClicked();

        void onError(int code, String msg);

        void onGetAdSuc(View ksAdView);

        void onShowBtn(RelativeLayout rlRemoveAd);

        void onClickNoInterest(boolean isAll);

        void onClickRecharge();
    }

    /**
     * Caller side of the splash. onAdError is also used when the SDK reports ready with a null ad.
     */
    public interface ISplashMsAdListener {
        void onAdError();

        void onAdTick(long l);

        void onAdReady(ISplashAd ad);

        void onAdClosed();
    }


}
