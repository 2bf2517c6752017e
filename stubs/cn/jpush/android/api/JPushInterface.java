// Plain stand-in for the JPush (JiGuang push) SDK: JPushInterface. Nothing reaches a push server:
// alias, badge and open reports are accepted and dropped, stop/resume only flip a flag. The
// intent action and extra names are the SDK's, so a test can send the broadcast the SDK would
// (see JPushMessageReceiver).
package cn.jpush.android.api;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean pushStopped;

    /**
     * The alias is dropped, and no onAliasOperatorResult ever follows, whereas the SDK reports the
     * outcome through the app's receiver.
     */
    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }

    public static void setBadgeNumber(Context context, int num) {
    }

    public static void stopPush(Context context) {
        pushStopped = true;
    }

    public static void resumePush(Context context) {
        pushStopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return pushStopped;
    }

    /** 1 when the app may post notifications, 0 when not. */
    public static int isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled() ? 1 : 0;
    }

    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSDK) {
    }
}
