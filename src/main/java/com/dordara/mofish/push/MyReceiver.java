/*
 * Handles JPush's notification-opened broadcast and ignores every other action. When the app is in
 * the background, it first launches MainActivity carrying the broadcast's extras. It then reads
 * the EXTRA_EXTRA JSON string and opens a page chosen by its "type" field. Because getString
 * throws on missing keys, a payload without "type" or the key its branch needs ends in the catch
 * block, and nothing opens beyond the background launch.
 */
package com.dordara.mofish.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.dordara.mofish.ui.activity.AdvActivity;
import com.dordara.mofish.ui.activity.DetailActivity;
import com.dordara.mofish.ui.activity.MainActivity;
import com.dordara.mofish.ui.read.manager.ObservableManager;
import com.dordara.mofish.util.AppTask;

import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                // 应用在后台时先打开主界面
                if (AppTask.isAppIsInBackground(context)) {
                    Intent i = new Intent(context, MainActivity.class);  //自定义打开的界面
                    i.putExtras(bundle);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);
                }

                String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
                JSONObject jsonObject = new JSONObject(extras);
                String type = jsonObject.getString("type");
                // Type matching is case-sensitive, and any unmatched type opens nothing further.
                if (type.equals("bookDetails")) {
                    String articleid = jsonObject.getString("articleid");
                    Intent intent1 = new Intent();
                    intent1.putExtra("articleid", articleid);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent1.setClass(context, DetailActivity.class);
                    context.startActivity(intent1);
                } else if (type.equals("bookShelf")) {
                    Intent intent1 = new Intent();
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // setFlags replaces the flags set on the line before, so the intent ends up
                    // with NEW_TASK and CLEAR_TOP.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent1.setClass(context, MainActivity.class);
                    // The ObservableManager notification under key "MainActivity" is sent before
                    // MainActivity is started.
                    ObservableManager.newInstance().notify("MainActivity", true);
                    context.startActivity(intent1);
                } else if (type.equals("webActivity")) {
                    String link = jsonObject.getString("link");
                    Intent intent1 = new Intent();
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent1.putExtra("url", link);
                    intent1.setClass(context, AdvActivity.class);
                    context.startActivity(intent1);
                }
            }
        } catch (Exception e) {
            // Catches malformed JSON, missing keys and a null extras bundle, so the receiver never
            // throws back to the system.
            e.printStackTrace();
        }
    }
}
