/*
 * Lets a user bind a phone number through a two-step flow handled by PhoneUpdatePersenter. First
 * the user requests a code with the number and a user id, and the presenter calls back into the
 * PhoneUpdateView methods. On success, ScheduleUtil drives a countdown on the code button through
 * handler messages. Then the bind button sends the number, code, area code, invite code and user
 * id. bindUserPhone receives the result, passes the intent's user to a login screen if one is
 * open, and closes the activity. The user id comes from the intent's user when one is given, and
 * from MyApp.user otherwise.
 */
package com.dordara.mofish.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.User;
import com.dordara.mofish.models.intel.PhoneUpdateView;
import com.dordara.mofish.models.presenter.PhoneUpdatePersenter;
import com.dordara.mofish.ui.dialogView.DialogHintView;
import com.dordara.mofish.ui.dialogView.GuoHaoDialogView;
import com.dordara.mofish.util.ScheduleUtil;
import com.dordara.mofish.util.ToastUtils;

@SuppressLint("WrongConstant")
public class PhoneUpdateActivity extends BaseAppActivity implements PhoneUpdateView {

    @BindView(R.id.phone_update_rl_back)
    RelativeLayout RlBack;
    @BindView(R.id.phone_update_et_phoneNumber)
    EditText EtPhoneNumber;
    @BindView(R.id.phone_update_tv_auto)
    TextView TvAuto;
    @BindView(R.id.phone_update_et_autoNumber)
    EditText EtAutoNumber;
    @BindView(R.id.email_sign_in_button)
    Button sendButton;
    @BindView(R.id.register_new_invite)
    EditText yaoqingma;
    @BindView(R.id.yaoqingmaRl)
    RelativeLayout yaoqingmaRl;
    @BindView(R.id.view3)
    View view3;
    /**
     * Set only when a code request passes the length check; the bind step reads the number again
     * from EtPhoneNumber.
     */
    private String phoneNum;
    private Context mContext;
    private PhoneUpdatePersenter updatePersenter;
    private ScheduleUtil scheduleUtil;
    @BindView(R.id.register_new_yaoqingma)
    TextView yaoqingmaTv;
    @BindView(R.id.quhao)
    TextView quhaoTv;
    private String newuser;
    /**
     * Non-null only when the intent carries a "user" extra. Its id then takes the place of
     * MyApp.user's, and after binding it is handed to a login screen.
     */
    private User user = null;
    /**
     * Defaults to 99 when the intent has no "loginType" extra; it is only passed on to
     * setUserData.
     */
    private int loginType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_update);
        mContext = this;
        disPgsLoading();
        // Must come after setContentView so the ids resolve, and before initGone, which touches
        // bound views.
        ButterKnife.bind(this);
        updatePersenter = new PhoneUpdatePersenter(this);
        scheduleUtil = new ScheduleUtil();
        newuser = getIntent().getStringExtra("newuser");
        user = (User) getIntent().getSerializableExtra("user");//有用户信息就是要去登陆，没有就是去重新验证信息
        newuser = getIntent().getStringExtra("newuser");
        loginType = getIntent().getIntExtra("loginType", 99);
        initGone();
    }

    private void initGone() {
        // A missing or empty "newuser" extra hides both the invite-code row and the view3 divider;
        // any other text shows them.
        if (TextUtils.isEmpty(newuser)) {
            yaoqingmaRl.setVisibility(View.GONE);
            view3.setVisibility(View.GONE);
        } else {
            yaoqingmaRl.setVisibility(View.VISIBLE);
            view3.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.phone_update_rl_back, R.id.phone_update_tv_auto, R.id.email_sign_in_button, R.id.register_new_yaoqingma, R.id.quhao})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone_update_rl_back://返回按钮
                finish();
                break;
            case R.id.phone_update_tv_auto://获取验证码
                addAcctorList("bindingphone_getverifycode");
                if (TextUtils.isEmpty(EtPhoneNumber.getText().toString().trim())) {
                    ToastUtils.showSingleToast("手机号不能为空");
                    return;
                }
                // Only an entry of exactly 11 characters after trimming is accepted; a
                // 10-character entry gets the format-error toast and no request is sent.
                if (EtPhoneNumber.getText().toString().trim().length() == 11) {
                    phoneNum = EtPhoneNumber.getText().toString().trim();
                    // The button is disabled before the request so it cannot be sent twice.
                    // sendBindPhoneCodeFul, Error, or the end of the countdown re-enable it.
                    TvAuto.setEnabled(false);
                    int u = 0;
                    // Without an intent user, MyApp.user must be non-null here or getUserid fails.
                    if (user == null) {
                        u = MyApp.user.getUserid();
                    } else {
                        u = user.getUserid();
                    }
                    updatePersenter.getVerfiyCode(phoneNum, u);
                } else {
                    ToastUtils.showSingleToast("手机号格式错误,请重新输入...");
                }
                break;
            case R.id.email_sign_in_button:
                // Bind only needs both fields to be non-empty. The 11-character rule is not
                // checked again here, and the invite code is read untrimmed and may be empty.
                if (TextUtils.isEmpty(EtPhoneNumber.getText().toString().trim()) || TextUtils.isEmpty(EtAutoNumber.getText().toString().trim())) {
                    ToastUtils.showSingleToast("请您填写正确信息");
                    return;
                }
                addAcctorList("bindingphone_bindbuttonclick");
                String codeStr = EtAutoNumber.getText().toString().trim();

                String phone = EtPhoneNumber.getText().toString().trim();
                // The area code is whatever text quhaoTv shows, which the picker dialog below may
                // have replaced.
                String quhao = quhaoTv.getText().toString().trim();
                String yaoqingmaStr = yaoqingma.getText().toString();
                int userId = 0;
                if (user == null) {
                    userId = MyApp.user.getUserid();
                } else {
                    userId = user.getUserid();
                }
                updatePersenter.getbindUserPhone(phone, codeStr, quhao, yaoqingmaStr, userId);
                break;
            case R.id.register_new_yaoqingma://邀请码点击
                new DialogHintView(mContext).showDialog();
                break;
            case R.id.quhao://区号选择
                GuoHaoDialogView giftDialog = new GuoHaoDialogView(this);
                // The picker's callback writes the chosen text straight into quhaoTv, so the next
                // bind sends it.
                giftDialog.setnextText(new GuoHaoDialogView.nextText() {
                    @Override
                    public void nextTextLisenter(String text) {
                        quhaoTv.setText(text);
                    }
                });
                giftDialog.showDialog();
                break;
        }
    }

    private void setTimer() {
        // ScheduleUtil posts to handler: what 1 for each countdown tick, and what 2 when the
        // countdown ends.
        scheduleUtil.scheduleTime(handler);
    }

    @Override
    public void sendBindPhoneCodeSuc(String message) {
        // The button stays disabled on success; from here the countdown decides when it returns.
        TvAuto.setEnabled(false);
        setTimer();
        ToastUtils.showSingleToast("验证码发送成功,请注意查收短信");
    }

    @Override
    public void sendBindPhoneCodeFul(String message) {
        // On failure the button is re-enabled at once so the user can ask for a code again.
        TvAuto.setEnabled(true);
        ToastUtils.showSingleToast(message);
    }

    @Override
    public void Error(String msg) {
        // Errors also re-enable the code button, because the request that disabled it has ended.
        TvAuto.setEnabled(true);
        ToastUtils.showSingleToast(msg);
    }

    /**
     * 绑定新手机号,登录
     */
    @Override
    public void bindUserPhone(String s) {
        // When a user was passed, the login completes in the live login screen that started it
        // (LoginCodeActivity, else LoginActivity). Either way the toast shows and the screen closes.
        if (user != null) {
            if (LoginCodeActivity.instance != null && !LoginCodeActivity.instance.isFinishing()) {
                LoginCodeActivity.instance.setUserData(user, loginType);
                finish();
            } else if (LoginActivity.instance != null) {
                LoginActivity.instance.setUserData(user, loginType);//得到用户信息
                finish();
            }
        }
        ToastUtils.showSingleToast(s);
        finish();
    }

    /**
     * Created with the no-argument Handler constructor during construction, so it uses the looper
     * of the thread that builds the activity. Its handleMessage updates the code button from
     * ScheduleUtil's messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    TvAuto.setEnabled(false);
                    // arg1 is turned into a String because setText(int) would treat the number as
                    // a resource id. For example, arg1 = 45 shows "45".
                    TvAuto.setText(msg.arg1 + "");
                    break;
                case 2:
                    TvAuto.setEnabled(true);
                    // Restores the original label and lets the user request another code.
                    TvAuto.setText(getResources().getString(R.string.get_verification_code));
                    break;
            }
        }
    };

}
