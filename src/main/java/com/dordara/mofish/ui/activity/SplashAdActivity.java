/*
 * Shows an opening ad in the fl_ad container and closes when the ad ends, fails, or does not
 * appear in time. One second after onCreate, if the activity is still alive, it starts a 2500 ms
 * timer and requests an ad from AdManager using the platform and id held in MyApp. When the timer
 * finishes, it closes the screen only if the container still has no child views. A displayed ad
 * therefore keeps the screen open until its own close or error callback calls finish. onDestroy
 * cancels the timer and destroys the GMAdManagerHolder instance.
 */
package com.dordara.mofish.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.meishu.sdk.core.ad.splash.ISplashAd;
import com.meishu.sdk.core.loader.InteractionListener;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.util.AdManager;
import com.dordara.mofish.util.CountDownTimerUtils;
import com.dordara.mofish.util.GMAdManagerHolder;

/**
 * 功能：开屏页面
 */
public class SplashAdActivity extends BaseAppActivity {


    /**
     * Obtained from CountDownTimerUtils.getCountDownTimer. It is cancelled and dropped in
     * onDestroy so its finish handler cannot run afterwards.
     */
    private CountDownTimerUtils countDownTimer;

    private FrameLayout fl_ad;
    /**
     * Set to true when a displayed ad reports a click.
     */
    private boolean clickAd = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_ad_layout);

        fl_ad = findViewById(R.id.fl_ad);
        // The activity may already be closed when the delayed task runs, so it checks isDestroyed
        // before loading.
        fl_ad.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()) {
                    loadSplashAd();
                }
            }
        }, 1000);
    }





    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    private void loadSplashAd() {
        countDownTimer = CountDownTimerUtils.getCountDownTimer();
        // Together with the 1000 ms delay, the screen waits about 3.5 s after onCreate before
        // closing when no ad view is present.
        countDownTimer.setMillisInFuture(2500);
        countDownTimer.setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
            @Override
            public void onFinish() {
                // For example, once an ad view has been added the child count is 1, and the screen
                // stays open.
                if (fl_ad != null && !isDestroyed() && fl_ad.getChildCount() == 0) {
                    finish();
                }
            }
        });
        countDownTimer.start();
        getAd();
    }

    private void getAd() {
        if (fl_ad != null) {
            // Clearing the container first makes the timer's child-count check reflect only this
            // request.
            fl_ad.removeAllViews();
        }
        AdManager.getInstance().loadAdSplash(this, MyApp.platform_open_app, fl_ad, MyApp.ad_id_open_app, new AdManager.IGetSplashAdListener() {
            @Override
            public void onError(int i, String s, int admannum) {
                // An error closes the screen at once instead of waiting for the timer.
                finish();
            }

            @Override
            public void onAdClosed() {
                finish();
            }


            @Override
            public void getMsAdDatas(ISplashAd iSplashAd) {
                super.getMsAdDatas(iSplashAd);
                if (fl_ad != null) {
                    fl_ad.setVisibility(View.VISIBLE);
                    // Showing is posted to the container, so it runs after this callback returns
                    // and only if the container reference is still set.
                    fl_ad.post(new Runnable() {
                        @Override
                        public void run() {
                            if (fl_ad != null) {
                                Log.i("splash123", "showSplashAd: ");
                                iSplashAd.showAd(fl_ad);
                                // The click listener is attached after showAd and only records the
                                // click.
                                iSplashAd.setInteractionListener(new InteractionListener() {
                                    @Override
                                    public void onAdClicked() {
                                        clickAd=true;
                                    }
                                });
                            }
                        }
                    });
                }

            }

            @Override
            public void getCsjAdView(View inflate) {
                super.getCsjAdView(inflate);
                if (fl_ad != null) {
                    // The returned view replaces the container's contents. Its child count becomes
                    // 1, so the timer no longer closes the screen.
                    fl_ad.removeAllViews();
                    fl_ad.addView(inflate);
                    fl_ad.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void getCsjProMoreAdShow() {
                super.getCsjProMoreAdShow();
                if (fl_ad != null) {
                    fl_ad.setVisibility(View.VISIBLE);
                }
            }

        });


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the finish handler from calling finish on a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        GMAdManagerHolder.getInstance().destroy();

    }
}
