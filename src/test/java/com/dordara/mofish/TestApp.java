package com.dordara.mofish;

import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.util.SpUtil;

import java.io.IOException;

import stubserver.StubServer;

/**
 * The test host: the app's own MyApp, pointed through its own `yuming` setting at the server stand-in
 * before UrlConstant is first loaded.
 */
public class TestApp extends MyApp {
    public static final StubServer SERVER = new StubServer();

    static {
        try {
            SERVER.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void initPrefs() {
        super.initPrefs();
        SpUtil.getInstance().putString("yuming", SERVER.url());
    }
}
