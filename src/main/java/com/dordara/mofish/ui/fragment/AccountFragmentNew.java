/*
 * Builds and refreshes the account tab: it shows the signed-in user's profile, balances, VIP state
 * and reading time, or zeroed placeholders and a login prompt when MyApp.user is null.
 * onCreateView binds the layout and fills it from the cached MyApp.user through initView. It then
 * fetches a fresh nickname and logo over HTTP and runs initView again on a 200 reply. Each time
 * the tab becomes visible or un-hidden, it requests a VIP guide dialog and logs a "show" event; a
 * logout EventBus event also redraws the panel, and the night-mode switch changes the theme. One
 * click handler routes taps to other screens, and sends signed-out users to LoginActivity for the
 * entries that need an account.
 */
package com.dordara.mofish.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.BarUtils;
import com.google.gson.Gson;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.comstant.Constants;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.DialogInfoBean;
import com.dordara.mofish.models.bean.EbLoginOut;
import com.dordara.mofish.models.bean.LoadingBean;
import com.dordara.mofish.models.bean.PhoneUserBean;
import com.dordara.mofish.models.intel.Function;
import com.dordara.mofish.models.intel.IAccountView;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.models.presenter.AccountPresenter;
import com.dordara.mofish.ui.activity.AboutActivityNew;
import com.dordara.mofish.ui.activity.AdvActivity;
import com.dordara.mofish.ui.activity.BookCommentSquareActivity;
import com.dordara.mofish.ui.activity.BookRollActivity;
import com.dordara.mofish.ui.activity.LoginActivity;
import com.dordara.mofish.ui.activity.MainActivity;
import com.dordara.mofish.ui.activity.MonthlyActivity;
import com.dordara.mofish.ui.activity.MyInformationActivity;
import com.dordara.mofish.ui.activity.MySubActivity;
import com.dordara.mofish.ui.activity.OptionsActivity;
import com.dordara.mofish.ui.activity.ReadTimeActivity;
import com.dordara.mofish.ui.activity.RecentReadActivity;
import com.dordara.mofish.ui.activity.SettingActivity;
import com.dordara.mofish.ui.activity.StartRechageActivity;
import com.dordara.mofish.ui.activity.UpdateInfoActivity;
import com.dordara.mofish.ui.activity.VipActivity;
import com.dordara.mofish.ui.dialogView.DialogGuideFirstMine;
import com.dordara.mofish.ui.dialogView.DialogTouristsLogin;
import com.dordara.mofish.ui.read.manager.ObservableManager;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.ui.read.manager.ReaderThemeManager;
import com.dordara.mofish.ui.view.CircleImageView;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.PicassoUtil;
import com.dordara.mofish.util.ReportPointUtils;
import com.dordara.mofish.util.SpUtil;
import com.dordara.mofish.util.ToastUtils;
import com.suke.widget.SwitchButton;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the IAccountView handed to AccountPresenter and as a Function implementation; several
 * of the view callbacks below are intentionally empty bodies.
 */
public class AccountFragmentNew extends BaseFragmentChild implements Function, IAccountView {


