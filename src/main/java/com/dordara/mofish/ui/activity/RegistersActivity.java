/*
 * Registers a new account from a phone number, SMS verification code, password, area code and
 * optional invite code. User input is validated here and handed to RegisterUserPresenter, which
 * reports back through the IRegisterVerifyCodeView callbacks at the end of the class. A successful
 * code request starts a countdown on the code button, driven by ScheduleUtil and shown through the
 * Handler field. A successful registration stores the user and login way in local tables, notifies
 * the bookshelf observer, opens PerfectDataActivity and closes this screen.
 */
package com.dordara.mofish.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.LoginWay;
import com.dordara.mofish.models.bean.User;
import com.dordara.mofish.models.db.LoginWayTable;
import com.dordara.mofish.models.db.UserTable;
import com.dordara.mofish.models.intel.IRegisterVerifyCodeView;
import com.dordara.mofish.models.presenter.RegisterUserPresenter;
import com.dordara.mofish.ui.dialogView.DialogHintView;
import com.dordara.mofish.ui.dialogView.GuoHaoDialogView;
import com.dordara.mofish.ui.read.manager.ObservableManager;
import com.dordara.mofish.util.ScheduleUtil;
import com.dordara.mofish.util.ToastUtils;

/**
 * Implements the presenter's view interface, so registration and verification-code results arrive
 * in userSuccess, userFail, verfiyCodeSuc and verfiyCodeFul.
 */
public class RegistersActivity extends BaseAppActivity implements IRegisterVerifyCodeView {

    @BindView(R.id.register_new_back)
    ImageView registerNewBack;  //返回
    @BindView(R.id.register_new_et_phoneNumber)
    EditText EtPhoneNumber;  //手机号
    @BindView(R.id.yanzhengma)
    TextView yanzhengma;
    @BindView(R.id.register_new_et_autoNumber)
    EditText registerNewEtAutoNumber;
    @BindView(R.id.register_new_tv_auto)
    TextView registerNewTvAuto; //获取验证码
    @BindView(R.id.register_new_et_pwd)
    EditText EtPwd;  //密码
    @BindView(R.id.register_new_openPwd)
    ImageView openPwd; //是否明文显示密码
    @BindView(R.id.register_new_invite)
    EditText registerNewInvite;  //邀请码
    @BindView(R.id.register_new_yaoqingma)
    TextView registerNewYaoqingma;

    @BindView(R.id.email_sign_in_button)
    TextView emailSignInButton; //注册按钮
    private Context mContext;
    /**
     * Created in onCreate, started by setTimer and stopped in onDestroy.
     */
    private ScheduleUtil scheduleUtil;

    @BindView(R.id.register_new_rl)
    RelativeLayout registerNewRl;
    @BindView(R.id.quhao)
    TextView quHao; //区号
    /**
     * Kept as fields because userSuccess needs the submitted username to save the login way after
     * the presenter replies.
     */
    private String mPassword;

