/*
 * Sets up the KsAdSDK native-ad library and turns one loaded native ad into an inflated view for
 * either of two reader slots, a page-centre slot and a bottom slot. A caller takes the singleton,
 * calls init, then calls one of the two load methods with a host activity, a parent FrameLayout
 * and a listener. The SDK answers through a callback, and the first ad in the list is routed by
 * its material type and slot code to a builder that inflates a layout, wraps it in a view holder
 * and fills it. Each builder calls bindCommonData to register click targets and fill the shared
 * text, icon and source fields. The finished view is handed back through IKsAdListener.onGetAdSuc;
 * it is not added to the FrameLayout here. The static MODEL_TEST flag selects test or live ids
 * each time an id getter runs.
 */
package com.dordara.mofish.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;
import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KsAdManagerHolder {

    /**
     * Read on every call of the id getters below. Changing it after init alters the placement ids
     * used by later loads, but not the app id already given to the SDK.
     */
    public static boolean MODEL_TEST = false;

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static KsAdManagerHolder instance;

    /**
     * App id passed to KsAdSDK.init. It is chosen by MODEL_TEST at the moment init runs.
     */
    private String getKsAppId() {
        return MODEL_TEST ? "YOUR_KS_APP_ID_TEST" : "YOUR_KS_APP_ID";
    }
    /**
     * Placement id for the page-centre slot, used to build the KsScene in
     * loadAdNativeReadPageCenter.
     */
    private long getKs_ad_id_read_center() {
        return MODEL_TEST ? 9232000005L : 9232000002L;
    }

    /**
     * Placement id for the bottom slot, used to build the KsScene in loadAdNativeReadBottom.
     */
    private long getKs_ad_id_read_bottom() {
        return MODEL_TEST ? 9232000006L : 9232000001L;
    }

    /**
     * Slot codes carried from the load methods through showAd to the item-view builders, which
     * pick the layout and binder from them. Any other value falls back to the page-centre layout.
     */
    private static final int TYPE_AD_READ_PAGE_CENTER = 1;
    private static final int TYPE_AD_READ_BOTTOM = 2;

    /**
     * Starts false and is set by the init callback on both success and failure. True therefore
     * means the SDK has reported back from init, not that init succeeded.
     */
    private boolean initState;

    /**
     * The check and the creation both run under the class lock, so concurrent first calls still
     * build only one instance.
     */
    public static KsAdManagerHolder getInstance() {
        synchronized (KsAdManagerHolder.class) {
            if (instance == null) {
                instance = new KsAdManagerHolder();
            }
        }
        return instance;
    }
    /**
     * Starts the SDK with the application context, the app_name string resource and the user's
     * privacy-agreement state passed through UserDataObtainController. Debug mode follows
     * MyApp.isDebug. The outcome is reported only through the KsInitCallback below, which updates
     * initState and logs the result.
     */
    public void init() {
        KsAdSDK.init(MyApp.appContext, new SdkConfig.Builder()
                .appId(getKsAppId())
                .appName(MyApp.appContext.getResources().getString(R.string.app_name))
                .showNotification(true)
                .customController(UserDataObtainController.getInstance().setUserAgree(MyApp.isPrivacy_Agreement()))
                .debug(MyApp.isDebug)
                .setInitCallback(new KsInitCallback() {
                    @Override
                    public void onSuccess() {
                        initState = true;
                        Log.i("kuaishou_ad", "suc");
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        initState = true;
                        Log.i("kuaishou_ad", "init fail code:" + code + "--msg:" + msg);
                    }
                })
                .build());
    }

    /**
     * Callbacks the host implements. They deliver the built view or the failure, and they react to
     * the close, not-interested and recharge buttons. Every call site checks for null, so a null
     * listener just means nothing is reported.
     */
    public interface IKsAdListener {
        void onGetAdSuc(View adView);

        void onError(int code, String msg);

        void onCloseBt();

        void onClickNoInterest();

        void onClickRecharge();
    }

    /**
     * Requests one native ad for the page-centre placement. The result arrives through the SDK
     * listener, never as a return value. frameLayout is used only as the parent for inflation, and
     * context must still be alive when the ad arrives, otherwise the builders return early.
     */
    public void loadAdNativeReadPageCenter(Activity context, FrameLayout frameLayout, IKsAdListener ksAdListener) {
        KsScene scene = new KsScene.Builder(getKs_ad_id_read_center())
                .adNum(1)
                .build();
        // Both the builder and this setter ask for a single ad, which matches the code below that
        // only uses adList.get(0).
        scene.setAdNum(1);
        // Both outcomes reach ksAdListener: SDK failures pass through with their own code and
        // message, and an empty result is turned into an error below.
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (ksAdListener != null) {
                    ksAdListener.onError(code, msg);
                }
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> adList) {
                // A null or empty list is reported as an error with code 0. The host therefore
                // sees one failure path for both SDK errors and empty results.
                if (adList == null || adList.isEmpty()) {
                    if (ksAdListener != null) {
                        ksAdListener.onError(0, "广告数据为空");
                    }
                    return;
                }
                // Only the first ad is shown, and any further entries are ignored.
                showAd(context, adList.get(0), frameLayout, ksAdListener, TYPE_AD_READ_PAGE_CENTER);
            }
        });
    }

    /**
     * Same flow as loadAdNativeReadPageCenter, but with the bottom placement id and
     * TYPE_AD_READ_BOTTOM. That slot code makes the builders inflate the bottom layout and bind
     * its close button to onCloseBt.
     */
    public void loadAdNativeReadBottom(Activity context, FrameLayout frameLayout, IKsAdListener ksAdListener) {
        KsScene scene = new KsScene.Builder(getKs_ad_id_read_bottom())
                .adNum(1)
                .build();
        scene.setAdNum(1);
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (ksAdListener != null) {
                    ksAdListener.onError(code, msg);
                }
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> adList) {
                if (adList == null || adList.isEmpty()) {
                    if (ksAdListener != null) {
                        ksAdListener.onError(0, "广告数据为空");
                    }
                    return;
                }
                showAd(context, adList.get(0), frameLayout, ksAdListener, TYPE_AD_READ_BOTTOM);
            }
        });
    }

    /**
     * Routes the ad by its SDK material type. Types 1, 2 and 3 each go to a dedicated builder, and
     * any other value gets a placeholder view without ad content. Example: a type-3 ad from
     * loadAdNativeReadBottom goes to getGroupImageItemView with TYPE_AD_READ_BOTTOM, and from
     * there to getGroupImageReadBottom.
     */
    private void showAd(Activity activity, KsNativeAd ksNativeAd, FrameLayout frameLayout, IKsAdListener ksAdListener, int adType) {
        View adView;
        int materialType = ksNativeAd.getMaterialType();
        switch (materialType) {
            case 1:
                //视频
                adView = getVideoItemView(activity, frameLayout, ksNativeAd, ksAdListener, adType);
                break;
            case 2:
                //大图
                adView = getSingleImageItemView(activity, frameLayout, ksNativeAd, ksAdListener, adType);
                break;
            case 3:
                //三小图
                adView = getGroupImageItemView(activity, frameLayout, ksNativeAd, ksAdListener, adType);
                break;
            // Fallback for material types other than 1, 2 and 3. It shows a fixed-text placeholder
            // and registers nothing with the SDK.
            default: {
                adView = getNormalItemView(activity, frameLayout, ksNativeAd, ksAdListener, adType);
            }
            break;
        }
        // Every builder returns null when the activity is destroyed before the ad arrives, and
        // onGetAdSuc is still called with that null. Hosts have to check the view before adding
        // it.
        if (ksAdListener != null) {
            ksAdListener.onGetAdSuc(adView);
        }
    }


    /**
     * 默认类型
     */
    private View getNormalItemView(Activity activity, FrameLayout frameLayout, KsNativeAd ksNativeAd, IKsAdListener ksAdListener, int adType) {
        // This guard appears in every builder because the SDK callback can come after the activity
        // has finished. Returning early skips inflation, and it also avoids calling Glide.with on
        // a destroyed activity, which Glide rejects.
        if(activity.isDestroyed()){
            return null;
        }
        // attachToRoot is false. The view gets layout params suited to frameLayout but is left for
        // the host to add.
        View convertView = LayoutInflater.from(activity).inflate(R.layout.view_ad_native_empty, frameLayout, false);
        AdEmptyViewHolder viewHolder = new AdEmptyViewHolder(convertView);
        // This placeholder never passes through bindCommonData, so the SDK gets no click or show
        // registration for it.
        viewHolder.tv.setText("没有广告");
        return convertView;
    }
    /**
     * 三小图广告类型
     */
    private View getGroupImageItemView(Activity activity, FrameLayout frameLayout, KsNativeAd ksNativeAd, IKsAdListener ksAdListener, int adType) {
        if(activity.isDestroyed()){
            return null;
        }
        View convertView;
        // The centre slot and any unknown slot code share the single-image layout, which also
        // holds the three-image row and the video container. Only the bottom slot uses its own
        // layout.
        if (adType == TYPE_AD_READ_PAGE_CENTER) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.view_ad_native_item_single_image, frameLayout, false);
            getGroupImageReadCenter(activity, ksNativeAd, ksAdListener, convertView);
        } else if (adType == TYPE_AD_READ_BOTTOM) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.view_ad_native_read_bottom, frameLayout, false);
            getGroupImageReadBottom(activity, ksNativeAd, ksAdListener, convertView);
        } else {
            convertView = LayoutInflater.from(activity).inflate(R.layout.view_ad_native_item_single_image, frameLayout, false);
            getGroupImageReadCenter(activity, ksNativeAd, ksAdListener, convertView);
        }
        return convertView;
    }

    /**
     * 三图广告-小说阅读中央
     */
    private void getGroupImageReadCenter(Activity activity, KsNativeAd ksNativeAd, IKsAdListener ksAdListener, View convertView) {
        if(activity.isDestroyed()){
            return;
        }
        // bindCommonData null-checks the optional views. The dislike, close and no-interest views
        // are dereferenced directly, though, so the centre layout must contain those ids or this
        // throws.
        AdSingleImageViewHolder viewHolder = new AdSingleImageViewHolder(convertView);
        bindCommonData(activity, (ViewGroup) convertView, viewHolder, ksNativeAd, ksAdListener);
        // The dislike button only reveals the removal panel. Closing the panel hides it again
        // without telling the host; only the not-interested choice reaches the listener.
        viewHolder.mDislikeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.rl_remove_ad.setVisibility(View.VISIBLE);
            }
        });
        viewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.rl_remove_ad.setVisibility(View.GONE);
            }
        });
        viewHolder.tv_no_interest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.rl_remove_ad.setVisibility(View.GONE);
                if (ksAdListener != null) {
                    ksAdListener.onClickNoInterest();
                }
            }
        });
        // Puts the shared layout into three-image mode: the video container and the single image
        // are hidden, so only the image row shows.
        viewHolder.video_container.setVisibility(View.GONE);
        viewHolder.mAdImage.setVisibility(View.GONE);
        viewHolder.ll_image_group.setVisibility(View.VISIBLE);
        List<KsImage> imageList = ksNativeAd.getImageList();

        // Up to three valid images fill the left, middle and right slots by list index, and
        // entries past index 2 are skipped. A null or invalid entry leaves its slot empty without
        // shifting later ones. Example: a list [valid, invalid, valid] fills left and right and
        // leaves the middle blank.
        if (imageList != null && !imageList.isEmpty()) {
            for (int i = 0; i < imageList.size(); i++) {
                KsImage image = ksNativeAd.getImageList().get(i);
                if (image != null && image.isValid()) {
                    if (i == 0) {
                        Glide.with(activity).load(image.getImageUrl()).into(viewHolder.ad_image_left);
                    } else if (i == 1) {
                        Glide.with(activity).load(image.getImageUrl()).into(viewHolder.ad_image_mid);
                    } else if (i == 2) {
                        Glide.with(activity).load(image.getImageUrl()).into(viewHolder.ad_image_right);
                    }
                }
            }
        }

    }

    /**
     * 视频广告类型
     */
    private View getVideoItemView(Activity activity, FrameLayout frameLayout, KsNativeAd ksNativeAd, IKsAdListener ksAdListener, int adType) {
        if(activity.isDestroyed()){
            return null;
        }
        View convertView;
        // Same slot selection as getGroupImageItemView, here for video ads.
        if (adType == TYPE_AD_READ_PAGE_CENTER) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.view_ad_native_item_single_image, frameLayout, false);
            getVideoReadPageCenter(activity, ksNativeAd, ksAdListener, convertView);
        } else if (adType == TYPE_AD_READ_BOTTOM) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.view_ad_native_read_bottom, frameLayout, false);
            getVideoReadBottom(activity, ksNativeAd, ksAdListener, convertView);
        } else {
            convertView = LayoutInflater.from(activity).inflate(R.layout.view_ad_native_item_single_image, frameLayout, false);
            getVideoReadPageCenter(activity, ksNativeAd, ksAdListener, convertView);
        }
        return convertView;
    }

    /**
     * 单图广告类型
     */
    private View getSingleImageItemView(Activity activity, FrameLayout frameLayout, KsNativeAd ksNativeAd, IKsAdListener ksAdListener, int adType) {
        if(activity.isDestroyed()){
            return null;
        }
        View convertView;
        if (adType == TYPE_AD_READ_PAGE_CENTER) {
            // Same slot selection again, for single large-image ads.
            convertView = LayoutInflater.from(activity).inflate(R.layout.view_ad_native_item_single_image, frameLayout, false);
            getSingleImageReadCenter(activity, ksNativeAd, ksAdListener, convertView);
        } else if (adType == TYPE_AD_READ_BOTTOM) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.view_ad_native_read_bottom, frameLayout, false);
            getSingleImageReadBottom(activity, ksNativeAd, ksAdListener, convertView);
        } else {
            convertView = LayoutInflater.from(activity).inflate(R.layout.view_ad_native_item_single_image, frameLayout, false);
            getSingleImageReadCenter(activity, ksNativeAd, ksAdListener, convertView);
        }
        return convertView;
    }

    /**
     * 单图广告-小说阅读底部
     */
    private void getSingleImageReadBottom(Activity activity, KsNativeAd ksNativeAd, IKsAdListener ksAdListener, View convertView) {
        if(activity.isDestroyed()){
            return;
        }
        // This bottom holder's close button goes straight to onCloseBt. In the centre layout, by
        // contrast, close only hides the removal panel.
        AdReadBottomViewHolder viewHolder = new AdReadBottomViewHolder(convertView);
        bindCommonData(activity, (ViewGroup) convertView, viewHolder, ksNativeAd, ksAdListener);
        viewHolder.video_container.setVisibility(View.GONE);
        viewHolder.ll_image_group.setVisibility(View.GONE);
        viewHolder.mAdImage.setVisibility(View.VISIBLE);
        viewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ksAdListener != null) {
                    ksAdListener.onCloseBt();
                }
            }
        });
        viewHolder.video_container.setVisibility(View.GONE);
        viewHolder.ll_image_group.setVisibility(View.GONE);
        viewHolder.mAdImage.setVisibility(View.VISIBLE);
        // Only the first image is used. A null or invalid first image leaves mAdImage blank even
        // if later images are valid.
        if (ksNativeAd.getImageList() != null && !ksNativeAd.getImageList().isEmpty()) {
            KsImage image = ksNativeAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                Glide.with(activity).load(image.getImageUrl()).into(viewHolder.mAdImage);
            }
        }
    }

    /**
     * 三图广告-小说阅读底部
     */
    private void getGroupImageReadBottom(Activity activity, KsNativeAd ksNativeAd, IKsAdListener ksAdListener, View convertView) {
        if(activity.isDestroyed()){
            return;
        }
        // Fills the three-image row of the bottom layout with the same index rule as
        // getGroupImageReadCenter, and wires close to onCloseBt.
        AdReadBottomViewHolder viewHolder = new AdReadBottomViewHolder(convertView);
        bindCommonData(activity, (ViewGroup) convertView, viewHolder, ksNativeAd, ksAdListener);
        viewHolder.video_container.setVisibility(View.GONE);
        viewHolder.mAdImage.setVisibility(View.GONE);
        viewHolder.ll_image_group.setVisibility(View.VISIBLE);
        List<KsImage> imageList = ksNativeAd.getImageList();

        if (imageList != null && !imageList.isEmpty()) {
            for (int i = 0; i < imageList.size(); i++) {
                KsImage image = ksNativeAd.getImageList().get(i);
                if (image != null && image.isValid()) {
                    if (i == 0) {
                        Glide.with(activity).load(image.getImageUrl()).into(viewHolder.ad_image_left);
                    } else if (i == 1) {
                        Glide.with(activity).load(image.getImageUrl()).into(viewHolder.ad_image_mid);
                    } else if (i == 2) {
                        Glide.with(activity).load(image.getImageUrl()).into(viewHolder.ad_image_right);
                    }
                }
            }
        }
        viewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ksAdListener != null) {
                    ksAdListener.onCloseBt();
                }
            }
        });
    }


    /**
     * 视频广告-小说阅读底部
     */
    private void getVideoReadBottom(Activity activity, KsNativeAd ksNativeAd, IKsAdListener ksAdListener, View convertView) {
        if(activity.isDestroyed()){
            return;
        }
        AdReadBottomViewHolder viewHolder = new AdReadBottomViewHolder(convertView);
        bindCommonData(activity, (ViewGroup) convertView, viewHolder, ksNativeAd, ksAdListener);
        viewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ksAdListener != null) {
                    ksAdListener.onCloseBt();
                }
            }
        });
        // All three playback callbacks are empty, so playback start, completion and errors are not
        // passed on to the host.
        ksNativeAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
            @Override
            public void onVideoPlayStart() {
            }

            @Override
            public void onVideoPlayComplete() {
            }

            @Override
            public void onVideoPlayError(int i, int i1) {
            }
        });
        // Video mode: only the container is visible.
        viewHolder.video_container.setVisibility(View.VISIBLE);
        viewHolder.mAdImage.setVisibility(View.GONE);
        viewHolder.ll_image_group.setVisibility(View.GONE);
        // Uses the default play config for the bottom slot, whereas the centre slot turns sound
        // off.
        View videoView = ksNativeAd.getVideoView(activity, new KsAdVideoPlayConfig.Builder()
                .build());
        // The SDK's video view is attached only when it has no parent, because addView throws for
        // a view that already has one. The container is cleared first, so a rebind never stacks
        // two players.
        if (videoView != null && videoView.getParent() == null) {
            viewHolder.video_container.removeAllViews();
            viewHolder.video_container.addView(videoView);
        }
    }

    /**
     * 视频广告-小说阅读中央
     */
    private void getVideoReadPageCenter(Activity activity, KsNativeAd ksNativeAd, IKsAdListener ksAdListener, View convertView) {
        if(activity.isDestroyed()){
            return;
        }
        // Only this centre builder wires tv_recharge. The single-image and three-image centre
        // builders leave it without a listener.
        AdSingleImageViewHolder videoViewHolder = new AdSingleImageViewHolder(convertView);
        bindCommonData(activity, (ViewGroup) convertView, videoViewHolder, ksNativeAd, ksAdListener);
        videoViewHolder.mDislikeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoViewHolder.rl_remove_ad.setVisibility(View.VISIBLE);
            }
        });
        videoViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoViewHolder.rl_remove_ad.setVisibility(View.GONE);
            }
        });
        videoViewHolder.tv_no_interest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoViewHolder.rl_remove_ad.setVisibility(View.GONE);
                if (ksAdListener != null) {
                    ksAdListener.onClickNoInterest();
                }
            }
        });
        // Hides the removal panel before notifying the host, matching the not-interested button.
        videoViewHolder.tv_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoViewHolder.rl_remove_ad.setVisibility(View.GONE);
                if (ksAdListener != null) {
                    ksAdListener.onClickRecharge();
                }
            }
        });
        videoViewHolder.video_container.setVisibility(View.VISIBLE);
        videoViewHolder.mAdImage.setVisibility(View.GONE);
        videoViewHolder.ll_image_group.setVisibility(View.GONE);
        ksNativeAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
            @Override
            public void onVideoPlayStart() {
            }

            @Override
            public void onVideoPlayComplete() {
            }

            @Override
            public void onVideoPlayError(int i, int i1) {
            }
        });
        // videoSoundEnable(false) starts the centre-slot video muted.
        View videoView = ksNativeAd.getVideoView(activity, new KsAdVideoPlayConfig.Builder().videoSoundEnable(false).build());
        if (videoView != null && videoView.getParent() == null) {
            videoViewHolder.video_container.removeAllViews();
            videoViewHolder.video_container.addView(videoView);
        }
    }

    /**
     * 单图广告-小说阅读中央
     */
    private void getSingleImageReadCenter(Activity activity, KsNativeAd ksNativeAd, IKsAdListener ksAdListener, View convertView) {
        if(activity.isDestroyed()){
            return;
        }
        AdSingleImageViewHolder viewHolder = new AdSingleImageViewHolder(convertView);
        bindCommonData(activity, (ViewGroup) convertView, viewHolder, ksNativeAd, ksAdListener);
        viewHolder.mDislikeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.rl_remove_ad.setVisibility(View.VISIBLE);
            }
        });
        viewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.rl_remove_ad.setVisibility(View.GONE);
            }
        });
        viewHolder.tv_no_interest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.rl_remove_ad.setVisibility(View.GONE);
                if (ksAdListener != null) {
                    ksAdListener.onClickNoInterest();
                }
            }
        });
        viewHolder.video_container.setVisibility(View.GONE);
        viewHolder.ll_image_group.setVisibility(View.GONE);
        viewHolder.mAdImage.setVisibility(View.VISIBLE);
        // Same first-image rule as the bottom single-image builder.
        if (ksNativeAd.getImageList() != null && !ksNativeAd.getImageList().isEmpty()) {
            KsImage image = ksNativeAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                Glide.with(activity).load(image.getImageUrl()).into(viewHolder.mAdImage);
            }
        }
    }

    /**
     * 绑定广告通用数据及点击区域
     */
    private void bindCommonData(Activity activity, ViewGroup convertView, AdBaseViewHolder viewHolder, KsNativeAd ksNativeAd, IKsAdListener ksAdListener) {
        if(activity.isDestroyed()){
            return;
        }
        // Maps each view found in the layout to the code the SDK receives with it: the convert
        // button gets 1, and the icon, name, description and image views get 2. Views absent from
        // the layout are left out because findViewById returned null for them. The three-image row
        // is registered as one view, not as three separate images.
        Map<View, Integer> clickViews = new HashMap<>();
        if (viewHolder.mAdConvertBtn != null) {
            clickViews.put(viewHolder.mAdConvertBtn, 1);
        }
        if (viewHolder.mAdIcon != null) {
            clickViews.put(viewHolder.mAdIcon, 2);
        }
        if (viewHolder.mAdName != null) {
            clickViews.put(viewHolder.mAdName, 2);
        }
        if (viewHolder.mAdDes != null) {
            clickViews.put(viewHolder.mAdDes, 2);
        }
        if (viewHolder.mAdDesc != null) {
            clickViews.put(viewHolder.mAdDesc, 2);
        }
        if (viewHolder.mAdImage != null) {
            clickViews.put(viewHolder.mAdImage, 2);
        }
        if (viewHolder.ll_image_group != null) {
            clickViews.put(viewHolder.ll_image_group, 2);
        }
        // Registers the whole root view together with the map. The click, show and download-tips
        // callbacks all do nothing.
        ksNativeAd.registerViewForInteraction(activity, convertView, clickViews, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ad) {
            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener clickListener) {
                //完全自定义dialog时返回true，否则返回false。
                return false;
            }

            @Override
            public void onAdShow(KsNativeAd ad) {
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }
        });
        // Logs the advertised app's metadata at debug level on every bind. Nothing in this class
        // reads these values back.
        Log.d("AppInfo", "应用名字 = " + ksNativeAd.getAppName());
        Log.d("AppInfo", "应用包名 = " + ksNativeAd.getAppPackageName());
        Log.d("AppInfo", "应用版本 = " + ksNativeAd.getAppVersion());
        Log.d("AppInfo", "开发者 = " + ksNativeAd.getCorporationName());
        Log.d("AppInfo", "包大小 = " + ksNativeAd.getAppPackageSize());
        Log.d("AppInfo", "隐私条款链接 = " + ksNativeAd.getAppPrivacyUrl());
        Log.d("AppInfo", "权限信息 = " + ksNativeAd.getPermissionInfo());
        Log.d("AppInfo", "权限信息链接 = " + ksNativeAd.getPermissionInfoUrl());
        Log.d("AppInfo", "应用评分 = " + ksNativeAd.getAppScore());
        Log.d("AppInfo", "app下载次数文案 = " + ksNativeAd.getAppDownloadCountDes());
        // mAdDes and mAdDesc both receive the ad description. They come from different ids,
        // ad_desc and app_desc, so a layout may contain either one or both.
        if (viewHolder.mAdDes != null) {
            viewHolder.mAdDes.setText(ksNativeAd.getAdDescription());
        }
        String appIconUrl = ksNativeAd.getAppIconUrl();
        if (viewHolder.mAdIcon != null) {
            // An empty icon URL hides the icon view rather than leaving a blank image.
            if (!TextUtils.isEmpty(appIconUrl)) {
                Glide.with(activity).load(appIconUrl).into(viewHolder.mAdIcon);
                viewHolder.mAdIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mAdIcon.setVisibility(View.GONE);
            }
        }
        // The button starts with the SDK's action text. For interaction type 1, the download
        // listener below then rewrites it as the download state changes.
        if (viewHolder.mAdConvertBtn != null) {
            viewHolder.mAdConvertBtn.setText(ksNativeAd.getActionDescription());
        }
        // Interaction type 1 labels the ad with the app name and attaches download-state text to
        // the convert button. Any other type shows the product name and keeps the action text
        // unchanged.
        if (ksNativeAd.getInteractionType() == 1) {
            if (viewHolder.mAdName != null) {
                viewHolder.mAdName.setText(ksNativeAd.getAppName());
            }
            if (viewHolder.mAdConvertBtn != null) {
                bindDownloadListener(viewHolder, ksNativeAd);
            }
        } else {
            if (viewHolder.mAdName != null) {
                viewHolder.mAdName.setText(ksNativeAd.getProductName());
            }
        }
        if (viewHolder.mAdDesc != null) {
            viewHolder.mAdDesc.setText(ksNativeAd.getAdDescription());
        }
        String adSource = ksNativeAd.getAdSource();
        // With no ad source, both the source text and the logo are hidden, and the text is also
        // cleared.
        if (TextUtils.isEmpty(adSource)) {
            if (viewHolder.mAdSourceDesc != null) {
                viewHolder.mAdSourceDesc.setVisibility(View.GONE);
                viewHolder.mAdSourceDesc.setText("");
            }
            if (viewHolder.mAdLogoIcon != null) {
                viewHolder.mAdLogoIcon.setVisibility(View.GONE);
            }
        } else {
            if (viewHolder.mAdLogoIcon != null) {
                //加载广告来源标识Icon，设置到mAdLogoIcon控件中。
                Glide.with(activity).load(ksNativeAd.getAdSourceLogoUrl(1)).into(viewHolder.mAdLogoIcon);
            }
            if (viewHolder.mAdSourceDesc != null) {
                viewHolder.mAdSourceDesc.setTextColor(0xFF9C9C9C);//广告来源文案浅灰色
                viewHolder.mAdSourceDesc.setText(adSource);
            }
        }

    }

    /**
     * Rewrites the convert button's text as the SDK reports download state. It returns to the
     * action text when idle or after a failure, uses the download_begin string once started, and
     * shows fixed texts when the download finishes and when the app is installed. Progress updates
     * leave the text unchanged. The listener dereferences mAdConvertBtn unchecked, which is why
     * the only caller invokes this just when that view exists.
     */
    private void bindDownloadListener(AdBaseViewHolder adBaseViewHolder, KsNativeAd ksNativeAd) {
        ksNativeAd.setDownloadListener(new KsAppDownloadListener() {
            @Override
            public void onIdle() {
                adBaseViewHolder.mAdConvertBtn.setText(ksNativeAd.getActionDescription());
            }

            @Override
            public void onDownloadStarted() {
                adBaseViewHolder.mAdConvertBtn.setText(MyApp.appContext.getString(R.string.download_begin));
            }

            @Override
            public void onProgressUpdate(int i) {

            }

            @Override
            public void onDownloadFinished() {
                adBaseViewHolder.mAdConvertBtn.setText("立即安装");
            }

            @Override
            public void onDownloadFailed() {
                adBaseViewHolder.mAdConvertBtn.setText(ksNativeAd.getActionDescription());
            }

            @Override
            public void onInstalled() {
                adBaseViewHolder.mAdConvertBtn.setText("立即打开");
            }
        });
    }

    /**
     * Looks up the views shared by both ad layouts. An id absent from the inflated layout leaves
     * its field null, which is why bindCommonData checks each one before use.
     */
    public static class AdBaseViewHolder {

        TextView mAdDesc;
        ImageView mAdIcon;
        TextView mAdName;
        TextView mAdConvertBtn;
        RelativeLayout rl_root;
        ImageView mAdLogoIcon;  //ksad_logo_icon
        TextView mAdSourceDesc; //ksad_logo_text
        ImageView iv_close;
        TextView mDislikeBtn;
        TextView mAdDes;
        ImageView mAdImage;//单图-显示图片
        LinearLayout ll_image_group;//三图-显示图片

        AdBaseViewHolder(View convertView) {
            mAdDes = (TextView) convertView.findViewById(R.id.ad_desc);
            mAdIcon = (ImageView) convertView.findViewById(R.id.app_icon);
            mAdName = (TextView) convertView.findViewById(R.id.app_title);
            mAdDesc = (TextView) convertView.findViewById(R.id.app_desc);
            mAdConvertBtn = (TextView) convertView.findViewById(R.id.app_download_btn);
            rl_root = (RelativeLayout) convertView.findViewById(R.id.rl_root);
            mAdLogoIcon = (ImageView) convertView.findViewById(R.id.ksad_logo_icon);
            mAdSourceDesc = (TextView) convertView.findViewById(R.id.ksad_logo_text);
            iv_close = (ImageView) convertView.findViewById(R.id.iv_close);
            mDislikeBtn = (TextView) convertView.findViewById(R.id.ad_dislike);
            mAdImage = (ImageView) convertView.findViewById(R.id.ad_image);
            ll_image_group = (LinearLayout) convertView.findViewById(R.id.ll_image_group);
        }
    }

    //阅读页面-中央
    public static class AdSingleImageViewHolder extends AdBaseViewHolder {

        TextView tv_look_video;
        CardView card_root;
        LinearLayout ll_root;
        FrameLayout fl_root;
        FrameLayout video_container;
        ImageView ad_image_left;//三图-显示图片
        ImageView ad_image_mid;//三图-显示图片
        ImageView ad_image_right;//三图-显示图片

        RelativeLayout rl_remove_ad;
        TextView tv_no_interest;
        TextView tv_recharge;

        /**
         * Adds the video container, three-image slots and removal-panel views of the page-centre
         * layout. The builders also use this holder for unknown slot codes.
         */
        AdSingleImageViewHolder(View convertView) {
            super(convertView);
            video_container = (FrameLayout) convertView.findViewById(R.id.video_container);
            ad_image_left = (ImageView) convertView.findViewById(R.id.ad_image_left);
            ad_image_mid = (ImageView) convertView.findViewById(R.id.ad_image_mid);
            ad_image_right = (ImageView) convertView.findViewById(R.id.ad_image_right);

            rl_remove_ad = (RelativeLayout) convertView.findViewById(R.id.rl_remove_ad);
            tv_recharge = (TextView) convertView.findViewById(R.id.tv_recharge);
            tv_no_interest = (TextView) convertView.findViewById(R.id.tv_no_interest);

            tv_look_video = (TextView) convertView.findViewById(R.id.tv_look_video);
            card_root = (CardView) convertView.findViewById(R.id.card_root);
            ll_root = (LinearLayout) convertView.findViewById(R.id.ll_root);
            fl_root = (FrameLayout) convertView.findViewById(R.id.fl_root);
        }
    }

    /**
     * Holder for the bottom layout. It declares its own iv_close, looked up from the same id as
     * the base field, and the bottom builders attach their close listener through this field.
     */
    public static class AdReadBottomViewHolder extends AdBaseViewHolder {
        FrameLayout video_container; //video_container
        RelativeLayout rl_click; //rl_click
        ImageView ad_image_left;//三图-显示图片
        ImageView ad_image_mid;//三图-显示图片
        ImageView ad_image_right;//三图-显示图片
        ImageView iv_close;

        AdReadBottomViewHolder(View convertView) {
            super(convertView);
            rl_click = (RelativeLayout) convertView.findViewById(R.id.rl_click);
            video_container = (FrameLayout) convertView.findViewById(R.id.video_container);
            ad_image_left = (ImageView) convertView.findViewById(R.id.ad_image_left);
            ad_image_mid = (ImageView) convertView.findViewById(R.id.ad_image_mid);
            ad_image_right = (ImageView) convertView.findViewById(R.id.ad_image_right);
            iv_close = (ImageView) convertView.findViewById(R.id.iv_close);
        }
    }

    /**
     * Holds only the text view of the placeholder layout used for unrecognised material types.
     */
    private static class AdEmptyViewHolder {
        TextView tv;

        AdEmptyViewHolder(View convertView) {
            tv = (TextView) convertView.findViewById(R.id.tv);
        }
    }
}
