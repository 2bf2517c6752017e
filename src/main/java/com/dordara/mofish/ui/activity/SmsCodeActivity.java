/*
 * Handles the second step of phone login: the user types the SMS code that was already sent to the
 * phone number passed in the intent. A complete code from PhoneCode triggers goLogin, which posts
 * a signed request. On success, userSuc saves the login and hands off to outLogin. outLogin clears
 * the previous account's local reading data on a background thread when an earlier user is still
 * set, then signals the handler. The handler runs on the main thread and publishes the new user,
 * notifies observers and closes the login screens. A 60-second countdown gates the resend button
 * through isVerificationCode.
 */
package com.dordara.mofish.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.noober.background.BackgroundLibrary;
import com.noober.background.view.BLTextView;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.AppBean;
import com.dordara.mofish.comstant.Constants;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.EventBeanLoginUserSuc;
import com.dordara.mofish.models.bean.LoginWay;
import com.dordara.mofish.models.bean.User;
import com.dordara.mofish.models.db.LoginWayTable;
import com.dordara.mofish.models.db.UserTable;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.models.presenter.AsyncReadInfoPresenter;
import com.dordara.mofish.ui.read.manager.ObservableManager;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.ui.read.manager.SettingManager;
import com.dordara.mofish.ui.view.PhoneCode;
import com.dordara.mofish.util.ACache;
import com.dordara.mofish.util.CacheUtil;
import com.dordara.mofish.util.FileUtils;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.SpUtil;
import com.dordara.mofish.util.StringUtil;
import com.dordara.mofish.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SmsCodeActivity extends BaseAppActivity {

    /**
     * Intent extra keys: PHONE holds the number the code was sent to, CODE an optional country
     * code shown in the hint.
     */
    public static final String PHONE = "phone";
    public static final String CODE = "code";

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.tv_sms_hint)
    TextView tvSmsHint;
    @BindView(R.id.phone_code)
    PhoneCode phoneCode;
    @BindView(R.id.tv_reload)
    BLTextView tvReload;
    /**
     * Set in userSuc and read only by the handler, which installs it as MyApp.user. The handler's
     * message is always sent after this field is assigned.
     */
    private User loginSuccessUser;

    private AsyncReadInfoPresenter asyncReadInfoPresenter;

    private LoginWayTable loginWayTable;
    private UserTable userTable;

    private String mPhone;
    private Gson gson = new Gson();
    /**
     * False while a countdown runs or a resend is in flight; only true lets a tap on tv_reload
     * request a new code.
     */
    private boolean isVerificationCode = false;
    /**
     * Optional follow-up action after login, read from the "bundle_logined_go" extra in onCreate.
     */
    private String loginedGo;

    /**
     * new Handler() binds to the looper of the thread that builds the activity, which is the main
     * thread. This lets the cleanup thread in outLogin finish the login with UI work.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(final Message msg) {
            if (msg.what == 1) {
                // Earlier login screens are closed first so that back navigation does not return
                // to them.
                if (LoginCodeActivity.instance != null) {
                    LoginCodeActivity.instance.finish();
                }
                if (LoginActivity.instance != null) {
                    LoginActivity.instance.destory();
                }
                // The new user becomes global before any observer is notified, because the
                // notifications and the intents below read MyApp.user.
                MyApp.user = loginSuccessUser;
                ObservableManager.newInstance().notify(
                        "ReadActivity", 0);
                ObservableManager.newInstance().notify(
                        "BookShelfFragment", "userSuccess", MyApp.user.getUserid());

                if (!TextUtils.isEmpty(getIntent().getStringExtra("source"))) {
                    ObservableManager.newInstance().notify("CartoonActivity", "LoginActivitynotify");
                }
                //刷新个人中心
                ObservableManager.newInstance().notify("AccountFragment", true);
                ObservableManager.newInstance().notify(
                        "", "userdata");
                SpUtil.getInstance().remove("OneShouchang");
                AppBean.time = 0;
                // A new root screen is launched only when MainActivity is not alive.
                // AppBean.isOtherLogin is reset after use, so it routes just one login to
                // MainActivity. Every other login goes to LinkViewDialogActivity with the register
                // and login messages.
                if (!MyApp.isActivityExist(MainActivity.class)) {
                    disCustomLoading();
                    MyApp.closeAll();
                    Intent intent = new Intent();
                    intent.putExtra("msg1",MyApp.user.getRegMsg());
                    intent.putExtra("loginMsg",MyApp.user.getLoginMsg());
                    if (AppBean.isOtherLogin) {
                        AppBean.isOtherLogin = false;
                        intent.setClass(SmsCodeActivity.this, MainActivity.class);
                    } else {
                        intent.setClass(SmsCodeActivity.this, LinkViewDialogActivity.class);
                    }
                    startActivity(intent);
                }
                // The merge flag is cleared only here, after outLogin has already checked it for
                // this login.
                Constants.LOGIN_TOURISTS_MERGE = "";
                EventBus.getDefault().post(new EventBeanLoginUserSuc());
                getactivity(AppBean.type_login);
                if (!TextUtils.isEmpty(loginedGo)) {
                    if ("go_rechage".equals(loginedGo)) {
                        startRecharge(null, null);
                    }
                }
                finish();
            }

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // BackgroundLibrary.inject2 must run before setContentView so it can act on the views as
        // the layout is inflated.
        super.onCreate(savedInstanceState);
        BackgroundLibrary.inject2(this);
        setContentView(R.layout.activity_sms_code_layout);
        ButterKnife.bind(this);
        loginedGo = getIntent().getStringExtra("bundle_logined_go");
        initData();
    }

    private void initData() {
        // Without a phone number there is nothing to verify, so the screen closes before any table
        // or presenter is created.
        if (getIntent() == null || !StringUtil.isNotEmpty(getIntent().getStringExtra(PHONE))) {
            finish();
            return;
        }
        loginWayTable = new LoginWayTable(this);
        asyncReadInfoPresenter = new AsyncReadInfoPresenter(this);
        userTable = new UserTable(this);
        mPhone = getIntent().getStringExtra(PHONE);
        String countryCode = getIntent().getStringExtra(CODE);
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = "";
        }
        // Numbers longer than seven characters are masked: "12345678901" is shown as
        // "123****8901", keeping the first three and everything from index 7. Shorter numbers are
        // shown in full.
        if (mPhone.length() > 7) {
            tvSmsHint.setText(String.format(getResources().getString(R.string.send_verification_code_to) + countryCode + "%s****%s" + getResources().getString(R.string.on_the_phone), mPhone.substring(0, 3), mPhone.substring(7)));
        } else {
            tvSmsHint.setText(getResources().getString(R.string.send_verification_code_to) + countryCode + mPhone);
        }
        // onSucess fires when the user has entered the full code, which starts the login request
        // at once.
        phoneCode.setOnInputListener(new PhoneCode.OnInputListener() {
            @Override
            public void onSucess(String code) {
                goLogin(code);
            }

            @Override
            public void onInput() {

            }
        });
        // The code was sent before this screen opened, so the resend countdown starts immediately.
        startTheard();
    }


    private void goLogin(String code) {
        // Stored reading time, defaulting to "0"; it is sent with the login and removed in userSuc
        // once the login succeeds.
        String readMin = SpUtil.getInstance().getString("readmin", "0");
        // With no network the request is skipped and no message reaches the user.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            disCustomLoading();
            return;
        }
        // A one-element array lets the anonymous callback assign the URL template, since a local
        // captured by it must be effectively final.
        final String[] loginurl = {""};
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                loginurl[0] = url;
            }
        }, UrlConstant.SMS_LOGIN);

        MapUtil.putKeyValue(map, new String[]{"phone", mPhone, "auth_code", code, "merge_data", Constants.LOGIN_TOURISTS_MERGE, "readTime", readMin});
        // The parameter map is signed together with the endpoint path, and String.format puts the
        // signature into the URL template.
        String md = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "user/phone_login");
        loginurl[0] = String.format(loginurl[0], md);
        OkHttpClientManager.getInstance();
        OkHttpClientManager.postAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                disCustomLoading();
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String msg1 = json.get("msg").toString();
                    // Only the string "200" counts as success. Any other code shows the server
                    // message, and a missing "msg" or "code" key ends in the JSONException branch.
                    // The finally block dismisses the loading state on every path.
                    if (json.get("code").toString().equals("200")) {
                        String dataJson = json.get("data").toString();
                        User user = gson.fromJson(dataJson, User.class);
                        userSuc(user);
                    } else {
                        ToastUtils.showSingleToast(msg1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    disCustomLoading();
                }
            }
        }, MapUtil.removeBaseKey(map));
    }

    private void userSuc(User user) {
        // Reader info is synced for the new id only when no user was logged in before this login.
        if (MyApp.user == null) {
            asyncReadInfoPresenter.asncReaderInfo(user.getUserid());
        }
        ACache.get(this).remove("loginType");
        LoginWay loginWay = new LoginWay();
        loginWay.setUsername(mPhone);
        // The login way saved with the phone number is 5 for this SMS path.
        loginWay.setLoginWay(5);
        loginWayTable.insertLoginWay(loginWay);
        userTable.insertUser(user);
        SpUtil.getInstance().remove("readmin");
        loginSuccessUser = user;
        outLogin();
    }

    private void outLogin() {
        // A current user of type 1 during a "merge" login is dropped, so that login skips the
        // cleanup of local reading data.
        if (MyApp.user != null && MyApp.user.getUserType() == 1 && "merge".equals(Constants.LOGIN_TOURISTS_MERGE)) {
            MyApp.user = null;
        }
        // With no earlier user there is no local data to clear, so the handler is signalled
        // directly.
        if (MyApp.user == null) {
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
            return;
        } else {
            // 清除上一个账号的本地阅读数据
            new Thread() {
                @Override
                public void run() {
                    try {
                        // Each entry under the book folder has its saved progress and paid-chapter
                        // records removed by its name. The files inside each entry are keyed by
                        // their name up to the first dot, e.g. "12.txt" becomes "12". This must
                        // run before the folder is deleted below, because it walks those names.
                        File bookPath = new File(Constants.PATH_DATA + "/book");
                        if (bookPath.isDirectory()) {
                            File[] files = bookPath.listFiles();
                            for (File file : files) {
                                SettingManager.getInstance().removeReadProgress(file.getName());
                                SettingManager.getInstance().remoeNeedMoneyChapter(file.getName());
                                if (file.isDirectory()) {
                                    File[] books = file.listFiles();
                                    for (File book : books) {
                                        String name = book.getName().substring(0, book.getName().indexOf('.'));
                                        SettingManager.getInstance().removeCurrentNosubeanDb(file.getName(), name, SmsCodeActivity.this);
                                    }
                                }
                            }
                        }
                        CacheUtil.removeAll(SmsCodeActivity.this);
                        FileUtils.deleteFileOrDirectory(new File(Constants.PATH_DATA));// 清除缓存目录
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                        return;
                    } catch (Exception e) {
                        // The cleanup catch sends the same message, so the login completes even if
                        // clearing local data fails.
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                        e.printStackTrace();
                        return;
                    }
                }
            }.start();
        }
    }

    private void startTheard() {
        // Counts 60 seconds in one-second steps and shows the remaining seconds, e.g. "59s" plus
        // the reacquire text. It stops early if the activity is finishing.
        CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                if (isFinishing()) {
                    cancel();
                    return;
                }
                tvReload.setText((millisUntilFinished / 1000) + "s" + getResources().getString(R.string.code_reacquire));
            }

            @Override
            public void onFinish() {
                // The null check guards the view reference before onFinish writes to it; finishing
                // the countdown re-enables the resend button.
                if (tvReload == null) return;
                tvReload.setText(getResources().getString(R.string.get_verification_code));
                isVerificationCode = true;
            }
        };
        timer.start();
    }


    @OnClick({R.id.rl_back, R.id.tv_reload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_reload:
                // The flag is cleared before the request so repeated taps cannot send several
                // codes; each failure path sets it back.
                if (isVerificationCode) {
                    isVerificationCode = false;
                    getCode(mPhone);
                }
                break;
        }
    }

    /**
     * Asks the server to send a new code to userName, using the same signed-URL scheme as goLogin.
     * On code "200" a fresh countdown starts, which re-enables resending when it ends. No network,
     * a failed request, a non-200 code or bad JSON each set isVerificationCode back to true.
     */
    private void getCode(String userName) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            disCustomLoading();
            isVerificationCode = true;
            return;
        }
        final String[] loginurl = {""};
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                loginurl[0] = url;
            }
        }, UrlConstant.SMSCODE);
        MapUtil.putKeyValue(map, new String[]{"mobile", userName});
        String md = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "user/phone_send_code");
        loginurl[0] = String.format(loginurl[0], md);
        OkHttpClientManager.getInstance();
         OkHttpClientManager.postAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                disCustomLoading();
                isVerificationCode = true;
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String msg1 = json.get("msg").toString();
                    if (json.get("code").toString().equals("200")) {
                        startTheard();
                    } else {
                        ToastUtils.showSingleToast(msg1);
                        isVerificationCode = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    isVerificationCode = true;
                } finally {
                    disCustomLoading();
                }
            }
        }, MapUtil.removeBaseKey(map));
    }

    @Override
    public String curClassName() {
        return "输入验证码登录";
    }
}
