/*
 * Process crash handler that schedules LoadingActivity to start 100 ms after an uncaught exception
 * and then calls MyApp.closeAll. It captures whatever default handler exists when it is
 * constructed and passes the crash on to that one only when handleException returns false, which
 * happens just for a null throwable.
 */
package com.dordara.mofish.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.ui.activity.LoadingActivity;

public class UnCeHandler implements Thread.UncaughtExceptionHandler  {
    MyApp application;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public UnCeHandler(MyApp context) {
        application = context;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Any non-null exception takes the restart branch; a null one also restarts when there is
        // no previous handler.
        if (!handleException(ex) && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            // restart the app shortly after the crash
            Intent intent = new Intent(application.getApplicationContext(), LoadingActivity.class);
            // Request code 0; the flag value is passed as the PendingIntent flags argument.
            PendingIntent restartIntent = PendingIntent.getActivity(
                    application.getApplicationContext(), 0, intent,
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            AlarmManager mgr = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
            // RTC uses wall-clock time and does not wake the device.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100,
                    restartIntent);
            MyApp.closeAll();
        }
    }
    private boolean handleException(Throwable ex) {
        return ex != null;
    }
}
