// Plain stand-in for the Kuaishou ad SDK: KsNativeAd, one loaded feed ad. It is a video ad
// (material type 1) that opens a page (interaction type 2), with no images; getVideoView is a
// placeholder "Ad" view, which gives onVideoPlayStart once on screen. registerViewForInteraction
// posts onAdShow and makes each click view answer onAdClicked.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import adstandin.AdStandIn;

public class KsNativeAd {
    private static final int MATERIAL_TYPE_VIDEO = 1;
    private static final int INTERACTION_TYPE_H5 = 2;

    private VideoPlayListener videoPlayListener;

    KsNativeAd() {
    }

    public interface VideoPlayListener {
        void onVideoPlayStart();

        void onVideoPlayComplete();

        void onVideoPlayError(int what, int extra);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener clickListener);

        void onAdShow(KsNativeAd ad);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    public int getMaterialType() {
        return MATERIAL_TYPE_VIDEO;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_H5;
    }

    public List<KsImage> getImageList() {
        return new ArrayList<>();
    }

    public String getAdDescription() {
        return "Ad";
    }

    public String getActionDescription() {
        return "查看详情";
    }

    public String getProductName() {
        return "Ad";
    }

    public String getAppName() {
        return "";
    }

    public String getAppIconUrl() {
        return "";
    }

    public String getAppPackageName() {
        return "";
    }

    public String getAppVersion() {
        return "";
    }

    public String getCorporationName() {
        return "";
    }

    public long getAppPackageSize() {
        return 0;
    }

    public String getAppPrivacyUrl() {
        return "";
    }

    public String getPermissionInfo() {
        return "";
    }

    public String getPermissionInfoUrl() {
        return "";
    }

    public float getAppScore() {
        return 0;
    }

    public String getAppDownloadCountDes() {
        return "";
    }

    public String getAdSource() {
        return "";
    }

    public String getAdSourceLogoUrl(int darkMode) {
        return "";
    }

    public void setVideoPlayListener(VideoPlayListener listener) {
        videoPlayListener = listener;
    }

    /**
     * The body is empty; the real ad reports app download progress to this listener.
     */
    public void setDownloadListener(KsAppDownloadListener listener) {
    }

    /**
     * Ignores config and never calls onVideoPlayComplete or onVideoPlayError; the real view plays
     * the ad's video.
     */
    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        return AdStandIn.adView(context, () -> {
            if (videoPlayListener != null) {
                videoPlayListener.onVideoPlayStart();
            }
        }, null, null, null);
    }

    /**
     * Only wires the click views to onAdClicked and posts onAdShow; the real SDK also handles the
     * click itself by opening the ad's page or download.
     */
    public void registerViewForInteraction(Activity activity, ViewGroup adView, Map<View, Integer> clickViewMap, AdInteractionListener listener) {
        for (View view : clickViewMap.keySet()) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(v, this);
                }
            });
        }
        AdStandIn.post(() -> {
            if (listener != null) {
                listener.onAdShow(this);
            }
        });
    }
}
