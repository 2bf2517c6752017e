/*
 * Drives a one-tap phone-number login through the verification SDK, and falls back to SMS-code
 * login whenever that path cannot be used. startJOnKeyLoginUI stores the host activity and
 * listener, then starts login at once or waits for the phone permission request to decide. jLogin
 * checks that the SDK is ready, shows a loading dialog, installs the layout from
 * getFullScreenPortraitConfig and opens the auth page. Its result callback either hands a token to
 * the listener, closes the host, or falls back to SMS login.
 */
package com.dordara.mofish.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.blankj.utilcode.util.SizeUtils;
import com.permissionx.guolindev.PermissionX;
import com.dordara.mofish.R;
import com.dordara.mofish.comstant.Constants;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.ui.loadding.DialogLoadingView;

import java.util.List;

public class JOneKeyLoginUtils {
    /**
     * Set by startJOnKeyLoginUI and read by the permission check, the UI config and toCodeLogin;
     * dismissJUI sets it to null once the SDK reports the page closed with code 0.
     */
    private FragmentActivity activity;
    private DialogLoadingView dialogLoadingView;
    /**
     * Remembers which activity dialogLoadingView was built for, so showPgsLoading can build a new
     * dialog when the host changes.
     */
    private Activity dialogActivity;

    private static JOneKeyLoginUtils mInstance;

