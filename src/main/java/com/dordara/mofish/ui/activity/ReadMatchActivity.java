/*
 * Plays a matching screen, then asks the server for a matched book. In onStart, a two-second
 * countdown is created once; when it ends, and the activity still exists, it calls soulMatchBook.
 * A successful match opens the book through goDetilsBookAll, and every outcome then closes the
 * screen. The finish flag, set when the user taps back, keeps a late response from navigating
 * after the user has left. A completion event is posted on EventBus.
 */
package com.dordara.mofish.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.models.bean.EvenMatchBookBean;
import com.dordara.mofish.models.bean.MatchBookBean;
import com.dordara.mofish.util.CountDownTimerUtils;
import com.dordara.mofish.util.ToastUtils;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * 匹配作品
 */
public class ReadMatchActivity extends BaseAppActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.rl_base_title)
    RelativeLayout rlBaseTitle;
    @BindView(R.id.lottie_match)
    LottieAnimationView lottieMatch;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    private CountDownTimerUtils countDownTimer;
    /**
     * Set to true when the countdown finishes, just before the request starts.
     */
    private boolean timeDown;
    /**
     * Set only by the back tap; onSuccess checks it so a response arriving after the user left
     * does nothing.
     */
    private boolean finish;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_match_layout);
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.swim_planet));

    }


    private void iniData() {
        // DialogObserver is constructed with this activity, and each callback below ends the
        // screen on its own path.
        HttpManager.getInstance().soulMatchBook(new DialogObserver<MatchBookBean>(this) {
            @Override
            public void onStart() {

            }

            @Override
            public void onBaseComplete() {
                // Posted on completion, independently of success or failure, so subscribers learn
                // that a match attempt ended.
                EventBus.getDefault().post(new EvenMatchBookBean());
            }

            @Override
            public void onSuccess(MatchBookBean bean, String message) {
                if (!finish) {
                    if (bean != null && bean.getMatch_book() != null) {
                        // The article id is passed as a string, together with the full matched
                        // book object.
                        goDetilsBookAll(bean.getMatch_book().getArticleid() + "", bean.getMatch_book());
                    } else {
                        ToastUtils.showSingleToast(message);
                    }
                    finish();
                }

            }

            @Override
            public void onFailMessage(int code, String message) {
                ToastUtils.showSingleToast(message);
                finish();
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();

        // The null check keeps a return to the foreground from restarting the countdown, while a
        // back tap clears it.
        if (countDownTimer == null) {
            Random random = new Random();
            countDownTimer = CountDownTimerUtils.getCountDownTimer();
            countDownTimer.setMillisInFuture(2 * 1000);
            countDownTimer.setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                @Override
                public void onFinish() {
                    // The timer can fire after the activity is destroyed, so the request is
                    // skipped in that case.
                    if (!isDestroyed()) {
                        timeDown = true;
                        iniData();
                    }
                }
            });

            countDownTimer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 用户已返回
     */
    @OnClick(R.id.rl_back)
    public void onClick() {
        // Set before cancelling so that a request already in flight is ignored in onSuccess.
        finish = true;
        if (finish && countDownTimer != null) {
            countDownTimer.cancel();
            // Cleared so that onStart does not see a cancelled timer as still pending.
            countDownTimer = null;
        }
        finish();
    }

    @Override
    public String curClassName() {
        return "畅游星球";
    }
}
