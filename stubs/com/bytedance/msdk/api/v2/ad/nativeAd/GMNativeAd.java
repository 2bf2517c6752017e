// Plain stand-in for the GroMore ad SDK: GMNativeAd, one loaded feed ad. render() answers
// onRenderSuccess with the requested size (-1/-2, full width and wrap, when none was asked);
// getExpressView is a placeholder "Ad" view, with a close "×" once a dislike callback is set.
// On screen it gives onAdShow, a tap onAdClick, the "×" the dislike onShow then
// onSelected(0, "不感兴趣"). Callbacks are posted on the main Looper.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMDislikeCallback;

import java.util.HashMap;
import java.util.Map;

import adstandin.AdStandIn;

public class GMNativeAd {
    private final Context context;
    private final String adUnitId;
    private final boolean expressAd;
    private final float width;
    private final float height;
    private GMNativeExpressAdListener nativeAdListener;
    private GMDislikeCallback dislikeCallback;
    private View expressView;
    private boolean shown;
    private boolean destroyed;

    GMNativeAd(Context context, String adUnitId, boolean expressAd, int width, int height) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.expressAd = expressAd;
        this.width = width > 0 ? width : -1f;
        this.height = height > 0 ? height : -2f;
    }

    public boolean isReady() {
        return !destroyed;
    }

    public boolean isExpressAd() {
        return expressAd;
    }

    public int getAdNetworkPlatformId() {
        return 0;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    /**
     * Always true in this stub; in GroMore it depends on whether the loaded ad offers a dislike.
     */
    public boolean hasDislike() {
        return true;
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
        dislikeCallback = callback;
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        nativeAdListener = listener;
    }

    public void setVideoListener(GMVideoListener listener) {
    }

    public void render() {
        AdStandIn.post(() -> {
            if (destroyed) {
                return;
            }
            if (nativeAdListener != null) {
                nativeAdListener.onRenderSuccess(width, height);
            }
        });
    }

    public View getExpressView() {
        if (destroyed) {
            return null;
        }
        if (expressView == null) {
            expressView = AdStandIn.adView(context, () -> {
                shown = true;
                if (nativeAdListener != null) {
                    nativeAdListener.onAdShow();
                }
            }, () -> {
                if (nativeAdListener != null) {
                    nativeAdListener.onAdClick();
                }
            }, dislikeCallback != null ? "×" : null, () -> {
                GMDislikeCallback callback = dislikeCallback;
                if (callback != null) {
                    callback.onShow();
                    callback.onSelected(0, "不感兴趣");
                }
            });
        }
        return expressView;
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return shown ? new GMAdEcpmInfo("stand-in", adUnitId, "0") : null;
    }
}
