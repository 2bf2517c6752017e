/*
 * Wraps CountDownTimer so that each tick passes the remaining milliseconds to a TimeProcess
 * listener and the end of the countdown calls its finishProgress.
 */
package com.dordara.mofish.ui.read.readView;

import android.os.CountDownTimer;

public class ReadTimeCountUtil extends CountDownTimer {
   private TimeProcess nextTextListener;

    public ReadTimeCountUtil(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public interface TimeProcess {
        void timeProgress(long millisUntilFinished);

        void finishProgress();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        nextTextListener.timeProgress(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        nextTextListener.finishProgress();
    }

    /**
     * Must be called before start, because onTick and onFinish call the listener without a null
     * check.
     */
    public void setnextText(TimeProcess nextText) {
        this.nextTextListener = nextText;
    }
}
