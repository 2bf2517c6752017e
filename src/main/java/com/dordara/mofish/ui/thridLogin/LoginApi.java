/*
 * Runs a third-party login through ShareSDK: login clears any stored authorization for the chosen
 * platform and requests the user's profile, and the platform listener posts only user-info results
 * as messages to a main-thread Handler. handleMessage shows a toast for cancel, error and success.
 * On success, when the OnLoginListener accepts, it reads the platform's stored profile, passes it
 * to the hosting login activity and calls the presenter's WeChat or QQ login. setPlatform must be
 * called before login, or login returns without contacting any platform; the activity saved by
 * login is shared with the callbacks and handleMessage.
 */
package com.dordara.mofish.ui.thridLogin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.models.presenter.UserLoginPresenter;
import com.dordara.mofish.ui.activity.LoginActivity;
import com.dordara.mofish.ui.activity.LoginCodeActivity;
import com.dordara.mofish.util.SpUtil;
import com.dordara.mofish.util.ToastUtils;

import java.util.HashMap;

@SuppressLint("WrongConstant")
public class LoginApi implements Handler.Callback {
    /**
     * Message codes posted from the ShareSDK callbacks and dispatched in handleMessage.
     */
    private static final int MSG_AUTH_CANCEL = 1;
    private static final int MSG_AUTH_ERROR = 2;
    private static final int MSG_AUTH_COMPLETE = 3;

    private String platform;
    private Handler handler;
    private OnLoginListener loginListener;
    private UserLoginPresenter userLoginPresenter;
    private BaseAppActivity loginActivity;
    private Context context;

    public LoginApi(UserLoginPresenter userLoginPresenter) {
        this.userLoginPresenter = userLoginPresenter;
        // The handler runs on the main looper, so handleMessage, with its toasts and activity
        // calls, runs on the main thread whatever thread posts the message.
        handler = new Handler(Looper.getMainLooper(), this);
    }

    /**
     * Name given to ShareSDK.getPlatform; handleMessage later compares the callback's platform
     * name with Wechat.NAME or QQ.NAME.
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setOnLoginListener(OnLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    /**
     * The activity is kept only when the context is a BaseAppActivity; otherwise loading-dialog
     * dismissal and setWeChatInfo are skipped in every later step.
     */
    public void login(Context context) {
        if (context instanceof BaseAppActivity) {
            loginActivity = (BaseAppActivity) context;
        }

        this.context = context.getApplicationContext();
        if (platform == null) {
            return;
        }

        Platform plat = ShareSDK.getPlatform(platform);
        if (plat == null) {
            return;
        }

        // Dropping a still-valid authorization makes each login authorize again instead of reusing
        // the cached account.
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        plat.SSOSetting(false);

        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                // Only user-info completions are forwarded; completions of other actions are
                // ignored.
                if (action == Platform.ACTION_USER_INFOR) {
                    Message msg = new Message();
                    msg.what = MSG_AUTH_COMPLETE;
                    msg.arg2 = action;
                    // Platform name and result map are packed as a two-element array that
                    // handleMessage unpacks by index 0 and 1.
                    msg.obj = new Object[]{platform.getName(), res};
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                // Errors from any other action bypass the handler: the loading dialog is dismissed
                // and a toast is shown directly from this callback.
                if (action == Platform.ACTION_USER_INFOR) {
                    Message msg = new Message();
                    msg.what = MSG_AUTH_ERROR;
                    msg.arg2 = action;
                    msg.obj = t;
                    handler.sendMessage(msg);
                } else {
                    if (loginActivity != null) {
                        loginActivity.disCustomLoading();
                    }

                    ToastUtils.showSingleToast("授权错误!");
                }
                t.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                if (action == Platform.ACTION_USER_INFOR) {
                    Message msg = new Message();
                    msg.what = MSG_AUTH_CANCEL;
                    msg.arg2 = action;
                    msg.obj = platform;
                    handler.sendMessage(msg);
                }
            }
        });
        // Requests the current user's own info; the outcome arrives through the listener above
        // with ACTION_USER_INFOR.
        plat.showUser(null);
    }


    @Override
    public boolean handleMessage(Message msg) {
        Object[] objs;
        Throwable t;
        HashMap<String, Object> res;

        // Cancel is handled in the final else branch; error and complete are handled here, and any
        // other code falls through to return false.
        if (msg.what != MSG_AUTH_CANCEL) {
            if (msg.what == MSG_AUTH_ERROR) {
                if (loginActivity != null) {
                    loginActivity.disCustomLoading();
                }
                t = (Throwable) msg.obj;

                ToastUtils.showSingleToast("授权失败");
                t.printStackTrace();
                return false;
            } else if (msg.what == MSG_AUTH_COMPLETE) {
                ToastUtils.showSingleToast("授权成功");

                objs = (Object[]) msg.obj;
                String platform = (String) objs[0];
                res = (HashMap<String, Object>) objs[1];
                // Profile data is read and sent on only when a listener exists and its onLogin
                // returns true; otherwise just the success toast is shown.
                if (loginListener != null && loginListener.onLogin(platform, res)) {
                    Platform plat = ShareSDK.getPlatform(platform);
                    // These values come from the platform's local account store filled in by
                    // authorization, not from the res map.
                    String gender = plat.getDb().getUserGender();
                    String name = plat.getDb().getUserName();
                    String userId = plat.getDb().getUserId();
                    String unionid = plat.getDb().get("unionid");
                    String token = plat.getDb().getToken();
                    String icon = plat.getDb().getUserIcon();
                    // A missing gender or "m" maps to 0 and anything else to 1, e.g. "f" gives 1;
                    // it is sent to the presenter as the string "0" or "1".
                    int genderType = (gender == null || gender.equals("m")) ? 0 : 1;

                    // The stored "readmin" value, "0" when absent, travels with the login request.
                    String time = SpUtil.getInstance().getString("readmin", "0");

                    // A missing icon becomes an empty string before it reaches the activity and
                    // the presenter.
                    if (icon == null) {
                        icon = "";
                    }
                    // The activity receives the raw gender string plus unionid and token, not the
                    // numeric gender.
                    if (loginActivity != null) {
                        if (loginActivity instanceof LoginActivity) {
                            ((LoginActivity) loginActivity).setWeChatInfo(gender, name, userId, icon, unionid, token);
                        } else if (loginActivity instanceof LoginCodeActivity) {
                            ((LoginCodeActivity) loginActivity).setWeChatInfo(gender, name, userId, icon, unionid, token);
                        }
                    }

                    // WeChat login sends the unionid, QQ login sends the token; any other platform
                    // makes no presenter call.
                    if (platform.equals(Wechat.NAME)) {
                        userLoginPresenter.loginWeixin(userId, name, icon, genderType + "", time, unionid);
                    } else if (platform.equals(QQ.NAME)) {
                        userLoginPresenter.loginQq(userId, name, icon, genderType + "", time, token);
                    }
                }
            }
        } else {
            if (loginActivity != null) {
                loginActivity.disCustomLoading();
            }
            ToastUtils.showSingleToast("取消授权");
        }
        return false;
    }

}