    private UserTable userTable;
    private LoginWayTable loginWayTable;
    private String username;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disPgsLoading();
        mContext = RegistersActivity.this;
        loginWayTable = new LoginWayTable(this);
        userTable = new UserTable(this);
        loginWayTable.open();
        // The presenter is created before the views are bound, so a request can only start once
        // the user clicks, after binding is done.
        registerUserPresenter = new RegisterUserPresenter(this);
        setContentView(R.layout.activity_register_new_didi_two);
        // Must follow setContentView, because binding looks the annotated views up in the inflated
        // layout; it also wires the @OnClick handler below.
        ButterKnife.bind(this);
        scheduleUtil = new ScheduleUtil();
    }

    @SuppressLint("WrongConstant")
    @OnClick({R.id.email_sign_in_button, R.id.register_new_tv_auto, R.id.register_new_yaoqingma,
            R.id.register_new_openPwd, R.id.register_new_back, R.id.register_new_rl, R.id.quhao})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_new_back:
                finish();
                break;//返回按钮
            case R.id.email_sign_in_button://注册按钮

                addAcctorList("registview_registbuttonclick");
                String pwd = EtPwd.getText().toString().trim();
                // Only phone, code and password must be non-empty; the area code and invite code
                // are sent even when empty.
                if (!TextUtils.isEmpty(pwd)
                        && !TextUtils.isEmpty(EtPhoneNumber.getText().toString().trim())
                        && !TextUtils.isEmpty(registerNewEtAutoNumber.getText().toString().trim())) {
                    // Length is counted after trim, so "abc12" (5) is rejected while a
                    // 15-character password passes.
                    if (pwd.length() >= 6 && pwd.length() <= 15) {
                        // The loading indicator stays until userSuccess or userFail hides it.
                        showCustomLoading(null);
                        mPassword = pwd;
                        username = EtPhoneNumber.getText().toString().trim();
                        String verifyCode = registerNewEtAutoNumber.getText().toString().trim();
                        // The area code is whatever text the quHao view holds, set by the picker
                        // dialog in the quhao case.
                        String areaCode = quHao.getText().toString().trim();
                        String inviteCode = registerNewInvite.getText().toString().trim();
                        registerUserPresenter.register(username, mPassword, verifyCode, areaCode, inviteCode, 1);

                    } else {
                        ToastUtils.showSingleToast("密码由6-15个字母或数字组成!");
                    }


                } else {
                    ToastUtils.showSingleToast("密码由6-15个字母或数字组成!");
                }


                break;
            case R.id.register_new_openPwd://密码明文
                // A tag of "no" switches to plain text and sets "off"; any other tag, including
                // none, masks the password again and sets "no".
                if (openPwd.getTag() == "no") {
                    openPwd.setTag("off");
                    EtPwd.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    EtPwd.setSelection(EtPwd.getText().toString().length());//将光标移至文字末尾
                    openPwd.setImageResource(R.mipmap.register_look_password);

                } else {
                    openPwd.setTag("no");
                    EtPwd.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    EtPwd.setSelection(EtPwd.getText().toString().length());//将光标移至文字末尾
                    openPwd.setImageResource(R.mipmap.register_password_look_icon);
                }
                break;
            case R.id.register_new_yaoqingma:
                new DialogHintView(mContext).showDialog();
                break;

            case R.id.register_new_tv_auto://获取验证码
                addAcctorList("registview_getverifycode");
                if (!TextUtils.isEmpty(EtPhoneNumber.getText().toString().trim())) {
                    // Only the trimmed length is checked, so a 10- or 12-character entry gets the
                    // format toast and no request is sent.
                    if (EtPhoneNumber.getText().toString().trim().length() == 11) {
                        registerUserPresenter.getVerfiyCode(EtPhoneNumber.getText().toString().trim());
                    } else {
                        ToastUtils.showSingleToast("手机号格式错误,请重新输入...");
                    }


                } else {
                    ToastUtils.showSingleToast("手机号格式错误,请重新输入...");
                }

                break;
            case R.id.register_new_rl:
                // Tapping the background layout hides the soft keyboard for this window.
                InputMethodManager inputMethodManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            case R.id.quhao:
                GuoHaoDialogView guoHaoDialog = new GuoHaoDialogView(RegistersActivity.this);
                // The chosen text becomes the area code read at registration time.
                guoHaoDialog.setnextText(new GuoHaoDialogView.nextText() {
                    @Override
                    public void nextTextLisenter(String text) {
                        quHao.setText(text);
                    }
                });
                guoHaoDialog.showDialog();
                break;

        }
    }

    //刷新获取验证码
    private android.os.Handler handler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 1 shows arg1 as the countdown value and disables the button so no second code
            // can be requested, e.g. arg1 = 42 shows "42"; what 2 re-enables it with the original
            // label.
            switch (msg.what) {
                case 1:
                    registerNewTvAuto.setClickable(false);
                    registerNewTvAuto.setText(msg.arg1 + "");
                    break;
                case 2:
                    registerNewTvAuto.setClickable(true);
                    registerNewTvAuto.setText(getString(R.string.get_verify_code));
                    break;
            }

        }
    };

    //计时器
    private void setTimer() {
        // Passes the handler above, whose handleMessage reacts to what values 1 and 2.
        scheduleUtil.scheduleTime(handler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown when the activity is destroyed, after the superclass has run.
        scheduleUtil.stopScheduleTime();
    }

    private RegisterUserPresenter registerUserPresenter;


    @Override
    public void userSuccess(User user, int loginWay) {
        ToastUtils.showSingleToast("注册成功");
        // Exposes the new user app-wide through the static MyApp field.
        MyApp.user = user;
        //保存登录方式
        LoginWay loginWayy = new LoginWay();
        loginWayy.setUsername(username);
        loginWayy.setLoginWay(1);
        // Both tables are written before the loading indicator is hidden and the next screen
        // opens.
        loginWayTable.insertLoginWay(loginWayy);
        userTable.insertUser(user);

        disCustomLoading();
        //登录成功的话 刷新书架
        ObservableManager.newInstance().notify("BookShelfFragment", "userSuccess", Integer.valueOf(user.getUserid()));
        Intent intent = new Intent();
        intent.setClass(RegistersActivity.this, PerfectDataActivity.class);
        // The server's registration message is forwarded to PerfectDataActivity under the key
        // "msg1".
        intent.putExtra("msg1", user.getRegMsg());
        startActivity(intent);
        MyApp.closeMainAll(PerfectDataActivity.class);
        // Finishing after starting the next activity stops Back from returning to the form.
        finish();

    }

    @Override
    public void userFail(String msg) {

        ToastUtils.showSingleToast(msg);
        // Hides the indicator shown when the register button was pressed, so the form can be
        // resubmitted.
        disCustomLoading();
    }

    @Override
    public void verfiyCodeSuc(String msg) {

        // The countdown starts only after the presenter confirms the code was sent; a failure
        // leaves the button clickable.
        setTimer();
        ToastUtils.showSingleToast("验证码发送成功,请注意查收短信");

    }

    @Override
    public void verfiyCodeFul(String msg) {

        ToastUtils.showSingleToast(msg);
        disCustomLoading();
    }
}
