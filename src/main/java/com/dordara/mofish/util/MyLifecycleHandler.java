/*
 * Counts activity starts and stops to tell when the whole app goes to the background, and starts a
 * two-minute countdown at that point. When the app returns, it opens the splash ad activity if the
 * countdown finished. The instance fields drive the splash logic. The static counters back the
 * visibility and foreground queries and are shared by every instance.
 */
package com.dordara.mofish.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.ui.activity.SplashAdActivity;

public class MyLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    private int mAppShowCount = 0;
    /**
     * Two minutes in milliseconds: 1000 * 60 * 2 = 120000.
     */
    private int TIME_APP_BACK = 1000 * 60 * 2;
    private CountDownTimerUtils timerUtils;
    private boolean mShowSplash;
    private boolean mAppBack;

    private static int resumed;
    private static int paused;
    private static int started;
    private static int stopped;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
        mAppShowCount++;
        Log.i("lifecycle", "onActivityResumed: " + mAppShowCount);
        // mAppBack is set only when the started count fell to zero, so this branch runs on the
        // first start after the app went fully to the background. Cancelling the timer stops an
        // unfinished countdown from setting mShowSplash later.
        if (mAppBack) {
            mAppBack = false;
            if (timerUtils != null) {
                timerUtils.cancel();
            }
            if (mShowSplash) {
                // The flag is cleared first, so the splash opens once per expired background
                // period.
                mShowSplash = false;
                startSplashAd();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed++;
    }

    private void startSplashAd() {
        Intent intent = new Intent();
        intent.setClass(MyApp.appContext, SplashAdActivity.class);
        // NEW_TASK is required because the start comes from the application context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApp.appContext.startActivity(intent);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused++;
        Log.w("test", "application is in foreground: " + (resumed > paused));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        stopped++;
        Log.w("test", "application is visible: " + (started > stopped));
        mAppShowCount--;
        Log.i("lifecycle", "onActivityStopped: " + mAppShowCount);
        // Zero means none of the app's activities is started any more.
        if (mAppShowCount == 0) {
            mAppBack = true;
            // Leaving from the splash ad activity starts no countdown. mAppBack is still set, so
            // the next start still cancels any running timer.
            if (!(activity instanceof SplashAdActivity)) {
                backTime();
            }
        }
    }

    /**
     * Keeps one reusable timer: the first call creates and configures it, and later calls restart
     * it from the full duration.
     */
    private void backTime() {
        if (timerUtils == null) {
            timerUtils = CountDownTimerUtils.getCountDownTimer();
            timerUtils.setMillisInFuture(TIME_APP_BACK);
            timerUtils.setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                @Override
                public void onFinish() {
                    mShowSplash = true;
                }
            });
            timerUtils.start();
        } else {
            timerUtils.cancel();
            timerUtils.start();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * The app counts as visible while more starts than stops have been recorded.
     */
    public static boolean isApplicationVisible() {
        return started > stopped;
    }

    public static boolean isApplicationInForeground() {
        return resumed > paused;
    }
}
