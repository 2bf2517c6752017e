/*
 * Drives a password-reset screen: the user enters a phone number, requests a verification code,
 * then submits the code with a new password. Clicks go through one onClick switch to
 * FindPassPresenter, which reports back through the IFindPasswordView callbacks netError,
 * setSuccess, setFailure and sendVerifySuccess. Once a code is sent, setTimer hands the handler to
 * a ScheduleUtil timer. The handler disables the code button and shows a countdown until it gets
 * what 2. The timer is stopped in onDestroy. The new password leaves the activity only as an MD5
 * hash.
 */
package com.dordara.mofish.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.models.intel.IFindPasswordView;
import com.dordara.mofish.models.presenter.FindPassPresenter;
import com.dordara.mofish.util.MD5;
import com.dordara.mofish.util.PackageNameUtils;
import com.dordara.mofish.util.ScheduleUtil;
import com.dordara.mofish.util.SystemBarTintFactory;
import com.dordara.mofish.util.ToastUtils;
import com.dordara.mofish.util.Validator;

import org.apache.commons.lang3.StringUtils;

@SuppressLint("WrongConstant")
public class FindPasswordActivity extends BaseAppActivity implements View.OnClickListener, IFindPasswordView {

    private EditText username, confirm_passowrd;
    private EditText phone_verify_num;
    private TextView btn_getVerifyCode, quhao;
    private Button complete;
    /**
     * Whether the confirm-password field shows plain text. It starts hidden and flips on each tap
     * of the eye icon.
     */
    private boolean isPassword2Show = false;
    private ImageView confirm_passowrd_look_image;
    private Context mContext;
    private FindPassPresenter findPassPresenter;
    private ScheduleUtil scheduleUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 更改状态栏颜色
        SystemBarTintFactory.getInstance().initSystemBarTint(FindPasswordActivity.this, R.color.transparent);
        setContentView(R.layout.forget_password_layout_new_didi);
        mContext = this;
        // The presenter gets this activity as its view, so its results come back through the
        // callback methods below.
        findPassPresenter = new FindPassPresenter(this);
        scheduleUtil = new ScheduleUtil();
        disPgsLoading();
        initview();
    }

    private LinearLayout layout_new_ll;
    private TextView anye_complete;

    private void initview() {
        layout_new_ll = (LinearLayout) findViewById(R.id.layout_new_ll);
        layout_new_ll.setOnClickListener(this);
        quhao = (TextView) findViewById(R.id.quhao);
        username = (EditText) findViewById(R.id.username);
        phone_verify_num = (EditText) findViewById(R.id.phone_verify_num);
        btn_getVerifyCode = (TextView) findViewById(R.id.btn_getVerifyCode);
        confirm_passowrd = (EditText) findViewById(R.id.confirm_passowrd);
        btn_getVerifyCode.setOnClickListener(this);
        complete = (Button) findViewById(R.id.complete);
        anye_complete = (TextView) findViewById(R.id.anye_complete);
        anye_complete.setOnClickListener(this);
        complete.setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirm_passowrd_look_image = (ImageView) findViewById(R.id.confirm_passowrd_look_image);
        confirm_passowrd_look_image.setOnClickListener(this);
        // Only one of the two submit buttons is visible, picked by the boolean from
        // PackageNameUtils. Both share one onClick case, so submitting works the same either way.
        if (PackageNameUtils.getPackageNames(mContext)){
            anye_complete.setVisibility(View.VISIBLE);
            complete.setVisibility(View.GONE);
        }else{
            anye_complete.setVisibility(View.GONE);
            complete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In the shown code this is called only from sendVerifySuccess, so the countdown starts only
     * after the presenter confirms a code was sent.
     */
    private void setTimer() {
        scheduleUtil.scheduleTime(handler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ScheduleUtil timer that setTimer started, once the screen is destroyed.
        scheduleUtil.stopScheduleTime();
    }

    /**
     * Reads three fields: the phone number, the verification code from phone_verify_num (kept in a
     * local named password), and the new password. Any blank field ends with a toast and no
     * request. The new password must also pass Validator.isPassword. Only its MD5 hash goes to the
     * presenter, along with the trimmed area-code text from quhao.
     */
    private void complete() {
        String username1 = username.getText().toString();
        String password = phone_verify_num.getText().toString();
        String confirm_passowrd1 = confirm_passowrd.getText().toString();
        if (StringUtils.isBlank(username1) || StringUtils.isBlank(password) || StringUtils.isBlank(confirm_passowrd1)) {
            ToastUtils.showSingleToast("填入信息不完整");
            return;
        } else {
            if (Validator.isPassword(confirm_passowrd1)) {
                String areacode = quhao.getText().toString().trim();
                findPassPresenter.findPassword(username1, password, MD5.md5(confirm_passowrd1), areacode);
            } else {
                ToastUtils.showSingleToast("密码只能有5-15个字符组成.");
                return;
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.complete:
            case R.id.anye_complete:
                complete();
                break;
            case R.id.confirm_passowrd_look_image:
                isPassword2Show = !isPassword2Show;
                if (isPassword2Show) {
                    confirm_passowrd_look_image.setImageResource(R.mipmap.register_look_password);
                    confirm_passowrd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Moving the selection to the text length keeps the cursor at the end after
                    // the transformation method is swapped. The same line runs in both branches.
                    confirm_passowrd.setSelection(confirm_passowrd.getText().toString().length());
                } else {
                    confirm_passowrd_look_image.setImageResource(R.mipmap.register_password_look_icon);
                    confirm_passowrd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    confirm_passowrd.setSelection(confirm_passowrd.getText().toString().length());
                }
                break;
            case R.id.btn_getVerifyCode:
                // A code request needs only the phone number. The blank check uses the untrimmed
                // text, but the value sent is trimmed.
                if (StringUtils.isBlank(username.getText().toString())) {
                    ToastUtils.showSingleToast("请填写手机号");
                    return;
                } else {
                    findPassPresenter.sendVerifyCode(username.getText().toString().trim());
                }
                break;
            case R.id.layout_new_ll:
                // A tap on the outer layout hides the soft keyboard for that view's window.
                InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
        }
    }

    @Override
    public void netError(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    public void goLogin() {
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void setSuccess(String msg) {
        ToastUtils.showSingleToast(msg);
        finish();
    }

    @Override
    public void setFailure(String msg) {
        ToastUtils.showSingleToast(msg);
    }
    @Override
    public void sendVerifySuccess(String msg) {
        setTimer();
        ToastUtils.showSingleToast(msg);
    }


    /**
     * Handles the timer messages. For what 1 it disables the code button and uses msg.arg1 as its
     * label. For what 2 it re-enables the button and restores the get_verify_code text. Other
     * codes are ignored. The no-argument Handler constructor binds it to the looper of the thread
     * that creates the activity.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    btn_getVerifyCode.setClickable(false);
                    btn_getVerifyCode.setText(msg.arg1 + "");
                    break;

                case 2:
                    btn_getVerifyCode.setClickable(true);
                    btn_getVerifyCode.setText(getString(R.string.get_verify_code));
                    break;

                default:
                    break;
            }

        }
    };
}
