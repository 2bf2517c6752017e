/*
 * Shows a monthly gift page: it loads gift data from the server, lists claimable tasks in a
 * RecyclerView, and fills a physics CollisionView with prize tags. A task is claimed either
 * directly through an API call or after a rewarded video ad. In the ad case the claim waits for an
 * EventBus completion event, which onResume consumes using the saved id and position. The prize
 * tags are nudged by a repeating Handler message and by accelerometer readings. The lottery button
 * runs a timed shake sequence on the same Handler and then requests a draw. Every successful claim
 * or draw calls initData again, so the screen always reflects the server's latest counts and
 * statuses.
 */
package com.dordara.mofish.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.EvenBeanMonthVideoAdComplete;
import com.dordara.mofish.models.bean.LotterySucBean;
import com.dordara.mofish.models.bean.MonthGiftBean;
import com.dordara.mofish.ui.adapter.MonthGifeAdapter;
import com.dordara.mofish.ui.dialogView.DialogLotterySuc;
import com.dordara.mofish.ui.view.box2d.CollisionView;
import com.dordara.mofish.util.AdManager;
import com.dordara.mofish.util.ReportPointUtils;
import com.dordara.mofish.util.ToastUtils;
import com.dordara.mofish.util.glide.GlideAppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements SensorEventListener so that accelerometer readings can push the prize tags around
 * inside the collision view.
 */
