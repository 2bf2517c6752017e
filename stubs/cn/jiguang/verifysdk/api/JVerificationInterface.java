// Plain stand-in for the JVerification (JiGuang one-key login) SDK: JVerificationInterface. init
// reports success (8000), or failure (8004) while a test sets failInit; the device counts as able
// to verify; loginAuth answers as for a user who agrees on the authorization page:
// VerifyListener.onResult(6000, <new login token>, "CM"). The page itself is not drawn. Callbacks
// are posted on the main Looper.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class JVerificationInterface {
    private static final int CODE_LOGIN_SUCCESS = 6000;
    private static final int CODE_AUTH_PAGE_OPENED = 2;
    private static final int CODE_DISMISS_SUCCESS = 0;
    private static final int CODE_INIT_SUCCESS = 8000;
    private static final int CODE_INIT_FAILED = 8004;

    /** Set by a test to make init report a failure. */
    public static boolean failInit;

    public static void init(Context context, RequestCallback<String> callback) {
        post(() -> {
            if (callback != null) {
                callback.onResult(failInit ? CODE_INIT_FAILED : CODE_INIT_SUCCESS, failInit ? "init failed" : "init success");
            }
        });
    }

    /**
     * Always true here, even after init reported failure because failInit was set, whereas the
     * SDK's answer follows the real outcome of init.
     */
    public static boolean isInitSuccess() {
        return true;
    }

    /**
     * Always true here, whereas the SDK checks whether the current network allows verification.
     */
    public static boolean checkVerifyEnable(Context context) {
        return true;
    }

    public static void clearPreLoginCache() {
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener, AuthPageEventListener eventListener) {
        post(() -> {
            if (eventListener != null) {
                eventListener.onEvent(CODE_AUTH_PAGE_OPENED, "auth page opened");
            }
            if (listener != null) {
                listener.onResult(CODE_LOGIN_SUCCESS, UUID.randomUUID().toString().replace("-", ""), "CM");
            }
        });
    }

    public static void dismissLoginAuthActivity(boolean needCloseAnim, RequestCallback<String> callback) {
        post(() -> {
            if (callback != null) {
                callback.onResult(CODE_DISMISS_SUCCESS, "dismiss");
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
