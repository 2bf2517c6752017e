package com.dordara.mofish.tabs2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dordara.mofish.Ui;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.models.bean.User;
import com.dordara.mofish.models.db.UserTable;
import com.dordara.mofish.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

/** Shared steps of the tab tests: a guest login as the app's own (SettingActivity.touristLogin), taps, the main screen. */
public final class Tabs {
    private Tabs() {
    }

    /** A fresh guest account from the server, kept as the app keeps it (user type 1, MyApp.user, user table). */
    public static User guest() {
        final User[] got = {null};
        HttpManager.getInstance().anonymousLogin(new HashMap<>(), new DialogObserver<User>(null) {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(User user, String msg) {
                got[0] = user;
            }

            @Override
            public void onBaseComplete() {
            }

            @Override
            public void onFailMessage(int code, String msg) {
            }
        });
        Ui.await(() -> got[0] != null);
        got[0].setUserType(1);
        UserTable table = new UserTable(RuntimeEnvironment.getApplication());
        table.open();
        table.delete("user_table", null, null);
        MyApp.user = got[0];
        table.insertUser(got[0]);
        return got[0];
    }

    /** The main screen opened on the tab the "intentActivity" extra names (0 shelf … 4 ranks). */
    public static ActivityController<MainActivity> main(String tab) {
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("intentActivity", tab)).setup();
    }

    /** Runs what is due on the main looper (ButterKnife re-enables clicks there after each click). */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap, then what it leaves due on the main looper. */
    public static void click(View view) {
        view.performClick();
        settle();
    }

    /** The class name of the next screen started from the app. */
    public static String next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
