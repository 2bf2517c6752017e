/*
 * Shows the user's level and points header and a three-tab task list, and turns task and sign-in
 * events into server requests or navigation. Data flows from onResume or pull-to-refresh through
 * initData to TaskCenterPresenter, whose success callback parses JSON into bean. That callback
 * then updates the header, animates the progress bar, sets the claim-all button and tab badges,
 * selects a tab and binds the adapter. The tab listener rebinds the adapter from the same bean,
 * and function() receives commands from other screens through ObservableManager. Sign-in runs
 * through AccountPresenter into signSuccess, whose dialog bumps MainActivity.loginDay and reloads
 * the tasks when closed.
 */
package com.dordara.mofish.ui.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.LoadingBean;
import com.dordara.mofish.models.bean.TaskCenterBean;
import com.dordara.mofish.models.intel.Function;
import com.dordara.mofish.models.intel.IAccountView;
import com.dordara.mofish.models.intel.RecyclerItemBtClickListener;
import com.dordara.mofish.models.intel.TaskCenterView;
import com.dordara.mofish.models.model.TaskCenterPresenter;
import com.dordara.mofish.models.presenter.AccountPresenter;
import com.dordara.mofish.ui.adapter.TaskCenterAdapter;
import com.dordara.mofish.ui.adapter.TaskCenterPadgeViewPagerAdapter;
import com.dordara.mofish.ui.read.manager.ObservableManager;
import com.dordara.mofish.ui.view.NoScrollViewPager;
import com.dordara.mofish.ui.view.SaundProgressBar;
import com.dordara.mofish.ui.view.XCRecyclerView;
import com.dordara.mofish.util.DialogUtils;
import com.dordara.mofish.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Field;

import org.apache.commons.lang3.StringUtils;

/*
 *任务列表
 */
public class TaskCenterActivity extends BaseAppActivity implements TaskCenterView, Function, IAccountView, DialogInterface.OnKeyListener, RecyclerItemBtClickListener {

