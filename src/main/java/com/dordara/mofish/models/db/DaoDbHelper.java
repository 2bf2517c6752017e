/*
 * Lazily opens the app's single SQLite database through DaoMaster.DevOpenHelper and keeps one
 * DaoSession over it for the life of the process. getInstance uses double-checked locking on a
 * volatile field, so concurrent first calls build only one helper. The first call does disk I/O on
 * the calling thread.
 */
package com.dordara.mofish.models.db;

import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.DaoSession;

/**
 * Holds the one greenDAO session of the app (the BOOK_INFO_BEAN table). The database is opened on
 * the first getInstance(), which needs MyApp.appContext.
 */
public class DaoDbHelper {
    private static final String DB_NAME = "book_info.db";

    private static volatile DaoDbHelper sInstance;

    private final DaoSession mSession;

    private DaoDbHelper() {
        DaoMaster.DevOpenHelper openHelper = new DaoMaster.DevOpenHelper(MyApp.appContext, DB_NAME, null);
        // getWritableDatabase creates the tables on first run (onCreate) or rebuilds them on a
        // version change before it returns.
        DaoMaster daoMaster = new DaoMaster(openHelper.getWritableDatabase());
        mSession = daoMaster.newSession();
    }

    public static DaoDbHelper getInstance() {
        if (sInstance == null) {
            synchronized (DaoDbHelper.class) {
                if (sInstance == null) {
                    sInstance = new DaoDbHelper();
                }
            }
        }
        return sInstance;
    }

    public DaoSession getSession() {
        return mSession;
    }
}
