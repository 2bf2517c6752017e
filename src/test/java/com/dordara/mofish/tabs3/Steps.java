package com.dordara.mofish.tabs3;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

/** Shared steps of these tests: a guest signed in as the app's own guest login keeps it, the main screen, taps, what opens next. */
final class Steps {
    private Steps() {
    }

    /** A fresh guest account from the server, kept as the app keeps it (user type 1, MyApp.user, user table). */
    static User guest() {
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

    /** Puts a book on the signed-in user's shelf through the app's own call. */
    static void addToShelf(String articleid) {
        boolean[] done = {false};
        HttpManager.getInstance().addBookShelf(articleid, new DialogObserver<Object>(null) {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object o, String msg) {
                done[0] = true;
            }

            @Override
            public void onBaseComplete() {
            }

            @Override
            public void onFailMessage(int code, String msg) {
            }
        });
        Ui.await(() -> done[0]);
    }

    /** The main screen opened on the tab the "intentActivity" extra names (0 shelf … 4 ranks). */
    static ActivityController<MainActivity> main(String tab) {
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("intentActivity", tab)).setup();
    }

    /** A tap, then what it leaves due on the main looper (ButterKnife re-enables clicks there). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen started from the app, or null. */
    static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The class name of the next screen started from the app, or null. */
    static String next() {
        Intent intent = nextIntent();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The shown text view holding exactly this text, under the view; null if none. */
    static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView hit = find(group.getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** The list row (direct child of a RecyclerView) holding the view. */
    static View row(View view) {
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
