/*
 * Runs the phone-number login screen: it requests an SMS code for the typed number, or starts a
 * WeChat or QQ login through LoginApi. The phone field and the agreement checkbox together drive
 * the selected state of the send-code button. Sending a code builds a signed URL, posts it, and on
 * a reply code of "200" opens SmsCodeActivity. Third-party results come back through the IUserView
 * callbacks: userSuccess either sends new, unbound users to PhoneUpdateActivity or calls
 * setUserData. setUserData stores the login way and the user, then outLogin. outLogin clears local
 * reading data on a worker thread when a user was already signed in, and then always posts message
 * 1 to handler. handler publishes the new user, notifies listeners, opens the next screen and
 * finishes.
 */
package com.dordara.mofish.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.noober.background.BackgroundLibrary;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.comstant.AppBean;
import com.dordara.mofish.comstant.Constants;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.EventBeanLoginUserSuc;
import com.dordara.mofish.models.bean.LoginWay;
import com.dordara.mofish.models.bean.User;
import com.dordara.mofish.models.db.LoginWayTable;
import com.dordara.mofish.models.db.UserTable;
import com.dordara.mofish.models.intel.IUserView;
import com.dordara.mofish.models.intel.ParameterCallBack;
import com.dordara.mofish.models.presenter.AsyncReadInfoPresenter;
import com.dordara.mofish.models.presenter.UserLoginPresenter;
import com.dordara.mofish.ui.dialogView.DialogSelectGuoHao;
import com.dordara.mofish.ui.read.manager.ObservableManager;
import com.dordara.mofish.ui.read.manager.OkHttpClientManager;
import com.dordara.mofish.ui.read.manager.SettingManager;
import com.dordara.mofish.ui.thridLogin.LoginApi;
import com.dordara.mofish.ui.thridLogin.OnLoginListener;
import com.dordara.mofish.ui.view.CustomLinkMovementMethod;
import com.dordara.mofish.util.ACache;
import com.dordara.mofish.util.CacheUtil;
import com.dordara.mofish.util.FileUtils;
import com.dordara.mofish.util.LanguageEvnUtils;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.ReportPointUtils;
import com.dordara.mofish.util.SpUtil;
import com.dordara.mofish.util.ToastUtils;
import com.dordara.mofish.util.ValidateUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码登录
 */
