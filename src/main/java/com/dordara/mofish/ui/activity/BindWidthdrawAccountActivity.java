/*
 * Binds a withdrawal account through a verification code and a Wechat authorization. Sending a
 * code calls bindAccountCode and, on success, locks the send button behind a 60-second countdown.
 * Binding first checks that the name and code are filled, verifies the code with
 * checkBindAccountCode, then authorizes through ShareSDK's Wechat platform; its exported user data
 * and the entered name go to bindAccountWx. A successful bind posts EvenBeanBindWxSuc on the
 * default EventBus and closes the screen. Each server call shows the custom loading dialog in
 * onStart and hides it in onBaseComplete.
 */
package com.dordara.mofish.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.ThreadUtils;
import com.noober.background.view.BLTextView;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.models.bean.EvenBeanBindWxSuc;
import com.dordara.mofish.util.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class BindWidthdrawAccountActivity extends BaseAppActivity{

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.tv_bind)
    BLTextView tvBind;

    /**
     * Gives this screen's label through the base activity's hook.
     */
    @Override
    public String curClassName() {
        return "绑定收款账户";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_widthdraw_account_layout);
        ButterKnife.bind(this);
    }

    /**
     * Routes clicks from the back, bind and send-code views.
     */
    @OnClick({R.id.back, R.id.tv_bind, R.id.tv_send_code})
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.tv_bind:
                bindWx();
                break;
            case R.id.tv_send_code:
                sendCode();
                break;
            default:
                break;
        }
    }

    private void sendCode() {
        HttpManager.getInstance().bindAccountCode(new DialogObserver<Object>(this) {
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
                // The button stays disabled until the countdown ends, so no new code can be
                // requested during it.
                tvSendCode.setEnabled(false);
                // Counts down 60 seconds in one-second ticks.
                new CountDownTimer(60 * 1000, 1000) {
                    @Override
                    @SuppressLint("SetTextI18n")
                    public void onTick(long millisUntilFinished) {
                        // Cancels the timer once the activity is finishing, so ticks stop updating
                        // a closing screen.
                        if (isFinishing()) {
                            this.cancel();
                            return;
                        }
                        // Integer division shows the whole seconds left; for example, 42,700 ms
                        // remaining displays 42s.
                        tvSendCode.setText((millisUntilFinished / 1000) + "s");
                    }

                    @Override
                    public void onFinish() {
                        // Skips the reset when the view field is null.
                        if (null == tvSendCode) {
                            return;
                        }
                        tvSendCode.setText(getString(R.string.send_verif_code));
                        tvSendCode.setEnabled(true);
                    }
                }.start();
            }

            @Override
            public void onFailMessage(int errorCode, String msg) {
                ToastUtils.showSingleToast(msg);
            }
        });
    }

    /**
     * Checks the name first and then the code; each empty field shows its own toast and returns
     * before any request is sent. The name is read again later, when the bind request is built.
     */
    private void bindWx(){
        if (TextUtils.isEmpty(etName.getText().toString())) {
            ToastUtils.showSingleToast(getString(R.string.please_input_name));
            return;
        }
        String code = etVerificationCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showSingleToast(getString(R.string.input_verification_code));
            return;
        }
        HttpManager.getInstance().checkBindAccountCode(code, new DialogObserver<Object>(this) {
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
                // Only a verified code leads on to the Wechat authorization step.
                getWxInfo();
            }

            @Override
            public void onFailMessage(int errorCode, String msg) {
                ToastUtils.showSingleToast(msg);
            }
        });
    }

    private void getWxInfo(){
        final Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // exportData serializes the platform's stored account data; this string, not the
                // token or IDs read below, is what gets sent to the server.
                final String userData = platform.getDb().exportData();
                String token = platform.getDb().getToken();
                String userId = platform.getDb().getUserId();
                String userName = platform.getDb().getUserName();
                Object unionId = platform.getDb().get("unionid");
                // Nothing is sent when the exported data is empty; the bind runs on the UI thread,
                // where the EditText is read and the loading dialog shown.
                if(!TextUtils.isEmpty(userData)){
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bindWxInfo(userData, etName.getText().toString());
                        }
                    });
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Errors and cancellation only print an empty line; the user sees no message.
                System.out.println();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                System.out.println();
            }
        });
        // Starts the Wechat authorization; the results come back in the listener set above.
        platform.authorize();
    }

    private void bindWxInfo(String wx, String name) {
        HttpManager.getInstance().bindAccountWx(name, wx, new DialogObserver<Object>(this) {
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
                // Other screens learn of the new binding through this event before this one
                // closes.
                EventBus.getDefault().post(new EvenBeanBindWxSuc());
                finish();
            }

            @Override
            public void onFailMessage(int errorCode, String msg) {
                ToastUtils.showSingleToast(msg);
            }
        });
    }
}
