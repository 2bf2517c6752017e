package com.dordara.mofish.ui.read;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener;
import com.dordara.mofish.R;
import com.dordara.mofish.models.intel.BookReadContract;
import com.dordara.mofish.models.intel.Function;
import com.dordara.mofish.ui.read.support.NetStateChangeObserver;
import com.dordara.mofish.util.CountDownTimerUtils;
import com.dordara.mofish.util.DialogUtils;
import com.dordara.mofish.util.TTAdManagerHolder;

@SuppressLint("WrongConstant")
public class ReadActivity extends BaseActivity implements BookReadContract.View, View.OnClickListener, Function<Void, Object>, NetStateChangeObserver {

    private String from_new_user;

    private String mFrom;

    //阅读三分钟计时
    private CountDownTimerUtils mShowDialogTimerUtils;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFrom = getIntent().getStringExtra("bundle_from");
        from_new_user = getIntent().getStringExtra("FROM_NEW_USER");

        // The dialog window starts not focusable, so showing it does not take focus from the
        // activity and break its immersive mode; showDialog clears the flag again.
        if (customDialog != null && customDialog.getWindow() != null) {
            customDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

        if (customDialog != null) {
            customDialog.showDismissListener(new DialogUtils.IDialogShowDismiss() {
                @Override
                public void showDialog() {
                    if (customDialog != null && customDialog.getWindow() != null) {
                        // Once shown, the dialog can take input, and its own window gets the same
                        // immersive flags as the activity.
                        customDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        customDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    }
                }

                @Override
                public void dismissDialog() {

                }
            });
        }

        mShowDialogTimerUtils = CountDownTimerUtils.getCountDownTimer();
        // 180000 ms is three minutes of reading.
        mShowDialogTimerUtils.setMillisInFuture(180000L);
        mShowDialogTimerUtils.setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
            @Override
            public void onFinish() {
                // Set once when the timer runs out and never cleared here.
                read3Minute = true;
            }
        });
        mShowDialogTimerUtils.start();

        // The permission request is skipped when the ad SDK failed to initialise.
        if (TTAdManagerHolder.getInstance().adInitSuc()) {
            TTAdSdk.getAdManager().requestPermissionIfNecessary(this);
        }
    }

    private boolean read3Minute;


    @SuppressLint("WrongConstant")
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Immersive flags are reapplied on every focus change, because showing the system bars or
        // a dialog can drop them.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }


    @Override
    public int getLayoutId() {


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        return R.layout.activity_read;
    }



    private void addMsVideoAd(final RecyclerAdData ad, View layout) {
        FrameLayout video_container = layout.findViewById(R.id.video_container);
        // Binding only happens when the layout has a visible video container.
        if (null != video_container && video_container.getVisibility() == View.VISIBLE) {
            // Only pattern type 2 gets a media view; other ads leave the container as it is.
            if (ad.getAdPatternType() == 2) {

                // Clearing first keeps a reused layout from stacking a second media view.
                video_container.removeAllViews();
                ad.bindMediaView(video_container, new RecyclerAdMediaListener() {
                    @Override
                    public void onVideoLoaded() {
                        System.out.println();

                    }

                    @Override
                    public void onVideoStart() {
                        System.out.println();
                        // Each time playback starts, the ad is muted.
                        ad.mute();
                    }

                    @Override
                    public void onVideoPause() {
                        System.out.println();

                    }

                    @Override
                    public void onVideoCompleted() {
                        System.out.println();
                        // A completed video is replayed, so it loops.
                        ad.replay();
                    }

                    @Override
                    public void onVideoError() {
                        System.out.println();

                    }
                });
            }
        }
    }

}