    /**
     * Tabs are added in initView in a fixed order, so position 0 is the daily tab, 1 the
     * reading-plan tab and 2 the activity tab; code below relies on these positions.
     */
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.taskCenter_rv)

    XCRecyclerView taskCenterRv;
    /**
     * Its adapter is used only as a factory for the tab custom views built in setUpTabBadge.
     */
    @BindView(R.id.taskCenter_viewPager)
    NoScrollViewPager viewPager;
    /**
     * These footer views come from tasjCenterFooterView, not from the activity layout, so
     * ButterKnife cannot bind them.
     */
    private RelativeLayout footerView;
    private TextView footerTvHint;
    private TextView footerTvMsg;
    /**
     * Claim-all button: tapping it sends type "0" to getcompleteTask, and getTaskCenterSuc enables
     * it only while a listed task has status "1".
     */
    private Button allLingquAll;
    private TaskCenterAdapter taskCenterAdapter;
    private TaskCenterPadgeViewPagerAdapter mPagerAdapter;
    /**
     * Holds a TaskCenterPresenter, created lazily in initData only once a user is logged in, and
     * then reused for every load and claim.
     */
    private TaskCenterPresenter taskCenterActivity;
    /**
     * Replaced by a new animator on each successful load.
     */
    private android.animation.ValueAnimator animator;
    @BindView(R.id.taskCenter_srl)
    SmartRefreshLayout taskCenterSrl;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.regularprogressbar)
    SaundProgressBar proBar;
    @BindView(R.id.taskCenter_iv_back)
    ImageView taskCenterIvBack;
    @BindView(R.id.taskCenter_tv_guize)
    TextView taskCenterTvGuize;
    @BindView(R.id.taskCenter_tv_tishi)
    TextView taskCenterTvTishi;
    @BindView(R.id.taskCenter_tv_back)
    TextView taskCenterTvBack;
    @BindView(R.id.taskCenter_tv_titleName)
    TextView taskCenterTvTitleName;
    @BindView(R.id.taskCenter_tv_des)
    TextView taskCenterTvDes;
    @BindView(R.id.taskCenter_wenhao)
    ImageView taskCnetrWenHao;
    @BindView(R.id.taskCenter_tv_des1)
    TextView taskCenterTvDes1;
    @BindView(R.id.taskCenter_tv_huati)
    TextView taskCenterTvHuati;
    @BindView(R.id.taskCenter_tv_eveydayLv)
    TextView taskCenterTvEveydayLv;
    @BindView(R.id.taskCenter_tv_lv_start)
    TextView tvLvStart;
    @BindView(R.id.taskCenter_tv_lv_end)
    TextView tvLvEnd;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    //顶部layout
    @BindView(R.id.task_title_view)
    View task_title_view;
    //等级
    @BindView(R.id.taskCenter_tv_over)
    TextView tvOver;
    @BindView(R.id.bili)
    TextView bili;
    @BindView(R.id.rl_probar)
    LinearLayout reProbar;
     private DialogUtils dialogUtils;
     //签到view
    private View sign_dialog;
    private TextView get_book_coups;
    private AccountPresenter presenter;
    /**
     * Last parsed server response; it stays null until the first successful load, and the tab
     * listener and onTitleClick read it.
     */
    private TaskCenterBean bean;
    /**
     * Taken from the static MainActivity.instance in onCreate; sign-in and navigation commands
     * call into it.
     */
    private MainActivity mainActivity;
    private DialogUtils loadingDialog;
    private TextView tvmessage;
    private TextView tvknow;
    /**
     * Intent extra; the value "2" makes the first load open the activity tab, and it is cleared
     * after that load.
     */
    private String typeName;
    /**
     * Tab that was selected before the current one; the reading-plan tab reselects it so that tab
     * never stays selected.
     */
    private int tabStartPosition=0;
    /**
     * Last selected tab position; reloads reselect it and onTitleClick uses it to choose between
     * the activity list (2) and the daily list.
     */
    private int tabEndPosition=0;
    /**
     * True when the activity list has an item with status "1"; decides the second argument passed
     * to setUpTabBadge.
     */
    private boolean isActivityBage=false;
    private String[] array = new String[]{
            "missioncenter_login_getreward",
            "missioncenter_reward_getreward",
            "missioncenter_pinglun_getreward",
            "missioncenter_share_getreward", "missioncenter_order_getreward",
            "missioncenter_sign_getreward", "missioncenter_recharge_getreward"
    };
    private Context mContext;
     /**
      * Intent extra passed unchanged with every task-center request.
      */
     private String count_source;
     /**
      * Footer inflated once in initView and attached to the recycler view on the first successful
      * load.
      */
     private View tasjCenterFooterView;

     @Override
     public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_task_center);
         mContext=this;
         // Registers under the key "TaskCenterActivity" so other screens can reach function();
         // onDestroy removes the same key.
         ObservableManager.newInstance().registerObserver("TaskCenterActivity", this);
         mainActivity = MainActivity.instance;
         // Must run before any bound view is touched, as the next line does.
         ButterKnife.bind(this);
         taskCnetrWenHao.setImageResource(R.mipmap.chengzhangdengji_img_black);
         presenter = new AccountPresenter(TaskCenterActivity.this, this);
         // Must come before initView, which attaches a click listener to tvknow, a view this call
         // creates.
         initloadingMsg();
         initProgress();
         initView();

     }

     private void initData() {
         // With no logged-in user no request is sent and the presenter stays null; results arrive
         // in getTaskCenterSuc or getTaskCenterFul.
         if(MyApp.user!=null){
             if (taskCenterActivity == null) {
                 taskCenterActivity = new TaskCenterPresenter(TaskCenterActivity.this);
             }
             taskCenterActivity.getTaskCenter("task", count_source);
         }
     }

     @SuppressLint("WrongConstant")
     private void initProgress(){
         Drawable progressIndicator = getResources().getDrawable(R.mipmap.dengjijifen_bg);
         // Bounds are set to the drawable's intrinsic size so the progress bar can draw it without
         // scaling.
         progressIndicator.setBounds(new Rect(0, 0,
                 progressIndicator.getIntrinsicWidth(),
                 progressIndicator.getIntrinsicHeight()));
         proBar.setTextColor(Color.parseColor("#FF8A55"));
         proBar.setProgressIndicator(progressIndicator);
         proBar.setTextSize(24);
         proBar.setTextAlign(Paint.Align.CENTER);
         proBar.setVisibility(View.VISIBLE);
     }

     private void initloadingMsg(){
         // Message dialog built once here; showLoading and dismiss reuse the same instance.
         View inflate = View.inflate(this, R.layout.loadinginfo_dialog, null);
         tvmessage = inflate.findViewById(R.id.tv_message);
         tvknow = inflate.findViewById(R.id.i_know);
         loadingDialog = new DialogUtils();
         loadingDialog.displayDialog(TaskCenterActivity.this,inflate, Gravity.CENTER,true,false);
     }

     private void showLoading(){
         loadingDialog.showDialog();
     }
     private void dismiss(){
         if(loadingDialog.isShowing()){
             loadingDialog.dismissDialog();
         }
     }
     private void updateMsg(String message){
         // Empty or null messages leave the previous text in place.
         if(!TextUtils.isEmpty(message)){
             if(tvmessage!=null){
                 tvmessage.setText(message);
             }
         }
     }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one after onCreate, except the resume right
        // after returning from PlanReadActivity; the flag is reset so the next resume loads again.
        if(!isPlanRead){
            initData();
        }
        isPlanRead=false;
    }

    /**
     * Set by the tab listener just before launching PlanReadActivity.
     */
    private boolean isPlanRead=false;
    private void initView() {
        typeName = getIntent().getStringExtra("typeName");
        count_source = getIntent().getStringExtra("count_source");
        // Inflated without a parent, so it only becomes visible once getTaskCenterSuc adds it as a
        // footer.
        tasjCenterFooterView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_task_center_footer, null);
        footerView = tasjCenterFooterView.findViewById(R.id.taskCenterFooter);
        footerTvHint = tasjCenterFooterView.findViewById(R.id.task_center_footer_tv_hint);
        footerTvMsg = tasjCenterFooterView.findViewById(R.id.task_center_footer_tv_msg);
        allLingquAll = tasjCenterFooterView.findViewById(R.id.email_sign_in_button);
        taskCenterRv.setLayoutManager(new LinearLayoutManager(TaskCenterActivity.this));
        // Passing this as the item listener routes item button taps to onTitleClick.
        taskCenterAdapter = new TaskCenterAdapter(TaskCenterActivity.this,0,this);
        taskCenterRv.setAdapter(taskCenterAdapter);
        allLingquAll.setOnClickListener(new View.OnClickListener() {
             @Override
              public void onClick(View v) {
                 // The presenter is created only in initData, after a logged-in user is found.
                 taskCenterActivity.getcompleteTask("0");
             }
        });

        // Insertion order fixes the tab positions used by tabEndPosition, onTitleClick and the
        // typeName "2" case.
        tabLayout.addTab(tabLayout.newTab().setText("日常任务"));
        tabLayout.addTab(tabLayout.newTab().setText("阅读计划"));
        tabLayout.addTab(tabLayout.newTab().setText("活动任务"));
        mPagerAdapter = new TaskCenterPadgeViewPagerAdapter(this, getSupportFragmentManager(), tabLayout);
        viewPager.setAdapter(mPagerAdapter);
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
            }
        });

        // TabLayout calls onTabUnselected for the old tab before onTabSelected for the new one, so
        // tabStartPosition already holds the previous tab here.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                CharSequence text = tab.getText();
                // Example: on tab 0, tapping tab 1 sets start 0 and end 1; selecting tab 0 again
                // then sets start 1 and end 0 and binds tab 0 before PlanReadActivity starts.
                tabEndPosition=tab.getPosition();
                if(TextUtils.isEmpty(text)){
                    return;
                }
                if(text.equals("阅读计划")){
                    isPlanRead=true;
                    tabLayout.getTabAt(tabStartPosition).select();
                    Intent intent=new Intent(getApplicationContext(),PlanReadActivity.class);
                    startActivity(intent);
                    return;
                }
                // Activity tab: the claim-all button is hidden, and the footer shows the server
                // reminder only when it is non-empty.
                if(text.equals("活动任务")){
                    // If bean is still null, the exception thrown by these reads is caught and
                    // printed, and the adapter is still rebound below.
                    try{
                        allLingquAll.setVisibility(View.GONE);
                        if(bean.getReminder()!=null){
                            if(TextUtils.isEmpty(bean.getReminder())){
                                footerTvHint.setVisibility(View.GONE);
                                footerTvMsg.setVisibility(View.GONE);
                            }else{
                                footerTvHint.setVisibility(View.VISIBLE);
                                footerTvMsg.setText(bean.getReminder());
                                footerTvMsg.setVisibility(View.VISIBLE);
                            }
                        }
                        if(bean.getActivitytask()!=null){
                            footerView.setVisibility(View.VISIBLE);
                        }else{
                            footerView.setVisibility(View.GONE);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else{
                    allLingquAll.setVisibility(View.VISIBLE);
                    if(bean!=null){
                        if(bean.getDaytask()==null){
                            footerView.setVisibility(View.GONE);
                        }else{
                            footerView.setVisibility(View.VISIBLE);
                        }
                        footerTvHint.setVisibility(View.GONE);
                        footerTvMsg.setVisibility(View.GONE);
                    }
                }
                // The adapter picks which list of bean to show from the tab position.
                taskCenterAdapter.boundData(bean,tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tabStartPosition=tab.getPosition();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        tvknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Only pull-to-refresh is used; it reruns initData, and the load callbacks call
        // finishRefresh.
        taskCenterSrl.setEnableLoadMore(false);
        taskCenterSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Offset is 0 only when the app bar is fully expanded; refresh is disabled
                // otherwise so the pull gesture does not compete with collapsing.
                if (i == 0) {
                    taskCenterSrl.setEnabled(true);
                } else {
                    taskCenterSrl.setEnabled(false);
                }
                // The offset is negative while collapsing, hence abs; for example, -150 gives 150
                // > 120, so the solid title bar is shown, while -80 keeps it transparent.
                if(Math.abs(i)>120){
                    // getString on a color resource returns its hex text, which parseColor
                    // converts back to an int.
                    rlBack.setBackgroundColor(Color.parseColor(getString(R.color.titleBar)));
                    taskCenterIvBack.setImageResource(R.mipmap.titlebar_back);
                    taskCenterTvBack.setTextColor(Color.parseColor(getString(R.color.titleBarTitle)));
                    taskCenterTvGuize.setTextColor(Color.parseColor(getString(R.color.titleBarTitle)));
                    taskCenterTvTitleName.setTextColor(Color.parseColor(getString(R.color.titleBarTitle)));
                    taskCnetrWenHao.setImageResource(R.mipmap.chengzhangdengji_img);
                    task_title_view.setVisibility(View.VISIBLE);
                }else{//透明色
                    taskCenterIvBack.setImageResource(R.mipmap.back);
                    taskCenterTvBack.setTextColor(Color.parseColor(getString(R.color.white_fd)));
                    taskCenterTvGuize.setTextColor(Color.parseColor(getString(R.color.white_fd)));
                    taskCenterTvTitleName.setTextColor(Color.parseColor(getString(R.color.white_fd)));
                    taskCnetrWenHao.setImageResource(R.mipmap.chengzhangdengji_img);
                    rlBack.setBackground(null);
                    task_title_view.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setUpTabBadge(int position,int num) {
        //动态添加tab的气泡
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            //先移除已有的自定义view，避免多次出现气泡
            View customView = tab.getCustomView();
            if (customView != null) {
                // A custom view still attached to a parent is detached first so the new view does
                // not duplicate it.
                ViewParent parent = customView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(customView);
                }
            }
            View view2 = mPagerAdapter.getTabItemView(i,position,num);
            tab.setCustomView(view2);
        }
        // Marks the current tab's new view as selected so it draws its selected state.
        tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getCustomView().setSelected(true);
    }

    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // getDeclaredField finds only fields declared on the exact runtime class, not on its
        // superclasses.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Dips are converted with system display metrics; for example, 10 dip at density 2.0 gives
        // 20 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 makes the tabs share the strip width equally, with the given
            // margins on each side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * tv_jifen has no bound field here but is a view in the layout.
     */
    @OnClick({R.id.taskCenter_iv_back, R.id.taskCenter_tv_guize, R.id.taskCenter_tv_back, R.id.taskCenter_wenhao, R.id.taskCenter_tv_huati, R.id.tv_jifen})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.taskCenter_iv_back:
            case R.id.taskCenter_tv_back:
                finish();
                break;
            case R.id.taskCenter_tv_guize:
            case R.id.taskCenter_wenhao:
                Intent intent = new Intent();//H5页面
                // The H5 page address is UrlConstant.URL plus a fixed path, opened by AdvActivity.
                intent.putExtra("url", UrlConstant.URL + "/task/growUpExplain");
                intent.setClass(getApplicationContext(), AdvActivity.class);
                startActivity(intent);
                break;
            case R.id.taskCenter_tv_huati:
                startActivity(new Intent(getApplicationContext(), TopicHotActivity.class));
                break;
            case R.id.tv_jifen:
                Intent newsIn = new Intent(mContext, AdvActivity.class);
                newsIn.putExtra("url", UrlConstant.DUIBAAUTOLOGIN);//兑换
                startActivity(newsIn);
                break;
                default:
                    break;
        }
    }

    @Override
    public void onTitleClick(View v, int position) {
        // On the activity tab the tapped row indexes the activity list; otherwise it indexes the
        // daily list. The row's type string is sent as the task to complete, and the result
        // arrives in getcompleteTaskSuc or getcompleteTaskFul.
        if(tabEndPosition==2){
            String redPackageType = bean.getActivitytask().get(position).getType();
            taskCenterActivity.getcompleteTask(redPackageType);
        }else{
            if (bean != null) {
                String daytaskType = bean.getDaytask().get(position).getType();
                int tastType = Integer.parseInt(daytaskType);
                int legth = array.length;
                    taskCenterActivity.getcompleteTask(bean.getDaytask().get(position).getType());
            }
        }

    }

    private void initDialog() {
        // A new sign dialog is built on every call; signSuccess calls this each time a sign-in
        // succeeds.
        dialogUtils = new DialogUtils();
        sign_dialog = View.inflate(this, R.layout.sign_dialogview, null);
        get_book_coups = (TextView) sign_dialog.findViewById(R.id.get_book_coups);
        dialogUtils.displayDialog(TaskCenterActivity.this, sign_dialog, Gravity.CENTER, true, false);
        // Key events from the dialog are sent to onKey.
        dialogUtils.setKeyBack(this);
        Button dialogBtn = (Button) sign_dialog.findViewById(R.id.sign_in_button);
        dialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing through the button runs updateSignUi first, the same as the back key in
                // onKey.
                if (dialogUtils.isShowing()) {
                    updateSignUi();
                    dialogUtils.dismissDialog();
                }
            }
        });
    }

    //更新签到
    private void updateSignUi() {
        // loginDay is stored as a string; "3" becomes "4", and a blank value is left unchanged.
        // The task list and MainActivity's user info are then reloaded.
        if (!StringUtils.isBlank(mainActivity.loginDay)) {
            int day = Integer.parseInt(mainActivity.loginDay);
            mainActivity.loginDay = "" + (day + 1);
        }
        initData();
        mainActivity.getUserInfo();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false leaves normal back-key handling to the dialog itself.
        if (keyCode == KeyEvent.KEYCODE_BACK && dialogUtils.isShowing()) {
            updateSignUi();
            dialogUtils.dismissDialog();
        }
        return false;
    }

    //未登录跳转到登录
    public void goLogin() {
        // Used by the pay and sign commands when MyApp.user is null.
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the manager stops calling this activity.
        ObservableManager.newInstance().removeObserver("TaskCenterActivity");
    }

     @Override
     public Object function(Object... object) {
         // object[0] is the command; "goComplete" also needs object[1], and its "link" case needs
         // object[2]. Every path returns null.
         if (object[0].equals("ok")) {//刷新数据
             initData();
         } else if (object[0].equals("goComplete")) {
             // Each tab target maps to a MainActivity navigation index (shelf 0, selected 1, find
             // 2, my 3) and then finishes this screen.
             if (object[1].equals("selected")) {//推荐
                 mainActivity.setNavigationByUserType(1);
                 MyApp.closeMainAll(MainActivity.class);
                 this.finish();
             } else if (object[1].equals("shelf")) {//书架
                 mainActivity.setNavigationByUserType(0);
                 MyApp.closeMainAll(MainActivity.class);
                 this.finish();
             } else if (object[1].equals("my")) {//我的
                 mainActivity.setNavigationByUserType(3);
                 MyApp.closeMainAll(MainActivity.class);
                 this.finish();
             } else if (object[1].equals("find")) {//发现
                 mainActivity.setNavigationByUserType(2);
                 MyApp.closeMainAll(MainActivity.class);
                 this.finish();
             } else if (object[1].equals("pay")) {//充值
                 if (MyApp.user == null) {
                     goLogin();
                 } else {
                     Intent intent = new Intent();
                     intent.putExtra("url", UrlConstant.URL + "/pay/payIndexH5");
                     intent.putExtra("source", "pay");
                     intent.putExtra(AdvActivity.BUNDLE_PAGE_SOURCE, AdvActivity.PAGE_SOURCE_8);
                     intent.setClass(this, AdvActivity.class);
                     startActivity(intent);
                 }
             } else if (object[1].equals("sign")) {//签到
                 if (MyApp.user == null) {
                     goLogin();
                 } else {
                     // The numeric user id is turned into a string; the result arrives in
                     // signSuccess or signFailure.
                     presenter.userSign(MyApp.user.getUserid()+"");
                 }
             } else if (object[1].equals("link")) {//AdvActivity
                 Intent intent = new Intent();
                 intent.putExtra("url", String.valueOf(object[2]));
                 intent.setClass(this, AdvActivity.class);
                 startActivity(intent);
             } else if (object[1].equals("bindPhone")) {//绑定手机
                 Intent intent = new Intent();
                 intent.setClass(this, PhoneUpdateActivity.class);
                 startActivity(intent);
             }
         } else if (object[0].equals("ActivityTask")) {
             Intent intent = new Intent();
             // object[1] is passed on as the task type for TaskDetailsActivity.
             intent.putExtra("type", String.valueOf(object[1]));
             intent.setClass(getApplicationContext(), TaskDetailsActivity.class);
             startActivity(intent);
         } else if (object[0].equals("shardSuc")) {

         }
         return null;
     }

    @SuppressLint("WrongConstant")
    @Override
    public void getTaskCenterSuc(String daytask) {
        // Hides the progress loading view that the base activity provides.
        disPgsLoading();
        Gson gson = new Gson();
        bean = gson.fromJson(daytask, TaskCenterBean.class);
        // Each user-info field is a numeric string that must parse as an int. Equal level and next
        // level is treated as the top level, so the progress row is hidden and the ratio reads
        // "0/0".
        if (Integer.parseInt(bean.getUserinfo().getNextlevel()) - Integer.parseInt(bean.getUserinfo().getLevel()) == 0) {
            tvOver.setVisibility(View.VISIBLE);
            reProbar.setVisibility(View.GONE);
            bili.setText("0/0");
            taskCenterTvDes.setText("可用积分: " + bean.getUserinfo().getScore());
        } else {
            tvOver.setVisibility(View.GONE);
            reProbar.setVisibility(View.VISIBLE);
            taskCenterTvDes.setText("可用积分: " + bean.getUserinfo().getScore());
            // Example: integral 150 and nextintergral 300 show 150 points to go and the ratio
            // "150/300".
            taskCenterTvDes1.setText("再获取"+(Integer.parseInt(bean.getUserinfo().getNextintergral())-Integer.parseInt(bean.getUserinfo().getIntegral()))+"积分即可升级");
            bili.setText(bean.getUserinfo().getIntegral() + "/" + bean.getUserinfo().getNextintergral());
        }
        // The bar covers only the current level's band; for example, lastintergral 100 and
        // nextintergral 300 give a maximum of 200.
        proBar.setMax(Integer.parseInt(bean.getUserinfo().getNextintergral()) - Integer.parseInt(bean.getUserinfo().getLastintergral()));
        tvLvStart.setText("Lv" + bean.getUserinfo().getLevel());
        tvLvEnd.setText("Lv" + bean.getUserinfo().getNextlevel());
        taskCenterTvEveydayLv.setText("Lv" + bean.getUserinfo().getLevel());
        // Starts from the bar's current progress, so a reload animates from the old value; with
        // the numbers above it moves to 150 - 100 = 50 over 500 ms.
        animator = android.animation.ValueAnimator.ofInt(proBar.getProgress(),Integer.parseInt(bean.getUserinfo().getIntegral())-Integer.parseInt(bean.getUserinfo().getLastintergral()));
        animator.setDuration(500);
        //设置插值器，加速减速得到的是数据的终点值，然后取得正在运行的百分比，和初始值相加得到当前移动的距离，匀速则是正在运行的百分比乘以真个数据，得到的是当前移动的距离
        //默认就是先加速后减速
        animator.setInterpolator(new LinearInterpolator());
        proBar.setLastIntergral(Integer.parseInt(bean.getUserinfo().getLastintergral()));
        animator.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(android.animation.ValueAnimator animation) {
                int currentValue = (int) animation.getAnimatedValue();
                proBar.setProgress(currentValue);
            }
        });
        animator.start();
        taskCenterSrl.finishRefresh();
        // The footer is added only once, so repeated loads do not stack copies.
        if (taskCenterRv.getFooterViewsCount() == 0) {
            taskCenterRv.addFooterView(tasjCenterFooterView);
        }
        if (bean != null && bean.getActivitytask() != null) {
            // The button turns orange and enabled at the first status "1" item; otherwise the last
            // item leaves it grey and disabled. With a null or empty list it keeps its earlier
            // state.
            for (int i = 0; i < bean.getActivitytask().size(); i++) {
                String redPakStatus = bean.getActivitytask().get(i).getStatus();
                if (redPakStatus.equals("1")) {//待领取
                    allLingquAll.setBackgroundResource(R.drawable.circle_ret_orange);
                    allLingquAll.setEnabled(true);
                    break;
                } else {
                    allLingquAll.setBackgroundResource(R.drawable.circle_ret_orage_sel_gary);
                    allLingquAll.setEnabled(false);
                }
            }
        }
        if(allLingquAll.isEnabled()){
            isActivityBage=true;
            setUpTabBadge(6,6);
        }else{
            isActivityBage=false;
            setUpTabBadge(6,2);
        }
        // Needed because the button state can carry over from a previous load when the activity
        // list is null or empty.
        if(bean.getActivitytask()==null || bean.getActivitytask().size()==0){
            isActivityBage=false;
            setUpTabBadge(6,2);
        }
        // This second scan reuses the same button, so for a non-empty daily list its final state
        // reflects only the daily list.
        if (bean != null && bean.getDaytask() != null) {
            for (int i = 0; i < bean.getDaytask().size(); i++) {
                String redPakStatus = bean.getDaytask().get(i).getStatus();
                if (redPakStatus.equals("1")) {//待领取
                    allLingquAll.setBackgroundResource(R.drawable.circle_ret_orange);
                    allLingquAll.setEnabled(true);
                    break;
                } else {
                    allLingquAll.setBackgroundResource(R.drawable.circle_ret_orage_sel_gary);
                    allLingquAll.setEnabled(false);
                }
            }
        }
        // The first argument is 6 when the button ends up enabled and 0 otherwise; the second is 6
        // when the activity list has a claimable item and 2 otherwise.
        if (allLingquAll.isEnabled()) {
            if(isActivityBage){
                setUpTabBadge(6,6);
            }else{
                setUpTabBadge(6,2);
            }
        } else {
            if(isActivityBage){
                setUpTabBadge(0,6);
            }else{
                setUpTabBadge(0,2);
            }
        }

        if(TextUtils.isEmpty(typeName)){
            // Selecting the tab that is already selected triggers only onTabReselected, which does
            // nothing, so the adapter is bound explicitly.
            tabLayout.getTabAt(tabEndPosition).select();
            taskCenterAdapter.boundData(bean,tabEndPosition);
        }else{//显示通知
             // "2" opens the activity tab with the reminder footer filled in.
             if(typeName.equals("2")){//activityTask
                 //领取状态
                 if(!TextUtils.isEmpty(bean.getReminder())){
                     footerTvHint.setVisibility(View.VISIBLE);
                     footerTvMsg.setVisibility(View.VISIBLE);
                     footerTvMsg.setText(bean.getReminder());
                 }else{
                     footerTvHint.setVisibility(View.GONE);
                     footerTvMsg.setVisibility(View.GONE);
                 }
                 tabLayout.getTabAt(2).select();
                 taskCenterAdapter.boundData(bean,2);
             }else{
                 tabLayout.getTabAt(tabEndPosition).select();
                 taskCenterAdapter.boundData(bean,tabEndPosition);
             }
        }
        // Cleared so later reloads return to the last selected tab instead of forcing the activity
        // tab.
        typeName="";

    }
      @Override
      public void getTaskCenterFul(String failure) {
          // Stops the refresh spinner so a failed pull does not keep spinning.
          taskCenterSrl.finishRefresh();
          disPgsLoading();
          ToastUtils.showSingleToast(failure);
     }

       @Override
       public void getcompleteTaskSuc(String data) {
           // Reloads the list so the claimed task's status updates, and shows the server message
           // in the dialog only when it is non-empty.
           initData();
           if(!TextUtils.isEmpty(data)){
               showLoading();
               updateMsg(data);
           }
     }

       @Override
       public void getcompleteTaskFul(String failure) {
           // Unlike the other failure callbacks, this one does not hide the progress loading view.
           taskCenterSrl.finishRefresh();
           ToastUtils.showSingleToast(failure);
    }

       @Override
       public void Error(String error) {
           taskCenterSrl.finishRefresh();
           disPgsLoading();
           ToastUtils.showSingleToast(error);
     }

       @Override
       public void netError(String netError) {
           ToastUtils.showSingleToast(netError);
    }

    @Override
    public void failure(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void getLoadingInfo(LoadingBean data) {

    }
    //------------------------------签到回调-----------------------------
    @Override
    public void signSuccess(String msg,String count) {
        // "获取" is two characters, so count spans [2, 2 + length); for example, count "5" gives
        // "获取5张书券", and both spans cover only index 2.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(getString(R.color.common)));
        String appearOne = "获取";
        String appearTwo = "张书券";
        String texxt = appearOne + count + appearTwo; // 获取0张书券
        SpannableStringBuilder builder = new SpannableStringBuilder(texxt);
        AbsoluteSizeSpan spanText = new AbsoluteSizeSpan(60);//字体大小设置，代码为像素
        builder.setSpan(spanText, 2, count.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置字体大小
        builder.setSpan(colorSpan, 2, count.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色
        // The dialog and get_book_coups are created by initDialog, so it must run before the text
        // is set.
        initDialog();
        get_book_coups.setText(builder);
        dialogUtils.showDialog();

     }

    @Override
    public void signFailure(String failure) {

     }

}
