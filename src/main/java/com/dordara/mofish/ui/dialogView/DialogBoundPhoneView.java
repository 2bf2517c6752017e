/*
 * Runs a phone-binding dialog: the user enters a number and area code, requests an SMS code, then
 * submits the number, code and area code with the current user id. Requests go through
 * PhoneUpdatePersenter, which reports back via the PhoneUpdateView callbacks implemented here.
 * After a code is sent, ScheduleUtil drives a countdown by posting messages to the handler, which
 * shows each value on the code button and re-enables it when done. Tapping the area code opens
 * GuoHaoDialogView and copies the chosen code back into the field.
 */
package com.dordara.mofish.ui.dialogView;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dordara.mofish.R;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.intel.PhoneUpdateView;
import com.dordara.mofish.models.presenter.PhoneUpdatePersenter;
import com.dordara.mofish.util.DialogUtils;
import com.dordara.mofish.util.ScheduleUtil;
import com.dordara.mofish.util.ToastUtils;

public class DialogBoundPhoneView extends View implements View.OnClickListener, PhoneUpdateView {
    private Context context;
    private EditText phone;
    private EditText auth;
    private TextView getAuth;
    private TextView boundBound;
    private TextView noBound;
    private TextView quhao;
    private PhoneUpdatePersenter phoneUpdatePersenter;
    private DialogUtils dialogUtils;
    private ScheduleUtil scheduleUtil;


    public DialogBoundPhoneView(Context context) {
        super(context);
        this.context = context;
        init();
    }


    public DialogBoundPhoneView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public DialogBoundPhoneView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        scheduleUtil = new ScheduleUtil();
        // The presenter gets this view, so its results arrive through sendBindPhoneCodeSuc,
        // sendBindPhoneCodeFul, Error and bindUserPhone.
        phoneUpdatePersenter = new PhoneUpdatePersenter(this);
        dialogUtils = new DialogUtils();
        View parent = View.inflate(this.context, R.layout.dialog_boundphone, null);
        phone = parent.findViewById(R.id.phone);
        auth = parent.findViewById(R.id.auth);
        getAuth = parent.findViewById(R.id.getAuth);
        boundBound = parent.findViewById(R.id.boundBound);
        noBound = parent.findViewById(R.id.noBound);
        quhao = parent.findViewById(R.id.quhao);
        getAuth.setOnClickListener(this);
        boundBound.setOnClickListener(this);
        noBound.setOnClickListener(this);
        quhao.setOnClickListener(this);
        // Underlines the skip link's text.
        noBound.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        dialogUtils.displayDialog(this.context, parent, Gravity.CENTER, true, false);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getAuth:
                // Only the trimmed length is checked: exactly 11 characters such as "13800000000"
                // passes, while 10 or 12 characters show the format toast.
                if (TextUtils.isEmpty(phone.getText().toString().trim())) {
                    ToastUtils.showSingleToast("手机号不能为空");
                    return;
                } else {
                    if (phone.getText().toString().trim().length() == 11) {
                        String phoneNumber = phone.getText().toString().trim();
                        // MyApp.user must already be set, or getUserid throws here and in the
                        // binding branch.
                        phoneUpdatePersenter.getVerfiyCode(phoneNumber, MyApp.user.getUserid());
                    } else {
                        ToastUtils.showSingleToast("手机号格式错误,请重新输入...");
                    }
                }
                break;
            case R.id.boundBound:
                // Binding checks only that both fields are non-empty, not the 11-character length
                // required for code requests.
                if (TextUtils.isEmpty(phone.getText().toString().trim()) || TextUtils.isEmpty(auth.getText().toString().trim())) {
                    ToastUtils.showSingleToast("请您填写正确信息");
                } else {
                    String phoneNumber = phone.getText().toString().trim();
                    String authCode = auth.getText().toString().trim();
                    // The area code is whatever text quhao currently shows, as set by the
                    // GuoHaoDialogView callback below.
                    String areaCode = quhao.getText().toString().trim();
                    phoneUpdatePersenter.getbindUserPhone(authCode, phoneNumber, areaCode, "", MyApp.user.getUserid());
                }
                break;
            case R.id.quhao:
                // A new area-code dialog is built on each tap.
                GuoHaoDialogView guoHaoDialogView = new GuoHaoDialogView(context);
                guoHaoDialogView.setnextText(new GuoHaoDialogView.nextText() {
                    @Override
                    public void nextTextLisenter(String areaCode) {
                        quhao.setText(areaCode);
                    }
                });
                guoHaoDialogView.showDialog();
                break;
            case R.id.noBound:
                disDialog();
                break;
        }
    }

    private static final int ON_SEND_STRING = 1;
    private static final int ON_SEND_COMPLET = 2;
    /**
     * The no-argument Handler binds to the Looper of the thread constructing this view, so
     * countdown messages update the button on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ON_SEND_STRING:
                    // arg1 carries the countdown value from ScheduleUtil, and the button stays
                    // disabled while it is shown.
                    getAuth.setEnabled(false);
                    getAuth.setText(msg.arg1 + "");
                    break;
                case ON_SEND_COMPLET:
                    getAuth.setClickable(true);
                    getAuth.setEnabled(true);
                    // When the countdown ends, the button is restored and relabeled from
                    // resources, ready for another request.
                    getAuth.setText(getResources().getString(R.string.get_verification_code));
                    break;
            }
        }
    };

    private void setTimer() {
        scheduleUtil.scheduleTime(handler);
    }

    @Override
    public void sendBindPhoneCodeSuc(String mess) {
        // Disabling the button before starting the timer blocks a second request between success
        // and the first countdown tick.
        getAuth.setEnabled(false);
        setTimer();
        ToastUtils.showSingleToast("验证码发送成功,请注意查收短信");
    }

    @Override
    public void sendBindPhoneCodeFul(String mess) {
        // On failure the button is re-enabled, so the user can retry at once.
        getAuth.setEnabled(true);
        ToastUtils.showSingleToast(mess);
    }

    @Override
    public void Error(String error) {
        getAuth.setEnabled(true);
        ToastUtils.showSingleToast(error);
    }

    @Override
    public void bindUserPhone(String mess) {
        ToastUtils.showSingleToast(mess);
        // A successful binding shows the server message and closes the dialog.
        disDialog();
    }

    public void showDialog() {
        if (dialogUtils != null && !dialogUtils.isShowing()) {
            dialogUtils.showDialog();
        }
    }

    /**
     * Dismisses only when showing, so the skip link and a success callback can both call this
     * safely.
     */
    public void disDialog() {
        if (dialogUtils != null && dialogUtils.isShowing()) {
            dialogUtils.dismissDialog();
        }
    }
}
