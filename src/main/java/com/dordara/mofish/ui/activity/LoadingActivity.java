/*
 * Launch screen flow: onCreate binds the views, installs the crash handler once and loads the
 * stored user. It then either requests start-up data at once or shows the privacy dialog first.
 * LoadingPresenter answers through the ILoadingView callbacks: success saves settings and starts a
 * countdown, while failure, a server message or a network error start a one-second countdown. The
 * end of the countdown, or a tap on the banner or the notice, calls goNext, which opens the next
 * screen and finishes.
 */
package com.dordara.mofish.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.RequestCallback;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.Constants;
import com.dordara.mofish.models.bean.LoadingBean;
import com.dordara.mofish.models.db.UserTable;
import com.dordara.mofish.models.intel.ILoadingView;
import com.dordara.mofish.models.presenter.LoadingPresenter;
import com.dordara.mofish.ui.dialogView.DialogYinsiView;
import com.dordara.mofish.util.PicassoUtil;
import com.dordara.mofish.util.SpUtil;
import com.dordara.mofish.util.TTAdManagerHolder;
import com.dordara.mofish.util.ToastUtils;
import com.dordara.mofish.util.UnCeHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Launcher. It restores the signed-in user, asks the server for start-up data (function/init) and
 * keeps what other screens read from preferences, then opens the guide on first run (privacy not
 * yet agreed) or the main screen. A splash banner from the response stays for its show_time; with
 * none, or when the request fails, the screen goes on after a short wait.
 */
public class LoadingActivity extends BaseAppActivity implements ILoadingView {

