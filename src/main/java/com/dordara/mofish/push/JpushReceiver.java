/*
 * Handles JPush SDK callbacks for this app. Connection, alias, registration and custom-message
 * events are only logged, and each arriving notification resets the launcher badge to zero. When a
 * notification is tapped, its extras string is parsed as JSON and the open is reported to JPush
 * with the payload's rom_type. notficationAction then picks a screen from the payload's "type"
 * field. The sign-in and tab cases also post an EventBus event after starting MainActivity, so a
 * subscriber that is already registered can react.
 */
package com.dordara.mofish.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.EvenBeanMainPageShow;
import com.dordara.mofish.models.bean.EvenBeanNotificationSignIn;
import com.dordara.mofish.ui.activity.AdvActivity;
import com.dordara.mofish.ui.activity.DetailActivity;
import com.dordara.mofish.ui.activity.MainActivity;
import com.dordara.mofish.ui.activity.MonthGifeActivity;
import com.dordara.mofish.ui.activity.WelfarTaskActivity;
import com.dordara.mofish.ui.read.ReadActivity;
import com.dordara.mofish.util.AppTask;
import com.dordara.mofish.util.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * JPush 通知到达接收者实现类
 */
public class JpushReceiver extends JPushMessageReceiver {
    @Override
    public void onConnected(Context context, boolean connected) {
        super.onConnected(context, connected);
        LogUtil.i("2333", "连接极光服务器:" + connected);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        LogUtil.i("2333", "注册以及解除注册别名时回调:" + jPushMessage.toString());
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        super.onNotifyMessageArrived(context, message);
        LogUtil.i("2333", "接收到推送下来的通知:" + message.toString());
        // 清除角标数字
        if (MyApp.appContext != null) {
            // Prefers the application context when MyApp has set it, and otherwise uses the
            // callback's context. The badge is cleared when a notification arrives, not when it is
            // opened.
            JPushInterface.setBadgeNumber(MyApp.appContext, 0);
        } else {
            JPushInterface.setBadgeNumber(context, 0);
        }
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        super.onRegister(context, registrationId);
        LogUtil.i("2333", "注册极光时的回调" + registrationId);
    }

