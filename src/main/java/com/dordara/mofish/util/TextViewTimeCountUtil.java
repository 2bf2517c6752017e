/*
 * Drives a countdown shown in a TextView. On each tick it writes the formatted remaining time into
 * the view and, for three known type tags, stores the remaining milliseconds in an AppBean field
 * where other code can read it. When the countdown ends, it notifies the "BookShelfFragment"
 * observer with the value 1.25.
 */
package com.dordara.mofish.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.dordara.mofish.comstant.AppBean;
import com.dordara.mofish.ui.read.manager.ObservableManager;

public class TextViewTimeCountUtil extends CountDownTimer {
    private TextView tv;
    private String type;

    public TextViewTimeCountUtil(long millisInFuture, long countDownInterval, TextView tv, String type) {
        super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        this.tv = tv;
        this.type = type;

    }

    @Override
    public void onFinish() {//计时完毕时触发
        // Runs on completion only, not on cancel().
        ObservableManager.newInstance().notify("BookShelfFragment", 1.25);
    }

    @Override
    public void onTick(long millisUntilFinished) {//计时时触发，参数为剩余时间

        // type must be non-null. An unknown tag only updates the text and stores nothing.
        if (type.equals("shujia")) {
            AppBean.time = millisUntilFinished;
        } else if (type.equals("jingxuan1")) {
            AppBean.recyclerViewTime = millisUntilFinished;
        } else if (type.equals("jingxuan2")) {
            // This tag stores the remaining time as a decimal string, for example 59000 ms becomes
            // "59000".
            AppBean.freeTime = String.valueOf(millisUntilFinished);
        }
        tv.setText(TimeUtil.getBookTime(millisUntilFinished));
    }
}
