/*
 * Opens the app's greenDAO database lazily through MyOpenHelper and hands out one shared DaoMaster
 * and one DaoSession built from it. The master must exist before the session, because the session
 * is created from it. The helper that getDaoMaster creates is kept so the raw database getters can
 * reuse it.
 */
package com.zalnenia.client.tv.greendao.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zalnenia.client.tv.greendao.gen.DaoMaster;
import com.zalnenia.client.tv.greendao.gen.DaoSession;

/**
 * Process-wide holder of a single DaoMaster and DaoSession for the "ZalneNia.db" file. The three
 * statics are created once and then reused by every caller.
 */
public class DaoManager {

    private static DaoManager mDaoManager;
    private static DaoMaster mDaoMaster;
    private static DaoSession mDaoSession;
    public static final boolean ENCRYPTED = false;
    private static final String DB_NAME = "ZalneNia.db";
    private Context mContext;
    /**
     * Set only by getDaoMaster when it builds the master, and read by the two raw database
     * getters.
     */
    private MyOpenHelper helper = null;

    private DaoManager(Context context) {
        mContext = context;
        // The order matters: getDaoSession calls newSession on the master.
        getDaoMaster();
        getDaoSession();
    }

    /**
     * 获取单例
     */
    public static DaoManager getInstance(Context context) {
        if (mDaoManager == null) {
            synchronized (DaoManager.class) {
                // Checked again inside the lock so that a thread that waited on the lock does not
                // build a second instance; the context from the first call is the one kept.
                if (mDaoManager == null) {
                    mDaoManager = new DaoManager(context);
                }
            }
        }
        return mDaoManager;
    }

    /**
     * 获取DaoMaster
     */
    public DaoMaster getDaoMaster() {

        if (mDaoMaster == null) {
            synchronized (DaoManager.class) {
                if (mDaoMaster == null) {
                    helper = new MyOpenHelper(mContext, DB_NAME, null);
                    // Opening the writable database creates the file or runs
                    // MyOpenHelper.onUpgrade when the stored schema version is older.
                    mDaoMaster = new DaoMaster(helper.getWritableDb());
                }

            }
        }
        return mDaoMaster;
    }

    /**
     * 获取DaoSession
     */
    public DaoSession getDaoSession() {

        if (mDaoSession == null) {
            synchronized (DaoManager.class) {
                mDaoSession = getDaoMaster().newSession();
            }
        }
        return mDaoSession;
    }

    public SQLiteDatabase getReadableDatabase() {
        if (helper == null) {
            getInstance(mContext);
        }
        return helper.getReadableDatabase();
    }

    public SQLiteDatabase getWritableDatabase(Context context) {
        if (helper == null) {
            getInstance(context);
        }
        return helper.getWritableDatabase();
    }
}
