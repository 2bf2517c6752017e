package com.dordara.mofish.books;

import org.robolectric.RuntimeEnvironment;

import com.dordara.mofish.Ui;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.common.http.retrofit.DialogObserver;
import com.dordara.mofish.common.http.retrofit.HttpManager;
import com.dordara.mofish.models.bean.User;
import com.dordara.mofish.models.db.UserTable;


import java.util.HashMap;

/** Signs a fresh guest in as the app's own guest login does (SettingActivity.touristLogin). */
final class Guest {
    private Guest() {
    }

    static User signIn() {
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
        MyApp.user = got[0];
        table.insertUser(got[0]);
        return got[0];
    }
}
