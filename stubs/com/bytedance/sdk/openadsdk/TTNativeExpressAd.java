// Plain stand-in for the Pangle (CSJ) ad SDK: TTNativeExpressAd. render() answers onRenderSuccess
// with a placeholder "Ad" view of the slot's size (with a close "×" once a dislike callback is set).
// On screen it gives onAdShow, a tap onAdClicked, the "×" the dislike onShow then
// onSelected(0, "不感兴趣", false). Callbacks are posted on the main Looper.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import adstandin.AdStandIn;

public class TTNativeExpressAd {
    private static final int INTERACTION_TYPE_BROWSER = 2;

    private final Context context;
    private final float width;
    private final float height;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private View expressView;
    private boolean destroyed;

    TTNativeExpressAd(Context context, float width, float height) {
        this.context = context;
        this.width = width;
        this.height = height;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity is ignored here; the SDK uses it to show its dislike dialog, while this stub
     * calls onShow and onSelected as soon as the "×" is tapped.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void render() {
        AdStandIn.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (expressView == null) {
                expressView = AdStandIn.adView(context, () -> {
                    if (listener != null) {
                        listener.onAdShow(expressView, INTERACTION_TYPE_BROWSER);
                    }
                }, () -> {
                    if (listener != null) {
                        listener.onAdClicked(expressView, INTERACTION_TYPE_BROWSER);
                    }
                }, dislikeCallback != null ? "×" : null, () -> {
                    TTAdDislike.DislikeInteractionCallback callback = dislikeCallback;
                    if (callback != null) {
                        callback.onShow();
                        callback.onSelected(0, "不感兴趣", false);
                    }
                });
            }
            // onRenderFail is never called here, unlike the SDK, which reports render errors
            // through it.
            listener.onRenderSuccess(expressView, width, height);
        });
    }

    public void destroy() {
        destroyed = true;
        AdStandIn.removeFromParent(expressView);
    }
}
