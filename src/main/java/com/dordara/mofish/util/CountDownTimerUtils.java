/*
 * The setters only store values; start() builds a fresh framework timer from whatever is stored at
 * that moment. mCountDownTimer holds the one live timer, and start() and cancel() replace or clear
 * it.
 */
package com.dordara.mofish.util;

import android.os.CountDownTimer;

/**
 * A CountDownTimer whose duration and tick interval can be set after creation. Each start()
 * cancels a running countdown and begins a new one with the current settings; when it runs out
 * the FinishDelegate is called. cancel() stops it without calling the delegate.
 */
public class CountDownTimerUtils {

    /**
     * Defaults to 0, so calling start() without setMillisInFuture finishes almost at once.
     */
    private long mMillisInFuture;
    /**
     * onTick does nothing, so this interval only sets how often the timer wakes.
     */
    private long mCountDownInterval = 1000;
    private FinishDelegate mFinishDelegate;
    /**
     * The timer is created inside start(), and the framework timer posts to the thread it was
     * built on, so start() must run on a thread with a Looper.
     */
    private CountDownTimer mCountDownTimer;

    public static CountDownTimerUtils getCountDownTimer() {
        return new CountDownTimerUtils();
    }

    public void setMillisInFuture(long millisInFuture) {
        this.mMillisInFuture = millisInFuture;
    }

    public void setCountDownInterval(long countDownInterval) {
        this.mCountDownInterval = countDownInterval;
    }

    public void setFinishDelegate(FinishDelegate finishDelegate) {
        this.mFinishDelegate = finishDelegate;
    }

    public void start() {
        // The previous timer is stopped first, so an earlier countdown cannot also reach the
        // delegate after a restart.
        cancel();
        mCountDownTimer = new CountDownTimer(mMillisInFuture, mCountDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // The delegate is read when the countdown ends, so a delegate set after start() is
                // still called.
                if (mFinishDelegate != null) {
                    mFinishDelegate.onFinish();
                }
            }
        };
        mCountDownTimer.start();
    }

    public void cancel() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            // Set to null so that a second cancel() does nothing.
            mCountDownTimer = null;
        }
    }

    public interface FinishDelegate {
        void onFinish();
    }
}