    /**
     * Filled by ButterKnife.bind in onCreate; none of these may be touched before that call.
     */
    @BindView(R.id.iv_qrcode)
    ImageView iv_qrcode;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.fl_ad)
    FrameLayout fl_ad;
    @BindView(R.id.rl_banner_bottom)
    RelativeLayout rl_banner_bottom;
    @BindView(R.id.image_banner)
    ImageView imageBanner;
    @BindView(R.id.rl_banner)
    RelativeLayout rlBanner;
    @BindView(R.id.count_tv)
    TextView count_tv;
    @BindView(R.id.rl_adv_notice)
    RelativeLayout rl_adv_notice;
    @BindView(R.id.loading_rl)
    RelativeLayout rl;

    /**
     * Created with this as both context and view, so its results arrive through the ILoadingView
     * methods below.
     */
    private LoadingPresenter loadingPresenter;
    /**
     * Opened in onCreate and handed to the presenter; the signed-in user is read from it before
     * any request.
     */
    private UserTable userTable;
    /**
     * Set only when start-up data arrives; a banner tap before then passes null to goNext.
     */
    private LoadingBean.JumpBean jumpBean;
    /**
     * The timer started by goOnAfter; cancelling it is the only way to stop its onFinish from
     * opening the next screen.
     */
    private CountDownTimer countDownTimer;
    // Privacy not agreed yet means the app runs for the first time, so the guide comes next.
    private boolean firstRun;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        ButterKnife.bind(this);
        // The handler is installed only if the current default is not already an UnCeHandler, so
        // re-creating this activity does not replace it again.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof UnCeHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new UnCeHandler((MyApp) getApplication()));
        }
        userTable = new UserTable(this);
        userTable.open();
        // MyApp.user is set before any request, so the presenter and later screens see the stored
        // user.
        MyApp.user = userTable.getUserFromDb();
        loadingPresenter = new LoadingPresenter(this, this);
        // Computed once here. clickConfirm saves the agreement but leaves firstRun true, so a
        // first run still ends in the guide.
        firstRun = !MyApp.isPrivacy_Agreement();
        if (!firstRun) {
            loadingPresenter.getLoadingInfo(userTable);
            return;
        }
        DialogYinsiView yinsiView = new DialogYinsiView(this);
        yinsiView.setClickListener(new DialogYinsiView.IClickListener() {
            @Override
            public void clickCancel() {
                finish();
            }

            @Override
            public void clickConfirm() {
                // The agreement is saved before the request starts; goNext still opens the guide
                // because firstRun stays true.
                SpUtil.getInstance().putBoolean("Privacy_agreement", true);
                loadingPresenter.getLoadingInfo(userTable);
            }
        });
        yinsiView.showDialog();
    }

    @Override
    public void getLoadingInfo(LoadingBean loadingBean) {
        // The guide intent in goNext reads latest_version, msg and update_msg back from these
        // keys.
        SpUtil.getInstance().putString("latest_version", loadingBean.getLatest_version());
        SpUtil.getInstance().putString("update_msg", loadingBean.getUpdate_msg());
        SpUtil.getInstance().putString("forcibly_update", loadingBean.getForcibly_update());
        SpUtil.getInstance().putString("msg", loadingBean.getMessage());
        SpUtil.getInstance().putString("init_recharge_text", loadingBean.getRecharge_btn_text());
        SpUtil.getInstance().putString("cartoon_status", loadingBean.getCartoon_status());
        // The reader highlights these words in author notes (PageFactory reads a list of strings).
        ArrayList<String> keyWords = new ArrayList<>();
        // A null key_word list still stores an empty list, so readers of "key_word" always find a
        // list.
        if (loadingBean.getKey_word() != null) {
            for (LoadingBean.KeyWordBean keyWordBean : loadingBean.getKey_word()) {
                keyWords.add(keyWordBean.getKey());
            }
        }
        SpUtil.getInstance().putObject("key_word", keyWords);
        // The open-app ad values change only when the response carries them; otherwise MyApp keeps
        // what it had.
        if (loadingBean.getCommon_ad_info() != null) {
            MyApp.platform_open_app = loadingBean.getCommon_ad_info().getAd_platform();
            MyApp.ad_id_open_app = loadingBean.getCommon_ad_info().getAd_open_app();
        }
        jumpBean = loadingBean.getJump();
        List<String> images = jumpBean == null ? null : jumpBean.getAdvertise().getAndroid();
        // No jump data or no Android images means no banner, and the screen goes on after one
        // second.
        if (images == null || images.isEmpty()) {
            goOnAfter(1);
            return;
        }
        rlBanner.setVisibility(View.VISIBLE);
        // Only the first image is shown; ic_def is the placeholder while it loads.
        PicassoUtil.setPiscassoLoadImage(this, images.get(0), R.mipmap.ic_def, imageBanner);
        // 3 seconds is the fallback when show_time does not parse, for example null, "" or "3s"; a
        // value of "5" gives a five-second countdown.
        int showTime = 3;
        try {
            showTime = Integer.parseInt(jumpBean.getShow_time());
        } catch (NumberFormatException e) {
        }
        goOnAfter(showTime);
    }

    @Override
    public void failure(String msg) {
        // Failure, a server message and a network error all go on after one second, with no
        // banner.
        goOnAfter(1);
    }

    @Override
    public void getFiveCome(String msg) {
        ToastUtils.showSingleToast(msg);
        goOnAfter(1);
    }

    @Override
    public void netError(String msg) {
        goOnAfter(1);
    }

    /**
     * Counts down in count_tv and then goes on without a splash click.
     */
    private void goOnAfter(int seconds) {
        // The multiplication is done in long, and with one-second steps onTick fires first right
        // at start.
        countDownTimer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 2998 ms left gives (2998+999)/1000 = 3, so a 3-second count reads 3,
                // 2, 1 rather than 2, 1, 0.
                count_tv.setText(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                // Running out of time is treated like a tap on the notice: no banner data goes
                // along.
                goNext(null);
            }
        }.start();
    }

    @OnClick({R.id.rl_banner, R.id.rl_adv_notice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_banner:
                // Tapping the banner carries jumpBean; while it is still null, MainActivity gets
                // no splash_ad extra.
                goNext(jumpBean);
                break;
            case R.id.rl_adv_notice:
                goNext(null);
                break;
        }
    }

    /**
     * Opens the guide on first run, otherwise the main screen; a tapped banner goes along as
     * "splash_ad". Start-up brings no registration or login message, so msg1 and loginMsg are empty.
     */
    private void goNext(LoadingBean.JumpBean splashAd) {
        // Cancelled first so that a tap during the countdown is not followed by a second goNext
        // from onFinish.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // After a first goNext has finished the activity, a later call stops here instead of
        // starting the next screen twice.
        if (isFinishing()) {
            return;
        }
        // Privacy is agreed by now; the Pangle SDK the warm-start splash ad (SplashAdActivity) loads from starts here,
        // and JVerification, which one-tap login (JOneKeyLoginUtils) needs initialised (code 8000).
        TTAdManagerHolder.getInstance().init(getApplicationContext());
        JVerificationInterface.init(getApplicationContext(), new RequestCallback<String>() {
            @Override
            public void onResult(int code, String content) {
                // Any other result code leaves Constants.J_LOGIN_SDK_INIT as it was. The callback
                // may arrive after this activity has finished, and it only writes that static
                // flag.
                if (code == 8000) {
                    Constants.J_LOGIN_SDK_INIT = true;
                }
            }
        });
        Intent intent = new Intent();
        // On first run the banner is never passed on, even when it was tapped.
        if (firstRun) {
            intent.setClass(this, GuideMainActivity.class);
            intent.putExtra("lastversion", SpUtil.getInstance().getString("latest_version", ""));
            intent.putExtra("msg", SpUtil.getInstance().getString("msg", ""));
            intent.putExtra("update_msg", SpUtil.getInstance().getString("update_msg", ""));
        } else {
            intent.setClass(this, MainActivity.class);
            intent.putExtra("msg1", "");
            intent.putExtra("loginMsg", "");
            if (splashAd != null) {
                // This putExtra overload takes the JumpBean as an object, so it compiles only
                // because JumpBean is Serializable or Parcelable.
                intent.putExtra("splash_ad", splashAd);
            }
        }
        startActivity(intent);
        // Finishing takes the launcher off the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown so its onFinish cannot open a screen after this activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
