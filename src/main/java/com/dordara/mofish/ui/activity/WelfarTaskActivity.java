/*
 * Runs the welfare task screen: it loads the task list and wallet from the server, fills the
 * balance texts and the task list, and then asks the server for a daily sign-in, showing a reward
 * dialog when an amount comes back. A tapped task either jumps elsewhere and closes this screen,
 * or plays a reward video. Ad callbacks are routed through a main-thread Handler, which claims the
 * task reward through receiveTaskReward. The data is reloaded on pull-to-refresh, on restart, on
 * the retry view, after a reward or a sign-in succeeds, and on a withdraw-success event.
 */
package com.dordara.mofish.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.noober.background.view.BLTextView;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.models.bean.EvenBeanMonthVideoAdComplete;
import com.dordara.mofish.models.bean.EventBeanUpdateUserInfo;
import com.dordara.mofish.models.bean.EventBeanWithdrawSuc;
import com.dordara.mofish.models.bean.TaskAllBean;
import com.dordara.mofish.models.bean.TaskSignBean;
import com.dordara.mofish.ui.adapter.WelfarTaskAdapter;
import com.dordara.mofish.util.AdManager;
import com.dordara.mofish.util.DialogUtils;
import com.dordara.mofish.util.JumpUtils;
import com.dordara.mofish.util.ReportPointUtils;
import com.dordara.mofish.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelfarTaskActivity extends BaseAppActivity {
    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.loadingFul)
    LinearLayout loadingFul;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.iv_title_bg)
    ImageView ivTitleBg;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.titleRL)
    RelativeLayout titleRL;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv_yugan_num)
    TextView tvYuganNum;
    @BindView(R.id.tv_yugan)
    TextView tvYugan;
    @BindView(R.id.view_center)
    View viewCenter;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv_cash_num)
    TextView tvCashNum;
    @BindView(R.id.tv_cash)
    TextView tvCash;
    @BindView(R.id.tv_withdraw)
    BLTextView tvWithdraw;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_desc)
    TextView tv_desc;

    /**
     * Created with no items in initView; each successful load replaces its list through
     * setNewData.
     */
    private WelfarTaskAdapter mAdapter;
    /**
     * Stays 0 until the runnable posted in initView runs after layout; the offset listener does
     * nothing while it is 0.
     */
    private int mAppBarHeight;
    private DialogUtils signInDialogUtils;
    /**
     * Holds the last non-null response; before the first successful load, tapping the rule view
     * only reports the event.
     */
    private TaskAllBean data;
    private final int MSG_WHAT_LOOK_VIDEO = 3;
    private final int MSG_WHAT_AD_ERROR = 4;
    private final int MSG_WHAT_AD_Completed = 5;
    /**
     * Set by the completion message and consumed by the reward-verify message; lookAd resets it so
     * an earlier video cannot count for a new task.
     */
    private boolean rewardVideoCompleted = false;
    /**
     * Task whose reward is claimed after the video; lookAd sets it even when the task has no
     * Android ad id.
     */
    private TaskAllBean.TaskListBean adTaskBean;
    /**
     * Whatever thread the ad callbacks use, their effects run on the main thread in the order they
     * were posted. So the reward is claimed only when onVideoComplete's message was handled before
     * onRewardVerify's.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_WHAT_LOOK_VIDEO:
                    disCustomLoading();
                    // The flag is cleared before claiming, so a second verify message for the same
                    // video does not claim twice.
                    if (rewardVideoCompleted) {
                        rewardVideoCompleted = false;
                        if (null != adTaskBean) {
                            receiveTaskReward(adTaskBean.getId());
                        }
                    }
                    break;
                case MSG_WHAT_AD_ERROR:
                    disCustomLoading();
                    break;
                case MSG_WHAT_AD_Completed:
                    disCustomLoading();
                    rewardVideoCompleted = true;
                    break;
            }
        }
    };

    /**
     * Reports the task as completed. On success it shows the server message, reloads the list and
     * balances, and broadcasts a user-info update; on failure it only shows the message.
     */
    private void receiveTaskReward(String taskId) {
        HttpManager.getInstance().completeTask(taskId, new DialogObserver<Object>(this) {
            @Override
            public void onStart() {
                showCustomLoading(null);
            }

            @Override
            public void onBaseComplete() {
                disCustomLoading();
            }

            @Override
            public void onSuccess(Object o, String msg) {
                ToastUtils.showSingleToast(msg);
                initData();
                //更新用户信息
                EventBus.getDefault().post(new EventBeanUpdateUserInfo());
            }

            @Override
            public void onFailMessage(int code, String msg) {
                ToastUtils.showSingleToast(msg);
            }
        });
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welfartask_layout);
        ButterKnife.bind(this);
        // Needed for the withdraw-success subscription below; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initView();
        initData();
        Map<String, Object> map = new HashMap<>();
        map.put("item_type", "show");
        ReportPointUtils.umPoint("welfare", map);
    }

    /**
     * Coming back from a jumped-to screen or the withdraw screen clears any leftover loading view
     * and reloads, so the balances match the server.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        disCustomLoading();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        // Posted so that it runs after layout, when getHeight returns the measured height.
        appBarLayout.post(new Runnable() {
            @Override
            public void run() {
                mAppBarHeight = appBarLayout.getHeight();
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (mAppBarHeight != 0) {
                    // The fade spans one third of the app bar height, with the third taken by
                    // integer division. For example, a height of 600 gives a span of 200. An
                    // offset of -160 gives a scale of 0.8, which is not above 0.8, so the light
                    // icons stay. An offset of -200 gives 1.0 and switches to the dark icons and
                    // text.
                    float scale = Math.abs(1.0f * verticalOffset) / (mAppBarHeight / 3);
                    ivTitleBg.setAlpha(Math.abs(scale));
                    if (scale > 0.8) {
                        ivBack.setImageResource(R.mipmap.ic_back_black);
                        title.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.black_33_final));
                        tvRule.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.black_33_final));
                    } else {
                        ivBack.setImageResource(R.mipmap.ic_back_task);
                        title.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.color_F8FED2));
                        tvRule.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.color_F8FED2));
                    }
                }
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new WelfarTaskAdapter(null);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                clickAdapter(position);
            }
        });
        recyclerview.setAdapter(mAdapter);
    }

    /**
     * Acts only when btn_click is 1. The read, bookshelf and comment types jump through jump_conf
     * and close this screen, the ad type plays a video, and any other type does nothing. The tap
     * is reported either way, with its position and task type.
     */
    private void clickAdapter(int position) {
        // Assumes every adapter item is a TaskListBean.
        TaskAllBean.TaskListBean bean = (TaskAllBean.TaskListBean) mAdapter.getData().get(position);
        if (bean.getBtn_click() == 1) {
            switch (bean.getType()) {
                case "read":
                case "bookshelf":
                case "comment":
                    if (bean.getJump_conf() != null) {
                        JumpUtils.jump(bean.getJump_conf(), this);
                        finish();
                    }
                    break;
                case "ad":
                    lookAd(bean);
                    break;
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("item_type", "list");
        map.put("index", position);
        map.put("business_value", bean.getType());
        ReportPointUtils.umPoint("welfare", map);
    }

    private void lookAd(TaskAllBean.TaskListBean bean) {
        adTaskBean = bean;
        // Without an Android ad id it returns before showing the loading view, but adTaskBean has
        // already been replaced.
        if (bean.getShow_ad_id() == null || TextUtils.isEmpty(bean.getShow_ad_id().getAndroid())) {
            return;
        }
        showCustomLoading(null);
        rewardVideoCompleted = false;
        String rewardVideo = bean.getShow_ad_id().getAndroid() == null || TextUtils.isEmpty(bean.getShow_ad_id().getAndroid()) ?
                "REWARD_VIDEO_AD_ID" : bean.getShow_ad_id().getAndroid();
        AdManager.getInstance().loadAdRewardVideo(this, bean.getShow_ad_id().getAndroid_ad_platform(),rewardVideo, new AdManager.IRewardVideoAdListener() {
            @Override
            public void onError(int resCode, String msg, int type) {
                handler.sendEmptyMessage(MSG_WHAT_AD_ERROR);
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int platform) {
                handler.sendEmptyMessage(MSG_WHAT_LOOK_VIDEO);
                // For a platform other than the two checked ones, the event is sent without
                // business_value.
                Map<String, Object> map = new HashMap<>();
                map.put("item_type", "reward_video");
                if(platform == AdManager.AD_PLATFORM_MS){
                    map.put("business_value", "ms");
                }else if(platform == AdManager.AD_PLATFORM_CSJ){
                    map.put("business_value", "csj");
                }
                ReportPointUtils.umPoint("welfare", map);
            }

            @Override
            public void onVideoComplete() {
                handler.sendEmptyMessage(MSG_WHAT_AD_Completed);
                // Also broadcasts the completion to other subscribers, independent of the task
                // flow here.
                EventBus.getDefault().post(new EvenBeanMonthVideoAdComplete());
            }
        });
    }

    /**
     * Loading is shown over the refresh layout. On failure, loadingFul becomes visible, and its
     * tv_loading view calls back into this method; loadData hides it again after a successful
     * load.
     */
    private void initData() {
        HttpManager.getInstance().welfarTaskList(new DialogObserver<TaskAllBean>(this) {
            @Override
            public void onStart() {
                showCustomLoading(smartRefreshLayout);
            }

            @Override
            public void onBaseComplete() {
                disCustomLoading();
            }

            @Override
            public void onSuccess(TaskAllBean taskAllBean, String msg) {
                loadData(taskAllBean);
            }

            @Override
            public void onFailMessage(int code, String msg) {
                ToastUtils.showSingleToast(msg);
                loadingFul.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Skipped when no user is logged in. A success with an empty amount, or any failure, leaves
     * the screen unchanged and silent.
     */
    private void sign() {
        if (MyApp.user == null) {
            return;
        }
        HttpManager.getInstance().taskSign(new DialogObserver<TaskSignBean>(this) {
            @Override
            public void onStart() {
                showCustomLoading(null);
            }

            @Override
            public void onBaseComplete() {
                disCustomLoading();
            }

            @Override
            public void onSuccess(TaskSignBean bean, String msg) {
                if (bean!=null&&!TextUtils.isEmpty(bean.getAmount())) {
                    signSucDialog(bean.getAmount());
                    initData();
                    //更新用户信息
                    EventBus.getDefault().post(new EventBeanUpdateUserInfo());
                }
            }

            @Override
            public void onFailMessage(int code, String msg) {

            }
        });
    }

    /**
     * A new DialogUtils is created for each sign-in, and the close button dismisses whichever one
     * the field holds at the time it is tapped.
     */
    private void signSucDialog(String amount) {
        signInDialogUtils = new DialogUtils();
        View inflate = getLayoutInflater().inflate(R.layout.dialog_task_sign_layout, null);
        signInDialogUtils.displayDialog(this, inflate, Gravity.CENTER, true, true);
        inflate.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signInDialogUtils.dismissDialog();
            }
        });
        // The dialog text is the receive string followed by the amount, shown at font size 24,
        // bold and in the accent colour.
        SpanUtils.with((TextView) inflate.findViewById(R.id.tv_fish))
                .append(getString(R.string.receive_fish_coin))
                .append(amount).setFontSize(24, true).setBold().setForegroundColor(ContextCompat.getColor(this, R.color.color_FE6D4E))
                .create();
        signInDialogUtils.showDialog();
    }

    /**
     * A null response is ignored. A missing wallet or task list leaves the previous texts or items
     * in place. Every non-null response triggers a sign-in request and hides the retry view.
     */
    private void loadData(TaskAllBean data) {
        if (data != null) {
            this.data = data;
            if (data.getUser_wallet() != null) {
                tvYuganNum.setText(data.getUser_wallet().getFish_coin());
                tvCashNum.setText(data.getUser_wallet().getFish_cash());
                tv_desc.setText(data.getUser_wallet().getExchange_text());
            }
            if (data.getTask_list() != null) {
                mAdapter.setNewData(data.getTask_list());
            }
            sign();
            loadingFul.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the six views bound in the binding class. Every case except back and retry also
     * reports a welfare event.
     */
    @OnClick({R.id.iv_back, R.id.tv_rule, R.id.tv_withdraw, R.id.rl_fish_coin, R.id.rl_cash_income, R.id.tv_loading})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_withdraw:
                startActivity(new Intent(this, WithDrawActivity.class));
                Map<String, Object> map = new HashMap<>();
                map.put("item_type", "withdraw");
                ReportPointUtils.umPoint("welfare", map);
                break;
            case R.id.tv_rule:
                // The rule link exists only after a load that included the wallet.
                if(null != data  && null != data.getUser_wallet()){
                    startWeb(data.getUser_wallet().getRule_link());
                }
                Map<String, Object> map1 = new HashMap<>();
                map1.put("item_type", "rule");
                ReportPointUtils.umPoint("welfare", map1);
                break;
            case R.id.rl_fish_coin:
                Intent intent = new Intent(WelfarTaskActivity.this, MyFishCashIncomeActivity.class);
                intent.putExtra(MyFishCashIncomeActivity.TAB, MyFishCashIncomeActivity.TAB_FISH);
                startActivity(intent);
                Map<String, Object> mapFish = new HashMap<>();
                mapFish.put("item_type", "my_fish");
                ReportPointUtils.umPoint("welfare", mapFish);

                break;
            case R.id.rl_cash_income:
                Intent intent2 = new Intent(WelfarTaskActivity.this, MyFishCashIncomeActivity.class);
                intent2.putExtra(MyFishCashIncomeActivity.TAB, MyFishCashIncomeActivity.TAB_CASH);
                startActivity(intent2);
                Map<String, Object> mapCash = new HashMap<>();
                mapCash.put("item_type", "my_income");
                ReportPointUtils.umPoint("welfare", mapCash);
                break;
            case R.id.tv_loading:
                initData();
                break;
        }
    }

    /**
     * Unregistering stops events from reaching the destroyed screen, and the shared AdManager
     * instance is destroyed along with this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        AdManager.getInstance().destroy();
    }

    /**
     * Despite its name, it handles the withdraw-success event and reloads the balances and tasks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nightModelChange(EventBeanWithdrawSuc suc) {
        //提现成功后刷新数据
        initData();
    }

    @Override
    public String curClassName() {
        return "福利";
    }
}
