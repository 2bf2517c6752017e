// Plain stand-in for the Pangle (CSJ) ad SDK: TTSplashAd. getSplashView is a placeholder "Ad" view
// with a "Skip" text. Once on screen it gives onAdShow, then onAdTimeOver after SHOW_MILLIS, or
// onAdSkip (and no time-over) when "Skip" is tapped; a tap on the ad gives onAdClicked. Callbacks
// are posted on the main Looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import adstandin.AdStandIn;

public class TTSplashAd {
    public static final long SHOW_MILLIS = 3000;
    /**
     * Every callback reports this fixed type, while the SDK reports the ad's own interaction type.
     */
    private static final int INTERACTION_TYPE_BROWSER = 2;

    private final Context context;
    private AdInteractionListener listener;
    private View splashView;
    private final Runnable timeOver = () -> {
        AdStandIn.removeFromParent(splashView);
        if (listener != null) {
            listener.onAdTimeOver();
        }
    };

    TTSplashAd(Context context) {
        this.context = context;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        if (splashView == null) {
            splashView = AdStandIn.adView(context, () -> {
                if (listener != null) {
                    listener.onAdShow(splashView, INTERACTION_TYPE_BROWSER);
                }
                AdStandIn.postDelayed(timeOver, SHOW_MILLIS);
            }, () -> {
                if (listener != null) {
                    listener.onAdClicked(splashView, INTERACTION_TYPE_BROWSER);
                }
            }, "Skip", () -> {
                AdStandIn.cancel(timeOver);
                AdStandIn.removeFromParent(splashView);
                if (listener != null) {
                    listener.onAdSkip();
                }
            });
        }
        return splashView;
    }
}
