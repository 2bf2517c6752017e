// Plain stand-in for the Meishu ad SDK: SplashAdLoader. loadAd answers onAdLoaded then onAdReady with
// a splash ad; its showAd puts a placeholder "Ad" view with a "Skip" text in the container. Once on
// screen the listener hears onAdPresent, onAdExposure and onAdTick(SHOW_MILLIS), then after
// SHOW_MILLIS onAdTimeOver and onAdClosed; "Skip" gives onAdSkip and onAdClosed at once; a tap on
// the ad gives the InteractionListener's onAdClicked. Callbacks are posted on the main Looper.
package com.meishu.sdk.core.ad.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.meishu.sdk.core.loader.InteractionListener;

import adstandin.AdStandIn;

public class SplashAdLoader {
    public static final long SHOW_MILLIS = 3000;

    private final Activity activity;
    private final SplashAdListener listener;

    public SplashAdLoader(Activity activity, ViewGroup container, String posId, SplashAdListener listener, int fetchDelay) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIn.post(() -> {
            SplashAd ad = new SplashAd();
            listener.onAdLoaded(ad);
            listener.onAdReady(ad);
        });
    }

    private class SplashAd implements ISplashAd {
        private InteractionListener interactionListener;
        private View view;
        private final Runnable timeOver = () -> {
            AdStandIn.removeFromParent(view);
            listener.onAdTimeOver(this);
            listener.onAdClosed();
        };

        @Override
        public void showAd(ViewGroup container) {
            if (container == null || view != null) {
                return;
            }
            view = AdStandIn.adView(activity, () -> {
                listener.onAdPresent(this);
                listener.onAdExposure();
                listener.onAdTick(SHOW_MILLIS);
                AdStandIn.postDelayed(timeOver, SHOW_MILLIS);
            }, () -> {
                if (interactionListener != null) {
                    interactionListener.onAdClicked();
                }
            }, "Skip", () -> {
                AdStandIn.cancel(timeOver);
                AdStandIn.removeFromParent(view);
                listener.onAdSkip(this);
                listener.onAdClosed();
            });
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        @Override
        public void setInteractionListener(InteractionListener listener) {
            interactionListener = listener;
        }
    }
}