public class MonthGifeActivity extends BaseAppActivity implements SensorEventListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.collisionView)
    CollisionView collisionView;
    @BindView(R.id.iv_lottery)
    ImageView ivLottery;
    @BindView(R.id.loadingFul)
    LinearLayout loadingFul;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.iv_top_bg)
    ImageView ivTopBg;
    @BindView(R.id.iv_title_bg)
    ImageView ivTitleBg;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.rootview)
    NestedScrollView rootview;
    @BindView(R.id.tv_extract_num)
    TextView tv_extract_num;

    /**
     * Set when a rewarded-video request starts, and cleared by the handler once a reward-verified
     * or error message arrives.
     */
    private boolean startLoadRewarVideo = false;

    /**
     * Requests the month gift data and updates every part of the page from it. A null result or a
     * failed request shows the loadingFul panel instead, and its tv_loading button calls this
     * method again. It runs from onCreate, from the retry button, and after each claim or draw.
     */
    private void initData() {
        HttpManager.getInstance().getMonthGift(new DialogObserver<MonthGiftBean>(this) {
            @Override
            public void onStart() {
                showCustomLoading(null);
            }

            @Override
            public void onBaseComplete() {
                disCustomLoading();

            }

            @Override
            public void onSuccess(MonthGiftBean result, String msg) {
                // Stored even when null, so lottery() and the rule link always read the most
                // recent response.
                monthGiftBean = result;
                if (result != null) {
                    loadingFul.setVisibility(View.GONE);
                    // An empty draw count is shown as 0. Otherwise the count from the server is
                    // shown in red between the two string resources.
                    String luck_draw_number = "0";
                    if (!TextUtils.isEmpty(result.getLuck_draw_number())) {
                        luck_draw_number = result.getLuck_draw_number();
                    }
                    SpanUtils.with(tv_extract_num).append(getString(R.string.month_can_get))
                            .append(luck_draw_number).setForegroundColor(ContextCompat.getColor(MonthGifeActivity.this, R.color.red_FF5A54))
                            .append(getString(R.string.ci)).create();

                    // Copied into a fresh list before it is handed to the adapter.
                    List<MonthGiftBean.ItemListOneBean> lpd = new ArrayList<>();
                    lpd.addAll(result.getItem_list_one());
                    mAdapter.setNewData(lpd);
                    Log.i("month_ad", "setNewData");
                    // The lottery button is enabled only when the prize list exists and the count
                    // is above zero. For example, "0" gives a disabled button with the no-lottery
                    // icon.
                    int j_ = Integer.parseInt(luck_draw_number);
                    if (result.getItem_list_two() != null && j_ > 0) {
                        ivLottery.setEnabled(true);
                        ivLottery.setImageResource(R.mipmap.ic_lottery);
                    } else {
                        ivLottery.setEnabled(false);
                        ivLottery.setImageResource(R.mipmap.ic_no_lottery);
                    }
                    if (result.getItem_list_two() != null) {
                        initCollisionView(result.getItem_list_two());
                    }

                } else {
                    loadingFul.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailMessage(int code, String msg) {
                ToastUtils.showSingleToast(msg);
                loadingFul.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The first call inflates a 74dp tag view for each prize and fixes the view height at 200dp.
     * It also registers the accelerometer and starts the move loop. Later calls, after a refresh,
     * reuse the existing children by index, update their names and icons, and append views for any
     * extra prizes. Because the sensor and loop setup happen only in the first branch, a refresh
     * never registers the listener twice or starts a second move loop.
     */
    private void initCollisionView(List<MonthGiftBean.ItemListTwoBean> item_list_two) {
        if (collisionView.getChildCount() > 0) {
            int count = collisionView.getChildCount();
            // With 4 existing children and 6 prizes, indices 0 to 3 are updated in place and
            // indices 4 and 5 are inflated and added.
            for (int i = 0; i < item_list_two.size(); i++) {
                if (collisionView.getChildAt(i) != null) {
                    ImageView iv = collisionView.getChildAt(i).findViewById(R.id.iv);
                    TextView tv = collisionView.getChildAt(i).findViewById(R.id.tv);
                    if (iv != null) {
                        tv.setText(item_list_two.get(i).getName());
                        GlideAppUtil.loadCenterCropAndRoundCornerImg(getBaseContext(), item_list_two.get(i).getIcon(), iv, 50, 0);
                    }
                } else {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(SizeUtils.dp2px(74), SizeUtils.dp2px(74));
                    View tvIv = LayoutInflater.from(this).inflate(R.layout.view_tag_layout, null);
                    TextView tv = tvIv.findViewById(R.id.tv);
                    tv.setText(item_list_two.get(i).getName());
                    ImageView view = tvIv.findViewById(R.id.iv);
                    GlideAppUtil.loadCenterCropAndRoundCornerImg(getBaseContext(), item_list_two.get(i).getIcon(), view, 50, 0);
                    collisionView.addView(tvIv, params);
                }
            }
            // The height is set again only when the prize list is longer than the child count
            // taken before this loop ran.
            if (item_list_two.size() > count) {
                ViewGroup.LayoutParams layoutParams = collisionView.getLayoutParams();
                layoutParams.height = SizeUtils.dp2px(200);
                collisionView.setLayoutParams(layoutParams);
            }
        } else {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(SizeUtils.dp2px(74), SizeUtils.dp2px(74));
            for (int i = 0; i < item_list_two.size(); i++) {
                View tvIv = LayoutInflater.from(this).inflate(R.layout.view_tag_layout, null);
                TextView tv = tvIv.findViewById(R.id.tv);
                tv.setText(item_list_two.get(i).getName());
                ImageView view = tvIv.findViewById(R.id.iv);
                GlideAppUtil.loadCenterCropAndRoundCornerImg(getBaseContext(), item_list_two.get(i).getIcon(), view, 50, 0);
                collisionView.addView(tvIv, params);
            }
            ViewGroup.LayoutParams layoutParams = collisionView.getLayoutParams();
            layoutParams.height = SizeUtils.dp2px(200);
            collisionView.setLayoutParams(layoutParams);

            // The manager and sensor are looked up only once; the listener is unregistered in
            // onDestroy.
            if (sensorManager == null) {
                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                defaultSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            }
            sensorManager.registerListener(this, defaultSensor, SensorManager.SENSOR_DELAY_UI);

            // Starts the move loop, which posts itself again every 1800 ms until it is removed.
            handler.sendEmptyMessage(MSG_WHAT_MOVE);
        }
    }


    private MonthGifeAdapter mAdapter;
    /**
     * The latest gift response, read by the lottery check and by the rule link click.
     */
    private MonthGiftBean monthGiftBean;
    private Sensor defaultSensor;
    private SensorManager sensorManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthgife_layout);
        // Binding must come before initView and initData, because both touch the bound views.
        ButterKnife.bind(this);
        initView();
        initData();
        EventBus.getDefault().register(this);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("item_type", "show");
        ReportPointUtils.umPoint("monthactivity", hashMap);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i("month_ad", "onStart: ");

    }

    /**
     * If a video-complete event arrived while the ad screen covered this activity, the gift is
     * claimed here with the id and position saved by lookAdVideo. The event is cleared first, so
     * each completion leads to exactly one claim.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i("month_ad", "onResume: " + rewardVideoCompleted);
        if (evenVideoAdComplete != null) {
            evenVideoAdComplete = null;
            receiveGift(selectId, selectVideoPos);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        // Pending move and lottery messages are removed so the main-looper handler stops driving
        // views of a destroyed activity.
        handler.removeMessages(MSG_WHAT_LOTTEY);
        handler.removeMessages(MSG_WHAT_MOVE);
        EventBus.getDefault().unregister(this);
        AdManager.getInstance().destroy();
    }

    private int rewardVideoCompleted = 0;

    /**
     * Only stores the event. The claim itself is deferred to onResume, when the activity is back
     * in front.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nightModelChange(EvenBeanMonthVideoAdComplete evenBeanVideoAdComplete) {
        evenVideoAdComplete = evenBeanVideoAdComplete;
    }

    private EvenBeanMonthVideoAdComplete evenVideoAdComplete;

    /**
     * Sizes the top banner from a 373:194 width-to-height ratio. For example, a 1080 px screen
     * width gives (int)(194*1080/373.0) = 561 px. The banner and app bar share this height, and
     * the title fades in as the bar collapses.
     */
    private void initView() {
        int i = ScreenUtils.getAppScreenWidth();
        int h = (int) (194 * i / 373.0);
        ViewGroup.LayoutParams params = ivTopBg.getLayoutParams();
        params.height = h;
        ivTopBg.setLayoutParams(params);
        ViewGroup.LayoutParams paramsrl = appBarLayout.getLayoutParams();
        paramsrl.height = h;
        appBarLayout.setLayoutParams(paramsrl);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Alpha is |offset| divided by (h minus 81dp). With h = 561 and 81dp = 243 px at
                // density 3, the distance is 318, so an offset of -159 gives alpha 0.5.
                float distance = (h - SizeUtils.dp2px(81));
                float alphaScale = Math.abs(verticalOffset * 1.0f) / distance;

                ivTitleBg.setAlpha(Math.abs(alphaScale));
                tvTitle.setAlpha(Math.abs(alphaScale));
            }
        });


        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MonthGifeAdapter(null);
        // Only items with status "2" act on a click. "api" claims at once, while "ad" first plays
        // a rewarded video, but only if an Android ad id is present. The analytics point is sent
        // for every click, whatever the status.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MonthGiftBean.ItemListOneBean data = mAdapter.getData().get(position);
                if (data.getStatus().equals("2")) {
                    if ("api".equals(data.getAction())) {
                        receiveGift(data.getId(), position);
                    } else if ("ad".equals(data.getAction())) {
                        if (data.getAd_id() != null && !TextUtils.isEmpty(data.getAd_id().getAndroid())) {
                            lookAdVideo(data, position);
                        }
                    }
                }
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("item_type", "list");
                hashMap.put("index", position);
                hashMap.put("business_value", data.getAction());
                ReportPointUtils.umPoint("monthactivity", hashMap);
            }
        });
        recyclerview.setAdapter(mAdapter);
    }

    /**
     * Saved by lookAdVideo so that onResume can claim the right item after the ad finishes.
     */
    private int selectVideoPos;
    private String selectId;

    /**
     * Records which item is being watched, then loads the ad. The callbacks either post Handler
     * messages, so their state changes run on the main looper, or post the completion event.
     */
    private void lookAdVideo(MonthGiftBean.ItemListOneBean data, int position) {
        startLoadRewarVideo = true;
        selectVideoPos = position;
        selectId = data.getId();
        String adId = data.getAd_id().getAndroid();
        if (TextUtils.isEmpty(adId)) {
            adId = "949070236";
        }
        AdManager.getInstance().loadAdRewardVideo(this, data.getAd_id().getAndroid_ad_platform(), adId, new AdManager.IRewardVideoAdListener() {
            @Override
            public void onError(int platform, String errorMsg, int code) {

                handler.sendEmptyMessage(MSG_WHAT_AD_ERROR);

            }

            @Override
            public void onRewardVerify(boolean verify, int platform) {
                //观看视频广告成功
                handler.sendEmptyMessage(MSG_WHAT_LOOK_VIDEO);
                HashMap<String,Object> map = new HashMap<>();
                map.put("item_type","reward_video");
                if(platform == AdManager.AD_PLATFORM_MS) {
                    map.put("business_value","ms");
                } else if(platform == AdManager.AD_PLATFORM_CSJ) {
                    map.put("business_value","csj");
                }
                ReportPointUtils.umPoint("monthactivity",map);
            }

            // The posted event is received by this activity's own subscriber, and it turns into a
            // claim on the next onResume.
            @Override
            public void onVideoComplete() {
                handler.sendEmptyMessage(MSG_WHAT_AD_Completed);
                EventBus.getDefault().post(new EvenBeanMonthVideoAdComplete());
            }

        });

    }

    /**
     * Posts a claim for the given item. It reloads the page data on both success and failure, so
     * the list statuses and the draw count always match the server.
     */
    private void receiveGift(String id, int position) {
        HttpManager.getInstance().receiveMonthGife(id, new DialogObserver<Object>(this) {
            @Override
            public void onStart() {
                showCustomLoading(null);
            }

            @Override
            public void onBaseComplete() {
                disCustomLoading();
            }

            @Override
            public void onSuccess(Object result, String msg) {
                initData();
                ToastUtils.showMyToast(msg);
            }

            @Override
            public void onFailMessage(int code, String msg) {
                initData();
                ToastUtils.showSingleToast(msg);
            }
        });
    }

    @OnClick({R.id.back, R.id.iv_lottery, R.id.tv_loading, R.id.tv_rule})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_lottery:
                // Starts the shake sequence; the button is disabled for as long as the sequence
                // runs.
                handler.sendEmptyMessage(MSG_WHAT_LOTTEY);
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("item_type", "lottery");
                ReportPointUtils.umPoint("monthactivity", hashMap);
                break;
            case R.id.tv_loading:
                initData();
                break;
            case R.id.tv_rule:
                if (monthGiftBean != null && !TextUtils.isEmpty(monthGiftBean.getRule_link())) {
                    // The rule link is relative and is appended to the base URL before the web
                    // page opens.
                    startWeb(UrlConstant.URL + monthGiftBean.getRule_link());
                }
                HashMap<String, Object> hashma = new HashMap<>();
                hashma.put("item_type", "rule");
                ReportPointUtils.umPoint("monthactivity", hashma);
                break;
        }
    }


    /**
     * Source of the random impulses for both the idle movement and the lottery shake.
     */
    Random random = new Random();
    private final int MSG_WHAT_MOVE = 1;
    private final int MSG_WHAT_LOTTEY = 2;
    private final int MSG_WHAT_LOOK_VIDEO = 3;
    /**
     * Runs on the main looper, so every step it takes touches views on the UI thread. It drives
     * the idle move loop, the lottery shake steps and the ad state changes.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_WHAT_MOVE:
                    // The horizontal impulse is the difference of two values in [0, 50dp), so it
                    // falls within (-50dp, 50dp). The vertical impulse is fixed at -50dp.
                    collisionView.onSensorChanged(random.nextInt(SizeUtils.dp2px(50)) - random.nextInt(SizeUtils.dp2px(50)), -SizeUtils.dp2px(50));
                    handler.sendEmptyMessageDelayed(MSG_WHAT_MOVE, 1800);
                    break;
                case MSG_WHAT_LOTTEY:
                    // Each step stops the idle loop and applies a random impulse within (-100dp,
                    // 100dp) horizontally and (-200dp, 200dp) vertically. Steps repeat 200 ms
                    // apart: counts 0 through 9 give 10 shakes, about 2 s in all, and the message
                    // seen at count 10 ends the run.
                    if (10 > lotteryNum) {
                        //摇奖动画
                        ivLottery.setEnabled(false);
                        handler.removeMessages(MSG_WHAT_MOVE);
                        collisionView.onSensorChanged(random.nextInt(SizeUtils.dp2px(100)) - random.nextInt(SizeUtils.dp2px(100)), -(random.nextInt(SizeUtils.dp2px(200)) - random.nextInt(SizeUtils.dp2px(200))));
                        lotteryNum = lotteryNum + 1;
                        handler.sendEmptyMessageDelayed(MSG_WHAT_LOTTEY, 200);
                    } else {
                        handler.removeMessages(MSG_WHAT_LOTTEY);
                        //显示中奖结果
                        lotteryNum = 0;
                        ivLottery.setEnabled(true);
                        // Idle movement resumes 1800 ms after the shake ends, and the draw request
                        // is made at the same time.
                        handler.sendEmptyMessageDelayed(MSG_WHAT_MOVE, 1800);
                        lottery();
                    }
                    break;
                case MSG_WHAT_LOOK_VIDEO:
                    startLoadRewarVideo = false;
                    break;
                case MSG_WHAT_AD_ERROR:
                    startLoadRewarVideo = false;
                    ToastUtils.showSingleToast(getString(R.string.no_ad));
                    break;
                case MSG_WHAT_AD_Completed:
                    // Only recorded and logged; the claim itself is driven by the EventBus event.
                    rewardVideoCompleted = 1;
                    Log.i("month_ad", "MSG_WHAT_AD_Completed: " + rewardVideoCompleted);
                    break;
            }
        }
    };
    /**
     * Counts the shake steps in the current run, and is reset to 0 when the run ends.
     */
    private int lotteryNum = 0;
    private final int MSG_WHAT_AD_ERROR = 4;
    private final int MSG_WHAT_AD_Completed = 5;

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float sensorX = event.values[0];
            float sensorY = event.values[1];
            if (collisionView != null) {
                // The device x axis is negated and the y axis doubled. For example, a reading of x
                // = 3, y = 4.9 becomes (-3, 9.8).
                collisionView.onSensorChanged(-sensorX, 2 * sensorY);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Rechecks the draw count from the last loaded data. With a zero or empty count, or no prize
     * list, the shake plays but no draw is requested.
     */
    private void lottery() {
        if (monthGiftBean != null) {
            String j = "0";
            if (!TextUtils.isEmpty(monthGiftBean.getLuck_draw_number())) {
                j = monthGiftBean.getLuck_draw_number();
            }
            int j_ = Integer.parseInt(j);
            if (monthGiftBean.getItem_list_two() != null && j_ > 0) {
                toLottery();
            }
        }
    }

    /**
     * Sends the draw request. The page is refreshed and the result dialog shown only when both the
     * result and its award list are non-null; otherwise a success changes nothing on screen.
     */
    private void toLottery() {
        HttpManager.getInstance().luckDraw(new DialogObserver<LotterySucBean>(this) {
            @Override
            public void onStart() {
                showCustomLoading(null);
            }

            @Override
            public void onBaseComplete() {
                disCustomLoading();
            }

            @Override
            public void onSuccess(LotterySucBean result, String msg) {
                if (result != null) {
                    if (result.getAward_list() != null) {
                        //刷新页面数据
                        initData();
                        showLotterySucDialog(result);
                    }
                }
            }

            @Override
            public void onFailMessage(int code, String msg) {
                ToastUtils.showSingleToast(msg);
            }
        });
    }

    /**
     * Shows the draw result in a dialog fragment, passing the full response and an empty tag.
     */
    private void showLotterySucDialog(LotterySucBean lotterySucBean) {
        DialogLotterySuc dialogPraiseSuc = DialogLotterySuc.newInstance();
        dialogPraiseSuc.setData(lotterySucBean);
        dialogPraiseSuc.show(getSupportFragmentManager(), "");
    }

    @Override
    public String curClassName() {
        return "每月好礼";
    }
}