    /**
     * 点击通知栏进入  处理
     *
     * @param context context
     * @param message Message
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        LogUtil.i("2333", "打开了通知: " + message.toString());
        try {
            String notificationExtras = message.notificationExtras;
            LogUtil.i("2333", "打开了通知notificationExtras" + notificationExtras);
            // A null or malformed extras string is treated as empty, so the open is still
            // reported and the default page opens.
            JSONObject json;
            try {
                json = new JSONObject(notificationExtras);
            } catch (Exception e) {
                json = new JSONObject();
            }
            // optInt returns 0 when rom_type is missing or not numeric, so a payload without it is
            // reported with rom type 0. The int is narrowed to a byte, so for example 1 stays 1.
            byte romType = (byte) json.optInt("rom_type");
            // The open is reported before routing, so it still counts when routing later throws.
            JPushInterface.reportNotificationOpened(context, message.msgId, romType);
            notficationAction(context, json);
        } catch (Exception e) {
            // Swallows routing failures, such as a non-numeric tabIndex. In that case the tap
            // either opens nothing or stops after MainActivity has already started.
            e.printStackTrace();
        }
    }

    /**
     * 根据通知附加字段中的 type 打开对应页面
     *
     * @param context    Context
     * @param jsonObject 通知附加字段
     */
    private void notficationAction(Context context, JSONObject jsonObject) throws Exception {
        AppTask.isAppIsInBackground(context);
        // optString returns "" for a missing type, which falls through to the default case and
        // opens MainActivity.
        String type = jsonObject.optString("type");
        switch (type) {
            case "app_h5":
                String appH5Link = jsonObject.optString("link");
                if (!TextUtils.isEmpty(appH5Link)) {
                    // Adds a leading slash so the link joins the base URL as a path. For example,
                    // "book/1" becomes UrlConstant.URL + "/book/1", while "/book/1" is used as is.
                    if (!"/".equals(appH5Link.substring(0, 1))) {
                        appH5Link = "/" + appH5Link;
                    }
                    Intent appH5Intent = new Intent();
                    appH5Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Every intent here carries NEW_TASK, which Android requires when an activity
                    // is started from a non-activity context such as this receiver's.
                    appH5Intent.putExtra("url", UrlConstant.URL + appH5Link);
                    appH5Intent.setClass(context, AdvActivity.class);
                    context.startActivity(appH5Intent);
                }
                break;

            // Unlike app_h5, the link is passed unchanged, so it must already be a full URL.
            case "web_h5":
                String h5Link = jsonObject.optString("link");
                if (!TextUtils.isEmpty(h5Link)) {
                    Intent h5Intent = new Intent();
                    h5Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    h5Intent.putExtra("url", h5Link);
                    h5Intent.setClass(context, AdvActivity.class);
                    context.startActivity(h5Intent);
                }
                break;

            case "sigin":
                Intent signIntent = new Intent(context, MainActivity.class);
                signIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(signIntent);
                // A plain EventBus post is not sticky. Only subscribers registered at the moment
                // of the post receive this event.
                EvenBeanNotificationSignIn signBean = new EvenBeanNotificationSignIn();
                EventBus.getDefault().post(signBean);
                break;

            case "tab":
                String tabIndex = jsonObject.optString("tabIndex");
                if (!TextUtils.isEmpty(tabIndex)) {
                    Intent mainIntent = new Intent(context, MainActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(mainIntent);
                    EvenBeanMainPageShow showEven = new EvenBeanMainPageShow();
                    // A value such as "2" selects page 2. A non-numeric value such as "a" throws
                    // here after MainActivity has started, and no event is posted.
                    int page = Integer.parseInt(tabIndex);
                    showEven.setShowPage(page);
                    EventBus.getDefault().post(showEven);
                }
                break;

            case "bookdetail":
                String bookId = jsonObject.optString("bookId");
                if (!TextUtils.isEmpty(bookId)) {
                    Intent bookIntent = new Intent();
                    bookIntent.putExtra("articleid", bookId);
                    bookIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    bookIntent.setClass(context, DetailActivity.class);
                    context.startActivity(bookIntent);
                }
                break;

            case "reader":
                String readerBookId = jsonObject.optString("bookId");
                String chapterId = jsonObject.optString("chapterId");
                if (!TextUtils.isEmpty(readerBookId)) {
                    Intent readerIntent = new Intent();
                    readerIntent.putExtra("articleid", readerBookId);
                    // The chapter extra is added only when the payload has a non-empty chapterId,
                    // so ReadActivity otherwise gets just the book id.
                    if (!TextUtils.isEmpty(chapterId)) {
                        readerIntent.putExtra("bundle_chapter_id", chapterId);
                    }
                    readerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    readerIntent.setClass(context, ReadActivity.class);
                    context.startActivity(readerIntent);
                }
                break;

            case "welfare_task":
                Intent taskIntent = new Intent();
                taskIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                taskIntent.setClass(context, WelfarTaskActivity.class);
                context.startActivity(taskIntent);
                break;

            case "every_month":
                Intent everyIntent = new Intent();
                everyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                everyIntent.setClass(context, MonthGifeActivity.class);
                context.startActivity(everyIntent);
                break;

            default:
                // Reached by an empty type, by a missing type, and by any type not listed above.
                Intent mainIntent = new Intent(context, MainActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(mainIntent);
                break;
        }
    }

    /**
     * 自定义消息
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        // Custom (non-notification) messages are only logged and cause no other action.
        LogUtil.i("2333", "接收到推送下来的自定义消息" + customMessage.toString());
    }
}