public class LoginCodeActivity extends BaseAppActivity implements IUserView {
    /**
     * Agreement checkbox. Its text also carries the two clickable links built in initView, and its
     * checked state gates sending a code and both third-party logins.
     */
    @BindView(R.id.checkbox)
    AppCompatCheckBox checkbox;
    /**
     * Its selected state follows the phone length and the checkbox. A click still reaches
     * getSmsCode whatever that state is, and getSmsCode repeats its own checks.
     */
    @BindView(R.id.tv_to_smscode)
    RelativeLayout tvToSmscode;
    /**
     * Holds "+" plus a code. getSmsCode passes this text as is, so getCode sends the plus sign:
     * "+86" and "13800000000" become "+8613800000000".
     */
    @BindView(R.id.tv_country_code)
    TextView tv_country_code;
    /**
     * Hint shown for 2 seconds when an action needs the agreement checkbox and it is unchecked.
     */
    @BindView(R.id.tv_tips)
    ImageView tv_tips;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_phone_login)
    EditText etPhoneLogin;
    @BindView(R.id.iv_clear_phone_num)
    ImageView ivClearPhoneNum;
    @BindView(R.id.rl_base_title)
    RelativeLayout rl_base_title;
    private AsyncReadInfoPresenter asyncReadInfoPresenter;
    private LoginWayTable loginWayTable;
    private User loginSuccessUser = null;//登陆成功的用户 如果是失败就为null
    /**
     * Set in onCreate and used as the Context for some intents and for the third-party login call.
     */
    public static LoginCodeActivity instance;
    /**
     * The w-fields and token below are filled only by setWeChatInfo and read only by setUserData
     * when it builds a LoginWay.
     */
    private String wGenderString;//性别
    private String wUsername;//用户名
    private String wOpenId;//openId
    private String wUnionId;// unionId
    private String wProfileUrl;//图片地址
    private int loginType = 0;// 1 手机号登陆 2 微信登陆 3是qq登陆 4 微博登陆
    private UserLoginPresenter userLoginPresenter;
    /**
     * Copied into the LoginWay only for login type 3.
     */
    private String token;
    private UserTable userTable;
    /**
     * Read from the "bundle_logined_go" extra and forwarded unchanged to SmsCodeActivity.
     */
    private String loginedGo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, so it is in place when the layout is inflated.
        BackgroundLibrary.inject2(this);
        disPgsLoading();
        instance = this;
        setContentView(R.layout.activity_login_new);
        // Must come before initView, which uses every bound view.
        ButterKnife.bind(this);
        userLoginPresenter = new UserLoginPresenter(this);
        asyncReadInfoPresenter = new AsyncReadInfoPresenter(this);
        userTable = new UserTable(this);
        // Opened here because setUserData inserts into this table later.
        userTable.open();
        loginWayTable = new LoginWayTable(this);
        initView();

        // Reports a page-exposure event for the phone-login child page.
        HashMap<String, Object> map = new HashMap<>();
        map.put("item_type", "show");//展示仅在页面曝光时触发,btn点击时触发
        map.put("child_page", "phonelogin");
        ReportPointUtils.umPoint("my", map);
    }


    private void initView() {
        // Defaults to "+86". In the non-Google environment the view is hidden, but it keeps this
        // text, and that text is still prefixed to the number in getCode.
        tv_country_code.setText("+86");

        if (LanguageEvnUtils.app_environment_google) {
            tv_country_code.setVisibility(View.VISIBLE);
        } else {
            tv_country_code.setVisibility(View.GONE);
        }

        loginedGo = getIntent().getStringExtra("bundle_logined_go");
        rl_base_title.setBackgroundResource(R.color.white_fd);
        tv_title.setText(getResources().getString(R.string.phone_num_login));
        // Builds the checkbox text as the consent prefix, an underlined user-agreement link, a
        // joining word and an underlined privacy-policy link. Each setClickSpan applies to the
        // segment appended just before it.
        SpanUtils.with(checkbox).append(getResources().getString(R.string.login_agree))
                .append(getResources().getString(R.string.user_agreement)).setUnderline().setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ((TextView) widget).setHighlightColor(Color.TRANSPARENT);    //必须要加，否则设置点击事件后背景为高亮色
                startWeb(UrlConstant.USER_AGREMENT);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link in the main colour instead of the default link colour.
                ds.setColor(ContextCompat.getColor(LoginCodeActivity.this, R.color.main_color));
            }
        })
                .append(getResources().getString(R.string.and))
                .append(getResources().getString(R.string.privacy_policy_str)).setUnderline()
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        startWeb(UrlConstant.PRIVACY);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ContextCompat.getColor(LoginCodeActivity.this, R.color.main_color));
                    }
                })
                .create();

        etPhoneLogin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon becomes INVISIBLE rather than GONE, so the layout does not shift
                // as the field empties.
                if (TextUtils.isEmpty(s)) {
                    ivClearPhoneNum.setVisibility(View.INVISIBLE);
                } else {
                    ivClearPhoneNum.setVisibility(View.VISIBLE);
                }

                // Only length is checked here, not format. Ten digits or twelve digits leave the
                // button unselected, and any eleven characters select it once the box is checked.
                if (!checkbox.isChecked() || s.length() != 11) {
                    tvToSmscode.setSelected(false);
                    return;
                } else {
                    tvToSmscode.setSelected(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Without a link movement method, the ClickableSpans in the checkbox text would not
        // receive taps.
        checkbox.setMovementMethod(CustomLinkMovementMethod.getInstance());
        checkbox.setHighlightColor(getResources().getColor(android.R.color.transparent));
        // Applies the same rule as the text watcher from the checkbox side, so checking first or
        // typing first ends in the same selected state.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                String mobile = etPhoneLogin.getText().toString();
                if (isChecked && !TextUtils.isEmpty(mobile) && mobile.length() == 11) {
                    tvToSmscode.setSelected(true);
                } else {
                    tvToSmscode.setSelected(false);
                }

            }
        });

    }


    /**
     * The switch below compares against R.id constants. A view reaches its case only if its id is
     * among those listed in this annotation.
     */
    @OnClick({2131297065, 2131296614, 2131298930, 2131298081, 2131298463, 2131298462, 2131298457, 2131298152,
            2131298447, 2131298732})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                // Back from here: if MainActivity is not running, the signed-in user is cleared
                // and either MainActivity (when the other-login flag is set, which is then reset)
                // or LinkViewDialogActivity is opened. The screen always finishes.
                if (!MyApp.isActivityExist(MainActivity.class)) {
                    MyApp.user = null;
                    if (AppBean.isOtherLogin) {
                        AppBean.isOtherLogin = false;// 恢复
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getApplicationContext(), LinkViewDialogActivity.class);
                        startActivity(intent);
                    }
                }
                finish();
                break;
            case R.id.tab_account:
                // Passes the "source" extra on, so the account-login screen can report where the
                // login came from.
                startActivity(new Intent(instance, LoginAccountActivity.class).putExtra("source", getIntent().getStringExtra("source")));
                break;
            case R.id.register:
                Intent intent = new Intent();
                intent.setClass(this, RegistersActivity.class);
                startActivity(intent);
                break;
            case R.id.tab_wechat:
                // The WeChat-installed check comes first. Without WeChat the method returns after
                // a toast and never looks at the checkbox.
                IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
                if (!api.isWXAppInstalled()) {
                    ToastUtils.showSingleToast(getResources().getString(R.string.instanll_wechat_app));
                    return;
                }
                if (checkbox.isChecked()) {
                    // The loading shown here is hidden by userFail, netError, the binding branch
                    // of userSuccess, or onResume when the user returns from the third-party app.
                    showCustomLoading(null);
                    login(Wechat.NAME);
                } else {
                    // A hide is scheduled only when the tip is not already visible. Repeated taps
                    // during the 2 seconds therefore add no extra delayed runnables.
                    if(tv_tips.getVisibility() != View.VISIBLE){
                        tv_tips.setVisibility(View.VISIBLE);

                        tv_tips.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tv_tips.setVisibility(View.INVISIBLE);
                            }
                        },2000);
                    }
                }
                break;
            case R.id.tab_qq:
                // Same flow as WeChat, but with no check that an app is installed.
                if (checkbox.isChecked()) {
                    showCustomLoading(null);
                    login(QQ.NAME);
                } else {
                    if(tv_tips.getVisibility() != View.VISIBLE){
                        tv_tips.setVisibility(View.VISIBLE);

                        tv_tips.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tv_tips.setVisibility(View.INVISIBLE);
                            }
                        },2000);
                    }
                }
                break;
            case R.id.checkbox:
                // Any tap on the box hides the tip right away.
                tv_tips.setVisibility(View.INVISIBLE);

                String mobile = etPhoneLogin.getText().toString();
                // Stricter than the text watcher: the number must also pass ValidateUtil.isMobile,
                // not just have eleven characters.
                if (TextUtils.isEmpty(mobile) || !ValidateUtil.isMobile(mobile) || !checkbox.isChecked()) {
                    tvToSmscode.setSelected(false);
                    return;
                } else {
                    tvToSmscode.setSelected(true);
                }
                break;
            case R.id.iv_clear_phone_num:
                // Setting empty text fires the watcher, which hides the clear icon and deselects
                // the send button.
                etPhoneLogin.setText("");
                KeyboardUtils.showSoftInput(this);
                break;

            case R.id.tv_to_smscode:
                getSmsCode();
                break;

            case R.id.tv_country_code:
                final DialogSelectGuoHao dialogSelectGuoHao = DialogSelectGuoHao.newInstance();
                dialogSelectGuoHao.setCountryCode(new DialogSelectGuoHao.ISelectCountryCode() {
                    @Override
                    public void selectCountry(String code) {
                        // The dialog returns the code without a plus sign, so one is added here to
                        // match the "+86" form.
                        tv_country_code.setText("+" + code);
                    }
                });
                dialogSelectGuoHao.show(getSupportFragmentManager(), "");
                break;

            default:
        }
    }

    /**
     * Checks run in order: an empty number gives a toast, an unchecked box gives the tip, and a
     * number that fails isMobile gives a toast. Only after all of these does getCode run, with the
     * displayed country code and the raw number.
     */
    private void getSmsCode() {
        String phoneNum = etPhoneLogin.getText().toString();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showSingleToast(getResources().getString(R.string.input_phone_number));
        } else {
            if (!checkbox.isChecked()) {
                if(tv_tips.getVisibility() != View.VISIBLE){
                    tv_tips.setVisibility(View.VISIBLE);

                    tv_tips.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tv_tips.setVisibility(View.INVISIBLE);
                        }
                    },2000);
                }
            } else {
                if (TextUtils.isEmpty(phoneNum) || !ValidateUtil.isMobile(phoneNum)) {
                    ToastUtils.showSingleToast(getResources().getString(R.string.input_correct_mobile_number));
                } else {
                    getCode(tv_country_code.getText().toString(), phoneNum);
                }
            }
        }
    }

    /**
     * Alternative request through HttpManager that wraps its own loading dialog. On success it
     * opens SmsCodeActivity with only the phone and the redirect extra, without the country code
     * or source.
     */
    private void getCode2(final String phoneNum) {
        HttpManager.getInstance().getCode(phoneNum, new DialogObserver<Object>(this) {

            @Override
            public void onStart() {
                showCustomLoading(null);
            }

            @Override
            public void onBaseComplete() {
                disCustomLoading();
            }

            @Override
            public void onSuccess(Object responseModel, String msg) {
                Intent intent = new Intent(LoginCodeActivity.this, SmsCodeActivity.class);
                intent.putExtra("phone", phoneNum);
                intent.putExtra("bundle_logined_go", loginedGo);
                startActivity(intent);
            }

            @Override
            public void onFailMessage(int code, String msg) {
                ToastUtils.showSingleToast(msg);
            }
        });
    }

    private void getCode(final String countryCode, final String phoneNum2) {
        // For example "+86" and "13800000000" give "+8613800000000". This combined form is the one
        // signed and sent.
        final String phoneNum = countryCode + phoneNum2;

        // With no network the method returns silently; it only hides any loading that is showing.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            disCustomLoading();
            return;
        }
        // 再请求短信登陆接口
        final String[] loginurl = {""};
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String s) {
                loginurl[0] = s;
            }
        }, UrlConstant.SMSCODE);
        MapUtil.putKeyValue(map, new String[]{"mobile", phoneNum});
        // The MD5 signature covers the sorted parameters, the key and the API path. It is then put
        // into the template's format placeholder.
        String value = MapUtil.getValueKeyStringMd5(map, "YOUR_SIGN_KEY", "user/phone_send_code");
        loginurl[0] = String.format(loginurl[0], value);
        OkHttpClientManager.getInstance();
        // The parameters are posted after removeBaseKey strips the base keys from the map.
        OkHttpClientManager.postAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                disCustomLoading();
            }

            @Override
            public void onResponse(String response) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    String msg = jsonObject.get("msg").toString();
                    // code is compared as a string, so a numeric 200 and a string "200" both match
                    // after toString.
                    String code = jsonObject.get("code").toString();

                    // The next screen gets the number without its prefix in "phone" and the prefix
                    // alone in "code", so it can rebuild the full number.
                    if (code.equals("200")) {
                        Intent intent = new Intent(LoginCodeActivity.this, SmsCodeActivity.class);
                        intent.putExtra("bundle_logined_go", loginedGo);
                        intent.putExtra("phone", phoneNum2);
                        intent.putExtra("code", countryCode);
                        intent.putExtra("source", getIntent().getStringExtra("source"));
                        startActivity(intent);
                    } else {
                        ToastUtils.showSingleToast(msg);
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON only logs here. The user sees no message, and
                    // finally still hides the loading.
                    e.printStackTrace();
                } finally {
                    disCustomLoading();
                }
            }
        }, MapUtil.removeBaseKey(map));
    }

    /**
     * 登陆成功
     */
    @Override
    public void userSuccess(User user, int loginType) {

        // Binding is forced only for third-party logins (loginType is not 1) of a user who is
        // unbound ("0") and new ("1"). Example: a first-time WeChat user, type 2, goes to
        // PhoneUpdateActivity with the user, the new-user flag and the type, and nothing is stored
        // here yet.
        if (loginType != 1 && user.getIsbind().equals("0") && user.getNewuser().equals("1")) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("newuser", user.getNewuser());
            bundle.putSerializable("user", user);
            bundle.putInt("loginType", loginType);
            intent.putExtras(bundle);
            intent.setClass(instance, PhoneUpdateActivity.class);
            startActivity(intent);
            disCustomLoading();
        } else {
            setUserData(user, loginType);
        }
    }

    /**
     * 成功实体之后操作
     *
     * @param user
     */
    public void setUserData(User user, int loginType) {
        // Kept in the field so handler can choose the login report type after this method returns.
        this.loginType = loginType;
        //读取本地数据
        if (MyApp.user == null) {
            // Reading info is synced only when nobody is signed in yet; when switching from an
            // existing user, outLogin clears local data instead.
            asyncReadInfoPresenter.asncReaderInfo(user.getUserid());
        }
        ACache.get(this).remove("loginType");
        LoginWay loginWay = new LoginWay();
        // Types 2, 3 and 4 copy the saved profile fields. Only type 2 stores the unionid and only
        // type 3 stores the token. Any other type inserts a LoginWay with none of these fields
        // set.
        if (loginType == 2) {
            loginWay.setLoginWay(2);
            loginWay.setSex(wGenderString);
            loginWay.setNickname(wUsername);
            loginWay.setOpenid(wOpenId);
            loginWay.setLogo(wProfileUrl);
            loginWay.setUnionid(wUnionId);
        } else if (loginType == 3) {
            loginWay.setLoginWay(3);
            loginWay.setSex(wGenderString);
            loginWay.setNickname(wUsername);
            loginWay.setOpenid(wOpenId);
            loginWay.setLogo(wProfileUrl);
            loginWay.setToken(token);
        } else if (loginType == 4) {
            loginWay.setLoginWay(4);
            loginWay.setSex(wGenderString);
            loginWay.setNickname(wUsername);
            loginWay.setOpenid(wOpenId);
            loginWay.setLogo(wProfileUrl);
        }
        loginWayTable.insertLoginWay(loginWay);

        userTable.insertUser(user);

        SpUtil.getInstance().remove("readmin");

        // Must be set before outLogin, because handler reads this field for MyApp.user and for the
        // binding check.
        loginSuccessUser = user;

        // 清除和保存数据数据 和数据库辅助配置
        outLogin();
    }

    /**
     * 退出时初始化
     */
    private void outLogin() {
        // With no current user there is nothing to clear, so message 1 is sent at once on the
        // calling thread.
        if (MyApp.user == null) {
            // 事件
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
            return;
        }
        // 退出取消阅读进度保存
        new Thread() {

            @Override
            public void run() {
                try {
                    // Each entry under the book folder is treated as a book id, and its reading
                    // progress and paid-chapter marks are removed.
                    File fileBook = new File(Constants.PATH_DATA + "/book");
                    if (fileBook.isDirectory()) {
                        File[] fil = fileBook.listFiles();
                        for (File f : fil) {
                            SettingManager.getInstance().removeReadProgress(f.getName());
                            SettingManager.getInstance().remoeNeedMoneyChapter(f.getName());
                            if (f.isDirectory()) {

                                File[] fil2 = f.listFiles();

                                for (File f2 : fil2) {
                                    // The chapter id is the file name up to the first dot, e.g.
                                    // "123.txt" gives "123". A name with no dot makes substring
                                    // throw, and the catch below then ends the loop.
                                    String chapterId = f2.getName().substring(0,
                                            f2.getName().indexOf('.'));
                                    SettingManager.getInstance().removeCurrentNosubeanDb(f.getName(), chapterId, LoginCodeActivity.this);
                                }
                            }
                        }
                    }
                    // After the per-book settings are removed, the cache is cleared and the whole
                    // data folder is deleted.
                    CacheUtil.removeAll(LoginCodeActivity.this);// 清除缓存

                    // 删除文件
                    FileUtils.deleteFileOrDirectory(new File(Constants.PATH_DATA));
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    // Message 1 is also sent on failure, so the login still completes even if
                    // clearing local data fails.
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Created with the no-argument constructor while the activity is built, so messages run on the
     * main thread, which is needed for the UI work below.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Message 1 is the only message handled. It makes the stored user the signed-in
                // user before any listener is notified.
                MyApp.user = loginSuccessUser;
                // 事件
                ObservableManager.newInstance().notify("ReadActivity", 0);
                // 书架刷新
                ObservableManager.newInstance().notify("BookShelfFragment", "userSuccess", MyApp.user.getUserid());
                // The cartoon screen is notified only when this screen was opened with a non-empty
                // "source" extra.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("source"))) {
                    ObservableManager.newInstance().notify("CartoonActivity", "LoginActivitynotify");
                }
                ObservableManager.newInstance().notify("AccountFragment", true);
                ObservableManager.newInstance().notify("", "userdata");
                // 发送event事件
                EventBus.getDefault().post(new EventBeanLoginUserSuc());
                SpUtil.getInstance().remove("OneShouchang");
                // 读取时长
                AppBean.time = 0;

                // When MainActivity is not running, every activity is closed and a new entry
                // screen is opened. It carries the user's registration and login messages as
                // extras.
                if (!MyApp.isActivityExist(MainActivity.class)) {
                    disCustomLoading();

                    MyApp.closeAll();
                    Intent intent = new Intent();
                    intent.putExtra("msg1", MyApp.user.getRegMsg());
                    intent.putExtra("loginMsg", MyApp.user.getLoginMsg());
                    if (AppBean.isOtherLogin) {
                        AppBean.isOtherLogin = false;//恢复
                        intent.setClass(LoginCodeActivity.this, MainActivity.class);
                    } else {
                        intent.setClass(LoginCodeActivity.this, LinkViewDialogActivity.class);
                    }
                    startActivity(intent);
                }
                // Type 4 reports Weibo, type 3 reports QQ, and every other type, including phone
                // login, reports the WeChat login type.
                if (loginType == 4) {
                    getactivity(AppBean.type_login_weibo);
                } else if (loginType == 3) {
                    getactivity(AppBean.type_login_qq);
                } else {
                    getactivity(AppBean.type_login_wechat);
                }
                finish();

                // 未绑定手机号的老用户跳转绑定手机号
                if ((loginSuccessUser.getIsbind()).equals("0")) {
                    if ((loginSuccessUser.getNewuser()).equals("0")) {
                        Intent intent = new Intent(instance, PhoneUpdateActivity.class);
                        startActivity(intent);
                    }
                }
            }
        }
    };

    @Override
    public String curClassName() {
        return "手机号登录";
    }

    /**
     * Hides the loading from a third-party login before showing the failure text.
     */
    @Override
    public void userFail(String msg) {
        disCustomLoading();
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void netError(String msg) {
        disCustomLoading();
        ToastUtils.showSingleToast(msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any loading left from a third-party login when the user comes back to this
        // screen.
        disCustomLoading();
    }

    /**
     * 拿到微信参数
     */
    public void setWeChatInfo(String wGenderString, String wUsername, String wOpenId, String wProfileUrl, String wUnionId, String token) {
        // These values are read only by setUserData, so they must be set before userSuccess
        // reaches it for login types 2 to 4.
        this.wGenderString = wGenderString;
        this.wUsername = wUsername;
        this.wOpenId = wOpenId;
        this.wProfileUrl = wProfileUrl;
        this.wUnionId = wUnionId;
        this.token = token;
    }

    /**
     * 三方登陆
     *
     * @param platform
     */
    private void login(String platform) {
        // LoginApi is given the presenter, which presumably reports the result back to this view
        // through userSuccess, userFail or netError.
        LoginApi api = new LoginApi(userLoginPresenter);
        //设置登陆的平台后执行登陆的方法
        api.setPlatform(platform);
        // Both hooks just return true and do no work of their own.
        api.setOnLoginListener(new OnLoginListener() {
            @Override
            public boolean onLogin(String accessToken, HashMap<String, Object> res) {
                return true;
            }

            @Override
            public boolean onRegister(Object user) {
                return true;
            }
        });
        api.login(instance);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Mirrors the back button, but finish is called only when MainActivity is not running.
            // Otherwise the default back handling from super closes the screen.
            if (!MyApp.isActivityExist(MainActivity.class)) {
                MyApp.user = null;
                if (AppBean.isOtherLogin) {
                    AppBean.isOtherLogin = false;//恢复
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), LinkViewDialogActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
