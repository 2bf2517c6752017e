/*
 * Runs the username-and-password sign-in screen. Two text watchers enable the sign-in button only
 * while both fields hold text. A tap validates the input, requires the agreement checkbox and
 * posts a signed request carrying the MD5 of the password. A reply with code 200 becomes a User,
 * which userSuc saves to the local LoginWay and User tables before outLogin decides whether cached
 * reading data must be wiped on a worker thread. Every path out of outLogin sends message 1 to the
 * handler, which publishes the user, notifies observers, opens the next screen and finishes this
 * activity.
 */
package com.dordara.mofish.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.google.gson.Gson;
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
import com.dordara.mofish.ui.view.CustomLinkMovementMethod;
import com.dordara.mofish.util.ACache;
import com.dordara.mofish.util.CacheUtil;
import com.dordara.mofish.util.FileUtils;
import com.dordara.mofish.util.MD5;
import com.dordara.mofish.util.MapUtil;
import com.dordara.mofish.util.NetType;
import com.dordara.mofish.util.NetUtils;
import com.dordara.mofish.util.SpUtil;
import com.dordara.mofish.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginAccountActivity extends BaseAppActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.confirm_passowrd_look_image)
    ImageView confirmPassowrdLookImage;
    @BindView(R.id.email_sign_in_button)
    TextView emailSignInButton;
    @BindView(R.id.checkbox)
    AppCompatCheckBox checkbox;
    private Context mContext;
    private Gson gson = new Gson();
    private AsyncReadInfoPresenter asyncReadInfoPresenter;
    private LoginWayTable loginWayTable;
    private UserTable userTable;
    /**
     * Tracks whether the password is shown in plain text; it starts false to match the field's
     * masked state and flips on each tap of the eye icon.
     */
    private boolean isPassword2Show = false;
    /**
     * Current lengths of the phone and password fields. Each watcher updates its own count and
     * reads the other, so together they decide whether the button is enabled.
     */
    private int userNameCount = 0;
    private int passWorldCount = 0;
    /**
     * Hands the parsed user from userSuc to the handler, so it must be assigned before outLogin
     * sends message 1.
     */
    private User loginSuccessUser;
    /**
     * Kept from goLogin so userSuc can record the typed username in the login-way table after the
     * asynchronous reply arrives.
     */
    private String phoneTxt;
    private String passwordTxt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_account);
        mContext = this;
        ButterKnife.bind(this);
        disPgsLoading();
        asyncReadInfoPresenter = new AsyncReadInfoPresenter(mContext);
        loginWayTable = new LoginWayTable(mContext);
        userTable = new UserTable(mContext);
        // Starts the button with the same background the watchers apply when a field is empty,
        // since both fields begin blank.
        emailSignInButton.setBackgroundResource(R.drawable.shape_prgress_sel_circle_anye);
        initView();
    }

    private void initView() {
        tv_title.setText("账号密码登录");
        confirmPassowrdLookImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPassword2Show = !isPassword2Show;
                if (isPassword2Show) {
                    confirmPassowrdLookImage.setImageResource(R.mipmap.register_look_password);
                    //密码可见
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    confirmPassowrdLookImage.setImageResource(R.mipmap.register_password_look_icon);
                    //密码不可见
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text. The guard skips this step for an empty field.
                if (!TextUtils.isEmpty(password.getText().toString())) {
                    password.setSelection(password.getText().toString().length());
                }
            }
        });
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length of the text after the change. For example, phone "1" with an empty
                // password keeps the button disabled; typing one password character enables it.
                userNameCount = s.length();
                if (userNameCount > 0 && passWorldCount > 0) {
                    emailSignInButton.setEnabled(true);
                    emailSignInButton.setBackgroundResource(R.drawable.shape_gender_anye);
                } else {
                    emailSignInButton.setEnabled(false);
                    emailSignInButton.setBackgroundResource(R.drawable.shape_prgress_sel_circle_anye);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                passWorldCount = s.length();
                if (userNameCount > 0 && passWorldCount > 0) {
                    emailSignInButton.setEnabled(true);
                    emailSignInButton.setBackgroundResource(R.drawable.shape_gender_anye);
                } else {
                    emailSignInButton.setEnabled(false);
                    emailSignInButton.setBackgroundResource(R.drawable.shape_prgress_sel_circle_anye);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Builds the checkbox label from a prefix, an underlined agreement link, a joiner and an
        // underlined privacy link. Each link opens startWeb with its own URL and is drawn in the
        // same colour.
        SpanUtils.with(checkbox)
                .append(getResources().getString(R.string.login_agree))
                .append(getResources().getString(R.string.user_agreement))
                .setUnderline()
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        startWeb(UrlConstant.USER_AGREMENT);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ContextCompat.getColor(LoginAccountActivity.this, R.color.black_CB));
                    }
                })
                .append(getResources().getString(R.string.and))
                .append(getResources().getString(R.string.privacy_policy_str))
                .setUnderline()
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        startWeb(UrlConstant.PRIVACY);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ContextCompat.getColor(LoginAccountActivity.this, R.color.black_CB));
                    }
                })
                .create();
        // The custom movement method lets the clickable spans receive taps. The transparent
        // highlight stops a coloured block from appearing behind a pressed link.
        checkbox.setMovementMethod(CustomLinkMovementMethod.getInstance());
        checkbox.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * The checkbox id is bound here but falls to the default case, so tapping it only toggles its
     * checked state.
     */
    @OnClick({R.id.email_sign_in_button, R.id.login_problem, R.id.tv_phone_login, R.id.rl_back, R.id.checkbox})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.email_sign_in_button:
                goLogin();
                break;
            case R.id.login_problem:
                Intent intent = new Intent();
                intent.setClass(mContext, FindPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_phone_login:
                // Switches to code login and finishes this screen, so Back does not return to it.
                startActivity(new Intent(mContext, LoginCodeActivity.class));
                finish();
                break;
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }


    private void goLogin() {
        phoneTxt = phone.getText().toString();
        passwordTxt = password.getText().toString();
        if (TextUtils.isEmpty(phoneTxt)) {
            ToastUtils.showSingleToast(getString(R.string.error_field_required));
            return;
        }
        // The password must be at least six characters: "12345" is rejected, "123456" passes.
        if (TextUtils.isEmpty(passwordTxt) || passwordTxt.length() <= 5) {
            ToastUtils.showSingleToast(getString(R.string.error_invalid_password));
            return;
        }
        if (!checkbox.isChecked()) {
            ToastUtils.showSingleToast("请先阅读并同意协议");
            return;
        }
        // A stored read-time value, "0" when none is saved. It is sent as readTime and removed
        // from storage in userSuc after a successful login.
        String readmin = SpUtil.getInstance().getString("readmin", "0");
        showCustomLoading(null);
        // Only the MD5 of the password is sent. The loginType 1 marks this as an account login,
        // which userSuc checks.
        login(phoneTxt, MD5.md5(passwordTxt), readmin, 1);
    }



    /**
     * loginType 1账号登录
     *
     * @param username
     * @param password
     * @param readTime
     * @param loginType
     */
    public void login(String username, String password, String readTime, final int loginType) {
        // With no network the loader is hidden and the method returns without any message to the
        // user.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            disCustomLoading();
            return;
        }


        // A one-element array lets the anonymous callback write the URL template into a variable
        // the enclosing method can still read.
        final String[] loginurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrlParameter) {
                loginurl[0] = commonUrlParameter;
            }
        }, UrlConstant.LOGIN);
        MapUtil.putKeyValue(map, new String[]{
                "username", username,
                "password", password,
                "merge_data", Constants.LOGIN_TOURISTS_MERGE,
                "readTime", readTime,
        });
        // The signature is computed over the sorted parameter map, then formatted into the URL
        // template, so the parameters must all be added before this line.
        String md5 = MapUtil.getValueKeyStringMd5(map, "YOUR_SIGN_KEY", "user/login");
        loginurl[0] = String.format(loginurl[0], md5);
        // The body is the map returned by removeBaseKey. The result callback reports back through
        // disCustomLoading and userSuc.
        OkHttpClientManager.getInstance().postAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A network failure only hides the loader; no message is shown.
                disCustomLoading();
            }

            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // msg is read before code is checked, so a reply without "msg" throws
                    // JSONException. The catch prints it and the finally still hides the loader.
                    String msg = jsonObject.get("msg").toString();
                    if (jsonObject.get("code").toString().equals("200")) {
                        String data = jsonObject.get("data").toString();
                        // This local shadows the field of the same name; the field is assigned
                        // later, in userSuc.
                        User loginSuccessUser = gson.fromJson(data, User.class);
                        userSuc(loginSuccessUser, loginType);
                    } else {
                        ToastUtils.showSingleToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs for success, server error and parse error alike, so the loader is
                    // always hidden once a reply arrives.
                    disCustomLoading();
                }

            }

        }, MapUtil.removeBaseKey(map));


    }

    /**
     * Closes the other login screens first, so that after success none of them stays on the back
     * stack.
     */
    private void userSuc(final User user, int loginType) {
        if (LoginCodeActivity.instance != null) {
            LoginCodeActivity.instance.finish();
        }
        if (LoginActivity.instance != null) {
            LoginActivity.instance.destory();
        }
        // Applies only to non-account logins where a new, unbound user must go to
        // PhoneUpdateActivity first. Calls from goLogin pass 1, so they skip this branch.
        if (loginType != 1
                && user.getIsbind().equals("0") && user.getNewuser().equals("1"))
        //判断此用户是否是第一次登录(短信登录情况下)
        {

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("newuser", user.getNewuser());
            bundle.putSerializable("user", user);
            bundle.putInt("loginType", loginType);
            intent.putExtras(bundle);
            intent.setClass(mContext, PhoneUpdateActivity.class);
            startActivity(intent);
            disCustomLoading();
            return;
        }


        // Reader info is fetched only when no user is held in the session yet.
        if (MyApp.user == null) {
            asyncReadInfoPresenter.asncReaderInfo(user.getUserid());
        }
        ACache.get(mContext).remove("loginType");
        LoginWay loginWay = new LoginWay();
        // Records the typed username with way 1, the same value goLogin passes as loginType.
        loginWay.setUsername(phoneTxt);
        loginWay.setLoginWay(1);

        loginWayTable.insertLoginWay(loginWay);
        userTable.insertUser(user);

        // Clears the stored read-time so it is not sent again on a later login.
        SpUtil.getInstance().remove("readmin");
        loginSuccessUser = user;
        outLogin();
    }


    /**
     * Created during construction on the main thread, so messages sent from outLogin's worker
     * thread are handled on the UI thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Publishes loginSuccessUser as the session user before any observer is notified,
            // since the later notifications read MyApp.user.
            if (msg.what == 1) {
                MyApp.user = loginSuccessUser;
                ObservableManager.newInstance().notify("ReadActivity", 0);
                ObservableManager.newInstance().notify("BookShelfFragment", "userSuccess",
                        MyApp.user.getUserid());
                // The CartoonActivity observer is notified only when this activity was started
                // with a non-empty "source" extra.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("source"))) {
                    ObservableManager.newInstance().notify("CartoonActivity",
                            "LoginActivitynotify");
                }
                ObservableManager.newInstance().notify("AccountFragment", true);
                ObservableManager.newInstance().notify("", "userdata");//登录回调刷新
                SpUtil.getInstance().remove("OneShouchang");
                AppBean.time = 0;
                // When MainActivity is not alive, all activities are closed and a new entry screen
                // is started with the registration and login messages. MainActivity opens if
                // isOtherLogin was set, and that flag is reset; otherwise LinkViewDialogActivity
                // opens.
                if (!MyApp.isActivityExist(MainActivity.class)) {
                    disCustomLoading();
                    MyApp.closeAll();
                    Intent intent = new Intent();
                    intent.putExtra("msg1", MyApp.user.getRegMsg());
                    intent.putExtra("loginMsg", MyApp.user.getLoginMsg());
                    if (AppBean.isOtherLogin) {//其他关联登录到首页
                        AppBean.isOtherLogin = false;
                        intent.setClass(mContext, MainActivity.class);
                    } else {
                        intent.setClass(mContext, LinkViewDialogActivity.class);
                    }
                    startActivity(intent);

                }
                // 登录成功后设置合并模式置空
                Constants.LOGIN_TOURISTS_MERGE = "";
                // Posted after the merge mode is cleared, so subscribers see the finished login
                // state.
                EventBus.getDefault().post(new EventBeanLoginUserSuc());
                getactivity(AppBean.type_login);
                finish();

                // Runs after finish(). A user with isbind "0" and newuser "0" is still sent to
                // PhoneUpdateActivity.
                if (loginSuccessUser.getIsbind().equals("0") && loginSuccessUser.getNewuser().equals("0"))
                {
                    //未绑定手机号时进入绑定界面
                    startActivity(new Intent(mContext, PhoneUpdateActivity.class));
                }

            }
        }
    };

    //去除缓存数据回到默认的界面
    private void outLogin() {
        // 游客合并模式退出则恢复未登录状态
        if (MyApp.user != null && MyApp.user.getUserType() == 1
                && "merge".equals(Constants.LOGIN_TOURISTS_MERGE)) {
            // A type-1 session user under merge mode is dropped, so the login continues as if no
            // one had been signed in and skips the data wipe.
            MyApp.user = null;
        }
        // With no previous user there is no cached data to clear, so the handler is signalled at
        // once.
        if (MyApp.user == null) {
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
            return;
        }
        // Otherwise a previous user's data exists. A background thread clears each book's reading
        // progress, paid-chapter record and per-chapter entries, then all caches and the whole
        // data directory.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    File f = new File(Constants.PATH_DATA + "/book");
                    if (f.isDirectory()) {
                        for (File f1 : f.listFiles()) {
                            SettingManager.getInstance().removeReadProgress(f1.getName());
                            SettingManager.getInstance().remoeNeedMoneyChapter(f1.getName());
                            if (f1.isDirectory()) {
                                for (File f2 : f1.listFiles()) {
                                    String path = f2.getName();
                                    // The chapter key is the file name up to its first dot, so
                                    // "12.txt" becomes "12". A name with no dot makes substring
                                    // throw, which the catch below handles.
                                    int index = path.indexOf('.');
                                    path = path.substring(0, index);
                                    SettingManager.getInstance().removeCurrentNosubeanDb(f1.getName(), path,
                                            mContext);
                                }
                            }

                        }
                    }


                    CacheUtil.removeAll(mContext);
                    FileUtils.deleteFileOrDirectory(new File(Constants.PATH_DATA));

                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                    e.printStackTrace();
                }

            }
        };

        thread.start();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        gson=null;
    }

}