    /**
     * Lazily creates the instance with double-checked locking, so every caller shares one set of
     * activity, listener and dialog state.
     */
    public static JOneKeyLoginUtils getInstance() {
        if (mInstance == null) {
            synchronized (JOneKeyLoginUtils.class) {
                if (mInstance == null) {
                    mInstance = new JOneKeyLoginUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * This array is requested below Android 11 (R), and permissions11 from R upward.
     */
    private String[] permissions10 = new String[]{
            Manifest.permission.READ_PHONE_STATE
    };
    private String[] permissions11 = new String[]{
            Manifest.permission.READ_PHONE_NUMBERS
    };

    /**
     * The fields must be stored before the permission check, because both that check and jLogin
     * read them. When the permission is missing, the method returns at once and the PermissionX
     * callback later runs jLogin or falls back to SMS login.
     */
    public void startJOnKeyLoginUI(FragmentActivity fragmentActivity, IJOnKeyLoginSucListener iJOnKeyLoginSucListener) {
        activity = fragmentActivity;
        listener = iJOnKeyLoginSucListener;
        boolean permissionRs = checkPhoneStatePermission();
        if (permissionRs) {
            jLogin();
        }
    }


    private IJOnKeyLoginSucListener listener;
    private ImageView loginCover;
    /**
     * Of these callbacks, only onJLoginToken and onSmsCodeLogin are invoked here.
     */
    public interface IJOnKeyLoginSucListener {
        void onJLoginToken(String token);
        void onSmsCodeLogin();
        void onWechatLogin();
        void onQQLogin();
        void onWeiboLogin();

        void onAccountLogin();
    }


    private void jLogin() {
        boolean verifyFlag = JVerificationInterface.isInitSuccess();
        boolean checkVerifyEnable = JVerificationInterface.checkVerifyEnable(activity);
        // The SDK must be initialized, Constants.J_LOGIN_SDK_INIT must be set and
        // checkVerifyEnable must pass. If any check fails, toCodeLogin runs and verifyFlag is
        // forced false so the auth page is not opened.
        if (!verifyFlag || !Constants.J_LOGIN_SDK_INIT || !checkVerifyEnable) {
            toCodeLogin();
            verifyFlag = false;
        }

        if (verifyFlag) {
            // The pre-login cache is cleared for each attempt, and the custom UI is installed
            // before loginAuth so the page opens with this layout.
            JVerificationInterface.clearPreLoginCache();
            showPgsLoading(activity);
            setJUIConfig();
            JVerificationInterface.loginAuth(activity, true, new VerifyListener() {
                @Override
                public void onResult(int code, String content, String operator) {
                    // content 在成功时为登录 token，不写入日志
                    Log.i("JLogin", "code= " + code);
                    System.out.println("code= " + code);
                    // The loading dialog is dismissed for every result code before branching.
                    disPgsLoading();
                    // Code 6000 passes content on as the token. Code 6002 closes the auth page and
                    // finishes the host if it is still alive. Code 6004 does nothing, and any
                    // other code falls back to SMS login.
                    if (code == 6000) {
                        if (listener != null) {
                            listener.onJLoginToken(content);
                        }
                    } else if (code == 6002) {
                        dismissJUI();
                        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                            activity.finish();
                        }
                    } else if (code == 6004) {
                    } else {// 跳转到手机验证码登录界面
                        toCodeLogin();
                    }
                }
            }, new AuthPageEventListener() {
                @Override
                public void onEvent(int cmd, String msg) {
                }
            });
        }
    }

    /*
        设置极光一键登录UI配置信息
     */
    private void setJUIConfig() {
        JVerificationInterface.setCustomUIWithConfig(getFullScreenPortraitConfig());
    }

    /**
     * Strings are read through activity, so activity must be non-null here. Images are given as
     * drawable resource name strings, not R ids.
     */
    private JVerifyUIConfig getFullScreenPortraitConfig() {
        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder();
        builder.setNeedStartAnim(false);
        builder.setNeedCloseAnim(false);
        builder.setNavText(activity.getResources().getString(R.string.login));
        builder.setNavTextColor(0xFF333333);
        builder.setNavTextBold(true);
        builder.setNavTextSize(19);
        builder.setNavTransparent(true);
        // 返回键
        builder.setNavReturnImgPath("ic_back");
        builder.setNavReturnBtnOffsetX(20);

        // logo
        builder.setLogoImgPath("icon_app_login");
        builder.setLogoHeight(64);
        builder.setLogoWidth(64);
        builder.setLogoOffsetY(30);

        // 标语
        builder.setSloganTextColor(0xFF0084F6);
        builder.setSloganOffsetY(135);
        builder.setSloganTextColor(0xFF999999);
        builder.setSloganTextSize(12);

        // 手机号码
        builder.setNumFieldOffsetY(158);
        builder.setNumberSize(22);
        builder.setNumberTextBold(true);
        builder.setNumberColor(0xFF333333);

        // 复选框
        builder.setPrivacyState(false);
        builder.setPrivacyCheckboxSize(12);
        builder.setCheckedImgPath(null);

        //  一键登录按钮
        builder.setLogBtnImgPath("jverification_demo_main_btn_pressed");
        builder.setLogBtnTextColor(0xFFFFFFFF);
        builder.setLogBtnText(activity.getResources().getString(R.string.phone_one_key_login));
        builder.setLogBtnOffsetY(210);
        builder.setLogBtnWidth(300);
        builder.setLogBtnHeight(44);

        builder.enableHintToast(true, null);

        // Both extra text views are centered horizontally and placed by top margin: 264dp for the
        // hint and 299dp for the SMS link. On a 3x-density screen, for example, dp2px turns 264dp
        // into 792px.
        TextView custormTv = new TextView(activity);
        RelativeLayout.LayoutParams textLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textLayoutParam.setMargins(0, SizeUtils.dp2px(264), 0, 0);
        custormTv.setLayoutParams(textLayoutParam);
        custormTv.setText(activity.getResources().getString(R.string.not_regiestered_create_account));
        custormTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        custormTv.setTextColor(0xFF999999);
        builder.addCustomView(custormTv, false, null);


        TextView custormTv2 = new TextView(activity);
        RelativeLayout.LayoutParams textLayoutParam2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLayoutParam2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textLayoutParam2.setMargins(0, SizeUtils.dp2px(299), 0, 0);
        custormTv2.setLayoutParams(textLayoutParam2);
        custormTv2.setText(activity.getResources().getString(R.string.phone_num_login));
        custormTv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        custormTv2.setTextColor(0xFF333333);
        // setFlags replaces all paint flags with underline alone, which is why anti-aliasing is
        // turned back on in the next line.
        custormTv2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        custormTv2.getPaint().setAntiAlias(true);
        builder.addCustomView(custormTv2, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                // The link switches to SMS login and closes the auth page; with no listener set,
                // the click does nothing.
                if (listener != null) {
                    listener.onSmsCodeLogin();
                    dismissJUI();
                }
            }
        });

        // app 协议 设置
        builder.setPrivacyCheckboxHidden(false);
        builder.setPrivacyCheckboxInCenter(true);
        int appPrivacyColor = 0xFF999999;
        builder.setAppPrivacyColor(appPrivacyColor, appPrivacyColor);
        // The book-title brackets are split between these text parts and the link labels below, so
        // a change to one must be matched in the others.
        builder.setPrivacyText(activity.getResources().getString(R.string.login_agree) + "《", "", "", "并使用本机号码登录");

        builder.setAppPrivacyOne( "》 《" + activity.getResources().getString(R.string.user_agreement) + "》"
                , UrlConstant.USER_AGREMENT);
        builder.setAppPrivacyTwo( " 《"+activity.getResources().getString(R.string.privacy_policy_str)+"》",UrlConstant.PRIVACY);
        builder.setAppPrivacyNavTitle1( activity.getResources().getString(R.string.user_agreement));
        builder.setAppPrivacyNavTitle2( activity.getResources().getString(R.string.privacy_policy_str));

        builder.setPrivacyTextCenterGravity(true);
        builder.setPrivacyTextSize(12);
        builder.setPrivacyOffsetY(22);

        return builder.build();
    }

    @SuppressLint("RestrictedApi")
    public void dismissJUI() {
        // 关闭授权页面
        JVerificationInterface.dismissLoginAuthActivity(false, new RequestCallback<String>() {
            @Override
            public void onResult(int code, String content) {
                if (code == 0) {
                    activity = null;
                }
            }
        });
    }

    /**
     * Does nothing before the first showPgsLoading or when the dialog is already hidden.
     */
    private void disPgsLoading() {
        if (dialogLoadingView != null && dialogLoadingView.isShowing()) {
            dialogLoadingView.disLoadingDialog();
        }
    }
    /**
     * The dialog is bound to the activity passed in and is created again when that activity
     * changes. Calls with the same activity reuse it. It is shown only if it is not already showing.
     */
    private void showPgsLoading(Activity activity) {
        if (dialogLoadingView == null || dialogActivity != activity) {
            dialogLoadingView = DialogLoadingView.instance(activity);
            dialogActivity = activity;
        }
        if (dialogLoadingView != null && !dialogLoadingView.isShowing()) {
            dialogLoadingView.showLoadingDialog();
        }
    }
// ------------------------------------------ 以下权限申请 逻辑 ------------------------------------------------
    private boolean checkPhoneStatePermission() {
        boolean jLoginPermission = checkJLoginPermission();
        if (jLoginPermission) {
            return true;
        }

        String[] permStr;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // 申请 READ_PHONE_NUMBERS
            permStr = permissions11;
        } else {
            // 申请 READ_PHONE_STATE
            permStr = permissions10;
        }
        PermissionX.init(activity)
                .permissions(permStr)
                .request(new com.permissionx.guolindev.callback.RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        if (allGranted) {
                            jLogin();
                        } else {
                            toCodeLogin();
                        }
                    }
                });
        return false;
    }
    /**
     * Checks against the activity last passed to startJOnKeyLoginUI, using the same API-level
     * split as the request.
     */
    public boolean checkJLoginPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return PermissionX.isGranted(activity, Manifest.permission.READ_PHONE_NUMBERS);
        } else {
            return PermissionX.isGranted(activity, Manifest.permission.READ_PHONE_STATE);
        }
    }

    /**
     * Does nothing while activity is null, which holds after a dismissal reported code 0 until
     * startJOnKeyLoginUI runs again. Otherwise the listener is sent to SMS login before the auth
     * page is closed.
     */
    private void toCodeLogin() {
        if (activity != null) {
            if (listener != null) {
                listener.onSmsCodeLogin();
            }
            dismissJUI();
        }
    }

}
