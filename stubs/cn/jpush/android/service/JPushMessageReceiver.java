// Plain stand-in for the JPush (JiGuang push) SDK: JPushMessageReceiver, the base of the app's push
// receiver. onReceive turns the broadcast the SDK sends when a notification arrives or is opened
// (JPushInterface.ACTION_NOTIFICATION_RECEIVED / _OPENED with EXTRA_MSG_ID,
// EXTRA_NOTIFICATION_TITLE, EXTRA_ALERT and EXTRA_EXTRA) into a NotificationMessage for
// onNotifyMessageArrived / onNotifyMessageOpened. The other callbacks are empty here.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        boolean opened = JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action);
        if (!opened && !JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            return;
        }
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        NotificationMessage message = new NotificationMessage();
        message.msgId = extras.getString(JPushInterface.EXTRA_MSG_ID);
        message.notificationTitle = extras.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        message.notificationContent = extras.getString(JPushInterface.EXTRA_ALERT);
        message.notificationExtras = extras.getString(JPushInterface.EXTRA_EXTRA);
        if (opened) {
            onNotifyMessageOpened(context, message);
        } else {
            onNotifyMessageArrived(context, message);
        }
    }

    /**
     * Never called in this stub, nor is onRegister, whereas the SDK calls both once it connects
     * and registers.
     */
    public void onConnected(Context context, boolean isConnected) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
