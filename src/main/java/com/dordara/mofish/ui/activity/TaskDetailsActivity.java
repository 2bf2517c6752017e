/*
 * Shows one task's details, fetched for the task type passed in the "type" extra, and drives an
 * action button whose behavior depends on the task's status and target. onResume calls initData
 * every time the screen comes back, which asks TaskDetailsPresenter for details; getTaskDetailsSuc
 * stores the data and fills the views through initContent. Claiming a reward goes through
 * getcompleteTask as a direct HTTP request. The "sign" target goes through AccountPresenter
 * instead, whose signSuccess shows a coupon dialog that, when closed, bumps MainActivity's
 * login-day counter and reloads. The activity is also registered with ObservableManager, so
 * notifications reaching function can trigger a reload.
 */
package com.dordara.mofish.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.LoadingBean;
import com.dordara.mofish.models.bean.TaskDetailsBean;
import com.dordara.mofish.models.intel.Function;
import com.dordara.mofish.models.intel.IAccountView;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.models.intel.TaskDetailsView;
import com.dordara.mofish.models.model.TaskDetailsPresenter;
import com.dordara.mofish.models.presenter.AccountPresenter;
import com.dordara.mofish.ui.adapter.TaskCenterDetailsLogsAdapter;
import com.dordara.mofish.ui.read.manager.ObservableManager;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.util.DialogUtils;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.ToastUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Map;

import okhttp3.Request;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * Implements TaskDetailsView for the details callbacks, IAccountView for the sign callbacks,
 * DialogInterface.OnKeyListener for the coupon dialog's back key, and Function for
 * ObservableManager notifications.
 */
public class TaskDetailsActivity extends BaseAppActivity implements TaskDetailsView, IAccountView, DialogInterface.OnKeyListener, Function {

    @BindView(R.id.taskCenter_iv_back)
    ImageView taskCenterIvBack;

    @BindView(R.id.taskCenter_tv_back)
    TextView taskCenterTvBack;

    @BindView(R.id.email_sign_in_button)
    Button emailSignInButton;

    @BindView(R.id.taskDetails_tv_title)
    TextView taskDetailsTvTitle;

    @BindView(R.id.taskDetails_tv_awardMsg)
    TextView taskDetailsTvAwardMsg;

    @BindView(R.id.taskDetails_pb)
    ProgressBar taskDetailsPb;

    @BindView(R.id.taskDetails_tv_pb)
    TextView taskDetailsTvPb;

    @BindView(R.id.taskDetails_tv_con)
    TextView taskDetailsTvCon;

    @BindView(R.id.taskCenter_tv_exc)
    TextView taskCenterTvExc;

    @BindView(R.id.ll)
    LinearLayout linearLayout;

    @BindView(R.id.taskCenterDetailsRv)
    RecyclerView taskCenterDetailsRv;