    /**
     * Views below are injected by ButterKnife.bind in onCreateView and are null before that, so
     * initView can only run after binding.
     */
    @BindView(R.id.iv_notification)
    ImageView ivNotification;
    @BindView(R.id.tv_account)
    TextView tv_account;
    @BindView(R.id.ll_to_login)
    LinearLayout llToLogin;
    @BindView(R.id.iv_avatar_def)
    CircleImageView ivAvatarDef;
    @BindView(R.id.rl_my_info)
    RelativeLayout rlMyInfo;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.informationNum)
    TextView informationNum;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_read_time)
    TextView tvReadTime;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.anye_collection)
    TextView anyeCollection;
    @BindView(R.id.anye_gold_num)
    TextView anyeGoldNum;
    @BindView(R.id.anye_book_volume_num)
    TextView anyeBookVolumeNum;
    @BindView(R.id.xiangzuan_num)
    TextView xiangzuanNum;
    @BindView(R.id.xiangzuan_tv)
    TextView xiangzuanTv;
    @BindView(R.id.tuijian_num)
    TextView tuijianNum;
    @BindView(R.id.ll_baoshu)
    LinearLayout llBaoshu;
    @BindView(R.id.ll_evaluate_platform)
    LinearLayout llEvaluatePlatform;
    @BindView(R.id.ll_invit)
    LinearLayout llInvit;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(R.id.tv_open_vip)
    TextView tv_open_vip;
    @BindView(R.id.tv_vip_time)
    TextView tv_vip_time;
    @BindView(R.id.view_bar)
    View view_bar;
    @BindView(R.id.tuijian)
    RelativeLayout tuijian;
    @BindView(R.id.xingzuan)
    RelativeLayout xingzuan;
    /**
     * Mirrors the "isNight" preference; its listener is the only code here that writes that key.
     */
    @BindView(R.id.switch_button_night)
    SwitchButton switch_button_night;
    /**
     * Shown only when MyApp.getBusiness() reports vip == 1.
     */
    @BindView(R.id.rl_vip)
    RelativeLayout rl_vip;

    /**
     * Created in onActivityCreated, which runs after onCreateView; it receives this fragment as
     * its IAccountView.
     */
    private AccountPresenter presenter;
    /**
     * Holds the binding made in onCreateView.
     */
    private Unbinder unbinder;


    /**
     * Host activity cast in onActivityCreated; function() uses it to reload user info and skips
     * that while it is still null.
     */
    private MainActivity mainActivity;

    private View view;
    /**
     * Created lazily on the first getUserData call and reused for later parses.
     */
    private Gson gson;

    public static AccountFragmentNew newInstance() {
        AccountFragmentNew accountFragment = new AccountFragmentNew();
        return accountFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers this fragment under the key "AccountFragment" with the shared
        // ObservableManager each time the view is created.
        ObservableManager.newInstance().registerObserver("AccountFragment", this);
        View view = inflater.inflate(R.layout.fragment_account_new_layout, container, false);
        // Binding has to come before initView, which writes to the injected views.
        unbinder = ButterKnife.bind(this, view);
        // initView draws from the cached MyApp.user first; initData then asks the server for a
        // fresher nickname and logo.
        initView();
        initData();
        return view;
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Runs on every switch to visible, so the dialog request and the "show" event repeat each
        // time the tab is revisited.
        if (isVisible) {
            initVipDialog();
            HashMap<String, Object> map = new HashMap<>();
            map.put("item_type", "show");
            ReportPointUtils.umPoint("my", map);
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Does the same work as onFragmentVisibleChange for the case where the fragment is
        // un-hidden.
        if (!hidden) {
            initVipDialog();
            HashMap<String, Object> map = new HashMap<>();
            map.put("item_type", "show");
            ReportPointUtils.umPoint("my", map);
        }

    }

    /**
     * 弹出会员引导弹框
     */
    private void initVipDialog() {
        // Asks the server for dialog info under the "we" key; the dialog appears only when the
        // reply carries alert info.
        HttpManager.getInstance().dialogInfo("we", new DialogObserver<DialogInfoBean>(this) {
            @Override
            public void onSuccess(DialogInfoBean dialogInfoBean, String message) {
                if (dialogInfoBean != null && dialogInfoBean.getAlert_info() != null) {
                    // The reply arrives asynchronously, so the fragment may have been detached by
                    // then; showing the dialog needs a live activity and its fragment manager.
                    if (getActivity() != null && isAdded()) {
                        DialogGuideFirstMine guideFirstMine = DialogGuideFirstMine.newInstance();
                        guideFirstMine.setAlertInfoBean(dialogInfoBean.getAlert_info());
                        guideFirstMine.setCloseLis(new DialogGuideFirstMine.ICloseLis() {
                            @Override
                            public void clickClose() {
                                // Dismisses first, then logs a vip_close event under
                                // "activity_alert".
                                guideFirstMine.dismiss();
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("item_type", "vip_close");
                                ReportPointUtils.umPoint("activity_alert", map);
                            }

                            @Override
                            public void clickBtn() {
                                guideFirstMine.dismiss();
                                // Signed-in users go to the VIP screen and others to login, and a
                                // vip_buy event is logged either way. The host must be a
                                // BaseAppActivity for these casts.
                                if (MyApp.user != null) {
                                    ((BaseAppActivity) getActivity()).startVipActivity();
                                } else {
                                    ((BaseAppActivity) getActivity()).goLoginAll();
                                }
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("item_type", "vip_buy");
                                ReportPointUtils.umPoint("activity_alert", map);
                            }
                        });
                        guideFirstMine.show(getActivity().getSupportFragmentManager(), "");
                    }
                }
            }

            @Override
            public void onFailMessage(int code, String errorMessage) {
                // A failed request leaves the screen unchanged and shows no dialog.
                System.out.println();
            }

            @Override
            public void onBaseComplete() {
            }

            @Override
            public void onStart() {
            }
        });
    }

    private void initData() {
        // Signed-out users keep the placeholders set by initView, and no request is made.
        if (MyApp.user != null) {
            getUserData("" + MyApp.user.getUserid());
        }
    }

    public void initView() {
        // Guards calls that arrive after detachment, such as the getUserData response or a logout
        // event, where getResources() would throw IllegalStateException.
        if (!isAdded()) {
            return;
        }
        // When business info is absent, rl_vip keeps the visibility given by the layout.
        if (MyApp.getBusiness() != null) {
            if (MyApp.getBusiness().getVip() == 1) {
                rl_vip.setVisibility(View.VISIBLE);
            } else {
                rl_vip.setVisibility(View.GONE);
            }
        }
        // Sizes the spacer view to the status bar height so the content starts below the status
        // bar.
        int statusBarHeight = BarUtils.getStatusBarHeight();
        ViewGroup.LayoutParams layoutParams = view_bar.getLayoutParams();
        layoutParams.height = statusBarHeight;
        view_bar.setLayoutParams(layoutParams);

        // Restores the stored mode, which defaults to day when the key is missing.
        switch_button_night.setChecked(SpUtil.getInstance().getBoolean("isNight", false));
        switch_button_night.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Persists the choice before touching the activity, so the preference matches the
                // switch even with no activity attached. Turning night off also resets the reader
                // theme; the host activity then switches the app-wide AppCompat night mode.
                SpUtil.getInstance().putBoolean("isNight", isChecked);
                if (!isChecked) {
                    ReaderThemeManager.getInstance().resetTheme();
                }
                if (getActivity() != null) {
                    if (isChecked) {
                        ((BaseAppActivity) getActivity()).setNight();
                        BaseAppActivity.setAppNightMode((BaseAppActivity) getActivity(), AppCompatDelegate.MODE_NIGHT_YES);
                    } else {
                        ((BaseAppActivity) getActivity()).setDaytime();
                        BaseAppActivity.setAppNightMode((BaseAppActivity) getActivity(), AppCompatDelegate.MODE_NIGHT_NO);
                    }
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("item_type", "mode");
                ReportPointUtils.umPoint("my", map);
            }
        });

        // Signed-in branch fills every field from the cached MyApp.user.
        if (MyApp.user != null) {
            tv_account.setText(getResources().getString(R.string.home_page));
            llToLogin.setVisibility(View.GONE);
            rlMyInfo.setVisibility(View.VISIBLE);
            PicassoUtil.setPiscassoLoadImage(getActivity(), MyApp.user.getLogo(), R.mipmap.ic_avatar_def, ivAvatar);
            tvNickname.setText(MyApp.user.getUsername());
            // Level is hidden when null or "0"; a level of "3" shows as LV3.
            if (MyApp.user.getLevel() != null && !MyApp.user.getLevel().equals("0")) {
                tvLevel.setVisibility(View.VISIBLE);
                tvLevel.setText(String.format("LV%s", MyApp.user.getLevel()));
            } else {
                tvLevel.setVisibility(View.GONE);
            }
            tvId.setText("ID:" + MyApp.user.getUserid());
            // getRemindStr turns the stored minute count into hour and minute text.
            tvReadTime.setText("" + getRemindStr(MyApp.user.getReadTime()));
            // The unread badge shows the raw count and is hidden for an empty value or "0".
            if (!TextUtils.isEmpty(MyApp.user.getMsgnum()) && !MyApp.user.getMsgnum().equals("0")) {
                informationNum.setVisibility(View.VISIBLE);
                informationNum.setText(MyApp.user.getMsgnum());
            } else {
                informationNum.setVisibility(View.GONE);
            }
            // VIP status "1" hides the open button and shows the due date only when it is
            // non-empty. With an empty date, tv_vip_time keeps its current visibility.
            if ("1".equals(MyApp.user.getVip_status())) {
                if (!TextUtils.isEmpty(MyApp.user.getVip_due_date_str())) {
                    tv_vip_time.setText(MyApp.user.getVip_due_date_str());
                    tv_vip_time.setVisibility(View.VISIBLE);
                }
                tv_open_vip.setVisibility(View.GONE);
            } else {
                tv_open_vip.setVisibility(View.VISIBLE);
                tv_vip_time.setVisibility(View.GONE);
            }
            // The balance string is parsed as a double and the cast truncates it toward zero, so
            // "12.7" shows as 12.
            anyeGoldNum.setText("" + (int) Double.parseDouble(MyApp.user.getRemain()));
            xiangzuanNum.setText(MyApp.user.getDiamond());
            tuijianNum.setText(MyApp.user.getRecommendedVotes());
            // A null or empty remain2 shows as 0.
            if (MyApp.user.getRemain2() != null && !MyApp.user.getRemain2().equals("")) {
                anyeBookVolumeNum.setText("" + MyApp.user.getRemain2());
            } else {
                anyeBookVolumeNum.setText("0");
            }

        } else {
            // Signed-out branch resets every counter to 0 and hides the message badge and VIP due
            // date. It is also the state redrawn after logout.
            tv_account.setText(getResources().getString(R.string.now_login));
            llToLogin.setVisibility(View.VISIBLE);
            rlMyInfo.setVisibility(View.GONE);
            anyeGoldNum.setText("" + 0);
            tvReadTime.setText("" + 0 + getResources().getString(R.string.minute));
            anyeBookVolumeNum.setText("" + 0);
            xiangzuanNum.setText("" + 0);
            tuijianNum.setText("" + 0);
            informationNum.setVisibility(View.GONE);
            tv_open_vip.setVisibility(View.VISIBLE);
            tv_vip_time.setVisibility(View.GONE);
        }

        // A recharge label saved under init_recharge_text replaces the layout's text only when it
        // is non-empty.
        String tvRechargeText = SpUtil.getInstance().getString("init_recharge_text", "");
        if (!TextUtils.isEmpty(tvRechargeText)) {
            tvRecharge.setText(tvRechargeText);
        }

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a MainActivity, because the cast throws ClassCastException otherwise.
        mainActivity = (MainActivity) getActivity();
        presenter = new AccountPresenter(getActivity(), this);

        // Registration lets onMessageEvent receive EbLoginOut posts.
        EventBus.getDefault().register(this);
    }


    private void getUserData(String userid) {
        if (gson == null) {
            gson = new Gson();
        }

        // Without a network, a toast is shown and no request is sent.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast(MyApp.appContext.getString(R.string.empty_view_text));
            return;
        }
        // A one-element array lets the anonymous callback store the URL, since locals captured by
        // an inner class must be effectively final.
        final String[] checkurl = {""};
        // Whatever value getSortMap hands to commonUrlParameter is kept in checkurl[0] and used
        // below as a format string.
        Map<String, String> signs = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String value) {
                checkurl[0] = value;
            }
        }, UrlConstant.GETUSERDATA);

        MapUtil.putKeyValue(signs, "userid", userid);
        // userid is put into the map before signing, so it is covered by the MD5. The signature
        // then fills the URL's format placeholder, and userid is appended as a query parameter.
        String md5 = MapUtil.getValueKeyStringMd5(signs, "SIGN_KEY_PLACEHOLDER", "user/getUserData");
        checkurl[0] = String.format(checkurl[0], md5);

        checkurl[0] = checkurl[0] + "&userid=" + userid;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(final String upJsonStr) {
                try {
                    PhoneUserBean phoneUserBean = gson.fromJson(upJsonStr, PhoneUserBean.class);
                    if (phoneUserBean.getCode() == 200) {
                        // Only nickname and logo are refreshed, and initView then redraws the
                        // whole panel from MyApp.user.
                        MyApp.user.setUsername(phoneUserBean.getData().getNickname());
                        MyApp.user.setLogo(phoneUserBean.getData().getLogo());
                        initView();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Delivered on the main thread, so initView can touch views directly; it redraws the panel for
     * the current MyApp.user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EbLoginOut ebaccount) {
        loginOut();
    }

    private void loginOut() {
        initView();
    }

    /**
     * Splits a minute count into hours and minutes: "135" gives 2 hours 15 minutes, "120" gives 2
     * hours, "45" gives 45 minutes, and blank or "0" gives 0 minutes. Non-numeric text makes
     * Integer.parseInt throw NumberFormatException.
     */
    private String getRemindStr(String readTime) {
        if (StringUtils.isBlank(readTime)) {
            return "0" + MyApp.appContext.getString(R.string.minute);
        }
        int min = Integer.parseInt(readTime);
        int hour = min / 60;
        int remain = min % 60;

        // A whole number of hours drops the minute part.
        if (remain == 0) {
            if (hour == 0) {
                return "0" + MyApp.appContext.getString(R.string.minute);
            } else {
                return hour + MyApp.appContext.getString(R.string.hour);
            }
        }
        if (hour > 0) {
            return hour + MyApp.appContext.getString(R.string.hour) + remain + MyApp.appContext.getString(R.string.minute);
        }
        if (hour == 0) {
            return remain + MyApp.appContext.getString(R.string.minute);
        }
        // Reached only for a negative count that is not a whole hour, such as -61, where hour is
        // -1.
        return "0" + MyApp.appContext.getString(R.string.minute);
    }

    /**
     * A Boolean in the first slot makes the host MainActivity reload user info, provided
     * onActivityCreated has already run. The method returns null in every case.
     */
    @Override
    public Object function(Object[] objects) {
        if (objects[0] instanceof String) {
            objects[0].equals("ok");
        } else if (objects[0] instanceof Boolean) {
            if (mainActivity != null) {
                mainActivity.getUserInfo();
            }
        }
        return null;
    }


    /**
     * Presenter errors are shown as a single toast.
     */
    @Override
    public void netError(String mError) {
        ToastUtils.showSingleToast(mError);
    }

    @Override
    public void getLoadingInfo(LoadingBean loadingbean) {

    }

    @Override
    public void signSuccess(String message, String sign_day_num) {


    }


    @Override
    public void signFailure(String mError) {

    }

    @Override
    public void failure(String message) {
        ToastUtils.showSingleToast(message);
    }


    /**
     * Binds clicks for every view in the id list; the switch maps each id to its screen and
     * analytics event, and unmatched ids fall through to default.
     */
    @OnClick({2131298210, 2131298662, 2131297758, 2131298873, 2131298415, 2131296491, 2131299066, 2131298629,
            2131297110, 2131297742, 2131298145, 2131298212, 2131297736, 2131297709, 2131297732, 2131297727, 2131297125,
            2131298832, 2131298953, 2131298224})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_evaluate_platform:
                startActivity(new Intent(getActivity(), BookCommentSquareActivity.class));
                break;
            // The message screen requires sign-in, and the btn_msg event is logged either way.
            case R.id.iv_notification:
                if (MyApp.user != null) {
                    MobclickAgent.onEvent(getActivity(), "count_messagenotification");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), MyInformationActivity.class);
                    startActivity(intent);
                } else {
                    goLogin();
                }
                HashMap<String, Object> map1 = new HashMap<>();
                map1.put("item_type", "btn_msg");
                ReportPointUtils.umPoint("my", map1);
                break;
            case R.id.iv_setting:
                // Every case in the switch shares one scope, so the later cases reassign this
                // intent instead of declaring a new one.
                Intent intent = new Intent();
                intent.setClass(getActivity(), SettingActivity.class);
                startActivity(intent);
                HashMap<String, Object> map2 = new HashMap<>();
                map2.put("item_type", "btn_setting");
                ReportPointUtils.umPoint("my", map2);
                break;
            // No break here, so tapping tv_account runs the rl_my_info handling.
            case R.id.tv_account:

            case R.id.rl_my_info:
                if (MyApp.user == null) {
                    goLogin();
                } else if (MyApp.user.getUserType() == 1) {
                    DialogTouristsLogin loginDialog = DialogTouristsLogin.newInstance();
                    loginDialog.setDialogConfirmListener(new DialogTouristsLogin.DialogConfirmListener() {
                        @Override
                        public void clickLeft() {
                            Constants.LOGIN_TOURISTS_MERGE = "no_merge";
                            Intent intent = new Intent(getContext(), LoginActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void clickRight() {
                            Constants.LOGIN_TOURISTS_MERGE = "merge";
                            Intent intent = new Intent(getContext(), LoginActivity.class);
                            startActivity(intent);
                        }
                    });
                    loginDialog.show(getActivity().getSupportFragmentManager(), "");
                } else {
                    ((BaseAppActivity) getContext()).addAcctorList("account_go_editmyinfo");
                    Intent editIntent = new Intent();
                    editIntent.setClass(getActivity(), UpdateInfoActivity.class);
                    startActivity(editIntent);
                }
                HashMap<String, Object> map11 = new HashMap<>();
                map11.put("item_type", "btn_edit");
                ReportPointUtils.umPoint("my", map11);
                break;
            case R.id.ll_to_login:
                goLogin();
                HashMap<String, Object> map5 = new HashMap<>();
                map5.put("item_type", "login");
                ReportPointUtils.umPoint("my", map5);
                break;
            case R.id.tv_open_vip:
            case R.id.tv_vip_time:
                // Both VIP views lead to VipActivity for signed-in users, and the event is logged
                // either way.
                if (MyApp.user != null) {
                    startActivity(new Intent(mContext, VipActivity.class));
                } else {
                    goLogin();
                }
                HashMap<String, Object> mapv = new HashMap<>();
                mapv.put("item_type", "btn_vipmember");
                ReportPointUtils.umPoint("my", mapv);
                break;
            case R.id.rl_read_time:
                startActivity(new Intent(mContext, ReadTimeActivity.class));
                HashMap<String, Object> map12 = new HashMap<>();
                map12.put("item_type", "readtime");
                ReportPointUtils.umPoint("my", map12);
                break;
            case R.id.ll_my_subscription:
                if (MyApp.user != null) {
                    Intent subIntent = new Intent();
                    subIntent.setClass(getActivity(), MySubActivity.class);
                    startActivity(subIntent);
                } else {
                    goLogin();
                }
                HashMap<String, Object> map6 = new HashMap<>();
                map6.put("item_type", "purchased");
                ReportPointUtils.umPoint("my", map6);
                break;
            case R.id.start_reacnge_rl:
                if (MyApp.user != null) {
                    startActivity(new Intent(getActivity(), StartRechageActivity.class));
                } else {
                    goLogin();
                }
                HashMap<String, Object> map3 = new HashMap<>();
                map3.put("item_type", "gold_coin");
                ReportPointUtils.umPoint("my", map3);
                break;
            case R.id.ll_baoshu:
                Intent baoyueIntent = new Intent();
                baoyueIntent.setClass(getActivity(), MonthlyActivity.class);
                startActivity(baoyueIntent);
                break;
            case R.id.ll_invit:
                ((BaseAppActivity) getContext()).addAcctorList("account_invitereward_click");
                Intent inviteIntent = new Intent();
                inviteIntent.putExtra("url", UrlConstant.INVITE);
                inviteIntent.setClass(getActivity(), AdvActivity.class);
                startActivity(inviteIntent);
                break;
            case R.id.ll_recendy_read:
                if (MyApp.user != null) {
                    Intent ratedIntent = new Intent();
                    ratedIntent.setClass(getActivity(), RecentReadActivity.class);
                    startActivity(ratedIntent);
                } else {
                    goLogin();
                }
                HashMap<String, Object> readmap = new HashMap<>();
                readmap.put("item_type", "readhistory");
                ReportPointUtils.umPoint("my", readmap);
                break;
            // Opens OptionsActivity and logs a feedback event.
            case R.id.rl_night_model:
                intent = new Intent();
                intent.setClass(mContext, OptionsActivity.class);
                startActivity(intent);
                HashMap<String, Object> mapb = new HashMap<>();
                mapb.put("item_type", "feedback");
                ReportPointUtils.umPoint("my", mapb);
                break;

            case R.id.tv_recharge:
                if (MyApp.user != null) {
                    ((MainActivity) getActivity()).startRecharge(null, null);
                } else {
                    goLogin();
                }
                HashMap<String, Object> mapc = new HashMap<>();
                mapc.put("item_type", "recharge");
                ReportPointUtils.umPoint("my", mapc);
                break;

            case R.id.book_roll:
                if (MyApp.user != null) {
                    Intent bookroll = new Intent();
                    bookroll.setClass(getActivity(), BookRollActivity.class);
                    startActivity(bookroll);
                } else {
                    goLogin();
                }
                HashMap<String, Object> mapad = new HashMap<>();
                mapad.put("item_type", "book_coupon");
                ReportPointUtils.umPoint("my", mapad);
                break;
            case R.id.rl_about_us:
                intent = new Intent();
                intent.setClass(mContext, AboutActivityNew.class);
                startActivity(intent);
                HashMap<String, Object> mapa = new HashMap<>();
                mapa.put("item_type", "about");
                ReportPointUtils.umPoint("my", mapa);
                break;
            default:
                break;
        }
    }

    @Override
    public void goLogin() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public String curClassName() {
        return "主页面-我的";
    }

}
