/*
 * Replaces the app's own application class in tests. It starts one StubServer for the whole JVM
 * and stores the server's address as the app's "yuming" preference. On each test it clears static
 * state that outlives a test in the same JVM: AppCompat's delegate list, ButterKnife's click
 * guard, EventBus, the database handle, MyApp.user, the open-screen list, observers and the
 * chapter cache. Before a test's app ends, it waits briefly for the server to go quiet so late
 * answers land on that test's looper.
 */
package com.dordara.mofish;

import androidx.appcompat.app.AppCompatDelegate;

import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.Constants;
import com.dordara.mofish.models.db.DBAccess;
import com.dordara.mofish.ui.read.manager.ObservableManager;
import com.dordara.mofish.util.FileUtils;
import com.dordara.mofish.util.SpUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collection;

import stubserver.StubServer;

/**
 * The test host: the app's own MyApp, pointed through its own `yuming` setting at the server stand-in
 * before UrlConstant is first loaded.
 */
public class TestApp extends MyApp {
    /**
     * SERVER is static and started once when the class loads; every test in the JVM shares it and
     * its accounts.
     */
    public static final StubServer SERVER = new StubServer();

    static {
        try {
            // If the server cannot start, the class fails to load, and every test using this app
            // fails.
            SERVER.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Each test starts a new app in the same JVM. Screens of earlier tests are gone with their app, so they are
     * taken out of AppCompat's day/night list, and ButterKnife's click guard, whose re-enabling message died with
     * the earlier test's looper, is open again. The signed-in user of an earlier test is gone with its process.
     */
    @Override
    public void onCreate() {
        try {
            // The private static sActivityDelegates collection is cleared through reflection; if
            // the field is renamed, NoSuchFieldException stops the app from starting.
            Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
            delegates.setAccessible(true);
            ((Collection<?>) delegates.get(null)).clear();
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            // ButterKnife's static enabled flag is set back to true, so the first click of a test
            // is not dropped.
            enabled.setBoolean(null, true);
            // Screens an earlier test left open would still hear this test's events (e.g. a WeChat pay result).
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            // With defaultInstance set to null, the next EventBus.getDefault() builds a new bus
            // with no subscribers.
            bus.set(null, null);
            // The app's shared database handle still points at an earlier test's files, which hold its signed-in user.
            Field db = DBAccess.class.getDeclaredField("db");
            db.setAccessible(true);
            // With db set to null, the app's next database access opens the current test's files.
            db.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        MyApp.user = null;
        // Screens an earlier test left undestroyed died with its process; the app's open-screen list and observers forget them.
        MyApp.activityList.clear();
        ObservableManager.newInstance().clear();
        // super.onCreate runs only after the statics are cleared, so the app's start-up sees clean
        // state.
        super.onCreate();
        // A new process has not initialised JVerification yet; the start (LoadingActivity) does. Set after the app
        // context, so that Constants, loading here in the first test, puts its cache folders under the app's files.
        Constants.J_LOGIN_SDK_INIT = false;
        // Constants kept the first test's chapter cache folder; a new app starts with no chapters cached.
        try {
            // PATH_TXT is read after super.onCreate, so it refers to the folder that Constants set
            // up under the app's files.
            FileUtils.deleteFileOrDirectory(new File(Constants.PATH_TXT));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Server answers still on their way to this test's screens arrive on its looper, which is cleared with the test,
     * not in the next test's start-up, where nothing is set up to take them.
     */
    @Override
    public void onTerminate() {
        // The wait is capped at three seconds; a server that stays busy does not hold up the end
        // of the test any longer.
        long end = System.nanoTime() + 3_000_000_000L;
        // The loop checks every 20 ms and stops once the server has been quiet for 150 ms.
        while (!SERVER.quietFor(150) && System.nanoTime() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        super.onTerminate();
    }

    @Override
    protected void initPrefs() {
        super.initPrefs();
        // This runs after the app's own preference setup, so the server address replaces any
        // yuming the app wrote.
        SpUtil.getInstance().putString("yuming", SERVER.url());
    }
}