    @BindView(R.id.taskDetails_jilu)
    LinearLayout taskDetailsJiLu;
    private Context mContext;
    /**
     * Last loaded task data; it stays null until the first successful load, and the action-button
     * case in onClick returns early while it is null.
     */
    private TaskDetailsBean.DataBean taskDetailsBean;
    private TaskCenterDetailsLogsAdapter adapter;
    private TaskDetailsPresenter taskDetailsPresenter;
    /**
     * Task type from the launch intent; it is sent unchanged with every details request for the
     * life of the activity.
     */
    private String type;
    private DialogUtils dialogUtils;
    /**
     * Coupon dialog view, inflated once in initDialog; get_book_coups inside it is the text that
     * signSuccess rewrites before showing the dialog.
     */
    private View sign_dialog;
    private TextView get_book_coups;
    /**
     * MainActivity.instance captured once in onCreate; updateSignUi reads and writes its loginDay
     * and calls its getUserInfo.
     */
    private MainActivity mainActivity;
    private AccountPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_details);
        mContext = this;
        mainActivity = MainActivity.instance;
        ButterKnife.bind(this);
        // Registers under the simple class name, so notifications sent to that key reach function;
        // onDestroy removes the registration again.
        ObservableManager.newInstance().registerObserver(TaskDetailsActivity.class.getSimpleName(), this);
        taskDetailsPresenter = new TaskDetailsPresenter(this);
        presenter = new AccountPresenter(mContext, this);
        type = getIntent().getStringExtra("type");
        initView();
        initDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the observer registration so notifications no longer reach this finished activity.
        ObservableManager.newInstance().removeObserver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, so the status changes after the pay page
        // opened from onClick, for example, without an explicit refresh.
        initData();
    }

    private void initView() {
        taskCenterDetailsRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TaskCenterDetailsLogsAdapter(this);
        taskCenterDetailsRv.setAdapter(adapter);
    }

    private void initData() {
        // Without a logged-in user no request is made, and the detail views keep whatever state
        // the layout gives them.
        if (MyApp.user != null) {
            taskDetailsPresenter.getTaskDetails(type);
        }
    }

    private void initDialog() {
        dialogUtils = new DialogUtils();
        sign_dialog = getLayoutInflater().inflate(R.layout.sign_dialogview, null);
        get_book_coups = (TextView) sign_dialog.findViewById(R.id.get_book_coups);
        // The dialog is only set up here; signSuccess is what shows it.
        dialogUtils.displayDialog(this,sign_dialog, Gravity.CENTER,true,false);
        // Routes the dialog's key events to onKey.
        dialogUtils.setKeyBack(this);
        ((Button) sign_dialog.findViewById(R.id.sign_in_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the dialog is shown, so a tap arriving after dismissal does not
                // run updateSignUi again.
                if(dialogUtils.isShowing()) {
                    updateSignUi();
                    dialogUtils.dismissDialog();
                }
            }
        });
    }

    @OnClick({R.id.taskCenter_iv_back, R.id.taskCenter_tv_back, R.id.email_sign_in_button})
    public void onClick(View view) {
        // The back arrow and the back text both just close the screen.
        switch (view.getId()) {
            case R.id.taskCenter_iv_back:
            case R.id.taskCenter_tv_back:
                finish();
                break;
            case R.id.email_sign_in_button:
                if (taskDetailsBean == null) {
                    return;
                }

                // Each navigation target posts a value to the "MainActivity" observer key before
                // starting MainActivity and finishing: 1 for "selected", true for "shelf", and the
                // strings "my" and "find". A target matching none of the branches does nothing.
                if (taskDetailsBean.getTarget().equals("selected")) {
                    Intent i = new Intent();
                    i.setClass(this, MainActivity.class);
                    ObservableManager.newInstance().notify("MainActivity", 1);
                    startActivity(i);
                    finish();
                } else if (taskDetailsBean.getTarget().equals("shelf")) {
                    Intent i = new Intent();
                    i.setClass(this, MainActivity.class);
                    ObservableManager.newInstance().notify("MainActivity", true);
                    startActivity(i);
                    finish();
                } else if (taskDetailsBean.getTarget().equals("my")) {
                    Intent i = new Intent();
                    i.setClass(this, MainActivity.class);
                    ObservableManager.newInstance().notify("MainActivity", "my");
                    startActivity(i);
                    finish();
                } else if (taskDetailsBean.getTarget().equals("find")) {
                    Intent i = new Intent();
                    i.setClass(this, MainActivity.class);
                    ObservableManager.newInstance().notify("MainActivity", "find");
                    startActivity(i);
                    finish();
                } else if (taskDetailsBean.getTarget().equals("pay")) {
                    // Both "pay" and "sign" need a user; without one they open LoginActivity and
                    // leave this screen open.
                    if (MyApp.user == null) {
                        goLogin();
                    } else {
                        Intent i = new Intent();
                        // Opens the H5 pay page inside AdvActivity. This screen stays open, so
                        // onResume reloads the details when the user returns.
                        i.putExtra("url", UrlConstant.URL + "/pay/payIndexH5");
                        i.putExtra("source", "pay");
                        i.putExtra(AdvActivity.BUNDLE_PAGE_SOURCE, AdvActivity.PAGE_SOURCE_9);
                        i.setClass(this, AdvActivity.class);
                        startActivity(i);
                    }
                } else if (taskDetailsBean.getTarget().equals("sign")) {
                    if (MyApp.user == null) {
                        goLogin();
                    } else {
                        // The result comes back through signSuccess or signFailure.
                        presenter.userSign(MyApp.user.getUserid()+"");
                    }
                }

                break;
        }
    }

    private void goLogin(){
        Intent i = new Intent();
        i.setClass(this, LoginActivity.class);
        startActivity(i);
    }

    @SuppressLint("WrongConstant")
    private void initContent(final TaskDetailsBean.DataBean taskDetailsBean) {
        taskDetailsTvTitle.setText(taskDetailsBean.getTitle());
        taskDetailsTvAwardMsg.setText(taskDetailsBean.getReward());
        // The rate is a fraction. TextUtils.isEmpty is true for both null and "", and either one
        // hides both the bar and its label.
        if (!TextUtils.isEmpty(taskDetailsBean.getRate())) {
            taskDetailsPb.setProgress((int) (Double.parseDouble(taskDetailsBean.getRate()) * 100));
            // 4 is the int value of BigDecimal.ROUND_HALF_UP. For example, rate "0.4567" gives the
            // label 45.67%, while the progress bar gets the truncated int 45.
            taskDetailsTvPb.setText(new BigDecimal(Double.parseDouble(taskDetailsBean.getRate()) * 100).setScale(2, 4).doubleValue() + "%");
            taskDetailsTvPb.setVisibility(View.VISIBLE);
            taskDetailsPb.setVisibility(View.VISIBLE);
        } else {
            taskDetailsTvPb.setVisibility(View.GONE);
            taskDetailsPb.setVisibility(View.GONE);
        }
        taskDetailsTvCon.setText(taskDetailsBean.getReminder());
        taskCenterTvExc.setText(taskDetailsBean.getCondition());

        // Status "2" disables the button on the grey background, "1" enables it on the orange
        // background, and any other status enables it with dark orange text as a prompt to start
        // the task.
        if (taskDetailsBean.getStatus().equals("2")) {
            emailSignInButton.setBackgroundResource(R.drawable.circle_ret_orage_sel_gary);
            emailSignInButton.setText("已领取");
            emailSignInButton.setTextColor(Color.parseColor("#FFFFFF"));
            emailSignInButton.setEnabled(false);
        } else if (taskDetailsBean.getStatus().equals("1")) {
            emailSignInButton.setBackgroundResource(R.drawable.circle_ret_orange);
            emailSignInButton.setText("领取");
            emailSignInButton.setTextColor(Color.parseColor("#FFFFFF"));
            emailSignInButton.setEnabled(true);
        } else {
            emailSignInButton.setBackgroundResource(R.drawable.circle_ret_orage_sel);
            emailSignInButton.setText("立即去做任务");
            emailSignInButton.setTextColor(Color.parseColor("#D24100"));
            emailSignInButton.setEnabled(true);
        }

        // Calling setOnClickListener replaces the listener bound through @OnClick, so from here on
        // taps on this button run this code instead of onClick.
        emailSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (taskDetailsBean != null) {
                    // Status "1" claims the reward. Any other status tells the TaskCenterActivity
                    // observer to go complete this task's target and link, then closes this
                    // screen.
                    if (taskDetailsBean.getStatus().equals("1")) {
                        getcompleteTask(taskDetailsBean.getType());
                    } else {
                        ObservableManager.newInstance().notify("TaskCenterActivity", "goComplete", taskDetailsBean.getTarget(),taskDetailsBean.getLink());
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Builds a signed completeTask URL for the current user and the given type and sends it
     * asynchronously. A success reply reloads the details so the button reflects the new status.
     */
    public void getcompleteTask(final String type) {
        // With no network it shows a toast and sends no request.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("请检查网络是否连接..");
            return;
        }

        // A one-element array, so the anonymous callback below can store the base URL it receives.
        final String[] checkurl = {""};

        //初始化参数
        Map<String, String> mapparam = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String message) {
                checkurl[0] = message;
            }
        }, UrlConstant.COMPLETETASK);

        if (MyApp.user != null) {
            MapUtil.putKeyValue(mapparam, new String[]{"userid", MyApp.user.getUserid() + "", "type", type});
            // Signs the sorted parameters with the key and path. The digest is formatted into the
            // base URL, and then userid and type are appended in plain text. Without a user, the
            // base URL is sent exactly as the callback stored it.
            String md5 = MapUtil.getValueKeyStringMd5(mapparam, "SIGN_KEY_PLACEHOLDER", "task/completeTask");
            checkurl[0] = String.format(checkurl[0], md5) + "&userid=" + MyApp.user.getUserid() + "&type=" + type;
        }

        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // On a network failure it shows the generic empty-view text and does not reload.
                ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    // Code 200 shows the server message and reloads; any other code only shows the
                    // message.
                    if (code == 200) {
                        ToastUtils.showSingleToast(msg);
                        initData();
                    } else {
                        ToastUtils.showSingleToast(msg);
                    }
                } catch (Exception e) {
                    // Malformed JSON or a missing code or msg field ends up here.
                    ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.request_error_retry));
                }
            }
        });
    }

    @Override
    public void getTaskDetailsSuc(String data) {
        disPgsLoading();
        // The whole response is parsed, but only its data part is kept.
        TaskDetailsBean taskDetailsBean = new Gson().fromJson(data, TaskDetailsBean.class);
        this.taskDetailsBean = taskDetailsBean.getData();
        linearLayout.setVisibility(View.VISIBLE);
        emailSignInButton.setVisibility(View.VISIBLE);
        initContent(this.taskDetailsBean);

        // The records section shows only when logs is non-null and non-empty; otherwise it is
        // hidden and the adapter keeps its earlier data.
        if (this.taskDetailsBean.getLogs() == null) {
            taskDetailsJiLu.setVisibility(View.GONE);
        } else if (this.taskDetailsBean.getLogs().size() > 0) {
            taskDetailsJiLu.setVisibility(View.VISIBLE);
            adapter.boundData(this.taskDetailsBean.getLogs());
        } else {
            taskDetailsJiLu.setVisibility(View.GONE);
        }


    }

    @Override
    public void getTaskDetailsFul(String msg) {
        disPgsLoading();
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void Error(String msg) {
        disPgsLoading();
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void getLoadingInfo(LoadingBean loadingInfo) {

    }

    @Override
    public void netError(String t) {
        ToastUtils.showSingleToast(t);
    }

    @Override
    public void failure(String t) {
        ToastUtils.showSingleToast(t);
    }

    @Override
    public void signSuccess(String msg, String day) {
        // Builds the coupon text with the day value enlarged to 60 px and drawn in the common
        // color. The spans start at index 2, right after the two-character prefix, and cover
        // day.length() characters: day "12" covers indices 2 and 3.
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.common));
        String str = "获取" + day + "张书券";
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        builder.setSpan(new AbsoluteSizeSpan(60), 2, day.length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(span, 2, day.length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        get_book_coups.setText(builder);
        dialogUtils.showDialog();
    }

    @Override
    public void signFailure(String massage) {

    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The back key closes an open coupon dialog the same way its button does, running
        // updateSignUi first.
        if (keyCode == KeyEvent.KEYCODE_BACK && dialogUtils.isShowing()) {
            updateSignUi();
            dialogUtils.dismissDialog();
        }
        // Returning false leaves the event unconsumed, so the dialog's default back handling still
        // runs.
        return false;
    }

    /**
     * loginDay is a numeric string that goes up by one: "4" becomes "5". A blank value is left
     * alone. Afterwards it reloads this screen and asks MainActivity to refresh the user.
     */
    private void updateSignUi() {
        if (!StringUtils.isBlank(mainActivity.loginDay)) {
            int lastDay = Integer.parseInt(mainActivity.loginDay) + 1;
            mainActivity.loginDay = "" + lastDay;
        }
        initData();//数据刷新
        mainActivity.getUserInfo();
    }

    @Override
    public Object function(Object... objects) {
        // Only the "shardSuc" notification is acted on, and every call returns null.
        if (objects[0].equals("shardSuc")) {
            initData();
        }
        return null;
    }
}
