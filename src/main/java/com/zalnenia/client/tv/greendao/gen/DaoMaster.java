/*
 * greenDAO entry point that ties the app's SQLite database to fifteen DAO classes under schema
 * version 28. A DaoMaster is built on a database and registers each DAO class, which puts that
 * DAO's config into daoConfigMap. newSession then turns that map into a DaoSession holding live
 * DAO instances. createAllTables and dropAllTables walk the same DAO list. OpenHelper creates all
 * tables on first open, and DevOpenHelper rebuilds them by drop-and-create on upgrade.
 */
package com.zalnenia.client.tv.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to AbstractDaoMaster and to DatabaseOpenHelper; the open helper compares it with
     * the version stored in the database file to choose onCreate or onUpgrade, so raising it sends
     * DevOpenHelper down its drop-all path.
     */
    public static final int SCHEMA_VERSION = 28;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // onCreate passes ifNotExists=false, so each CREATE TABLE fails if that table is already
        // there; passing true prefixes every statement with IF NOT EXISTS.
        DurationDao.createTable(db, ifNotExists);
        GreenApiLogEntityDao.createTable(db, ifNotExists);
        GreenAudioPlayRecordDao.createTable(db, ifNotExists);
        GreenChildEntityDao.createTable(db, ifNotExists);
        GreenChildInfoDao.createTable(db, ifNotExists);
        GreenDownLoadDao.createTable(db, ifNotExists);
        GreenDownLoadSeasonDao.createTable(db, ifNotExists);
        GreenEpisodeDao.createTable(db, ifNotExists);
        GreenLaunchLogEntityDao.createTable(db, ifNotExists);
        GreenNewPlayLogEntityDao.createTable(db, ifNotExists);
        GreenPlayLogEntityDao.createTable(db, ifNotExists);
        GreenPlayRecordDao.createTable(db, ifNotExists);
        GreenSettingEntityDao.createTable(db, ifNotExists);
        GreenStartPlayEntityDao.createTable(db, ifNotExists);
        SearchKeywordEntityDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists=true, as DevOpenHelper passes, a table that is absent is skipped rather
        // than raising an SQL error.
        DurationDao.dropTable(db, ifExists);
        GreenApiLogEntityDao.dropTable(db, ifExists);
        GreenAudioPlayRecordDao.dropTable(db, ifExists);
        GreenChildEntityDao.dropTable(db, ifExists);
        GreenChildInfoDao.dropTable(db, ifExists);
        GreenDownLoadDao.dropTable(db, ifExists);
        GreenDownLoadSeasonDao.dropTable(db, ifExists);
        GreenEpisodeDao.dropTable(db, ifExists);
        GreenLaunchLogEntityDao.dropTable(db, ifExists);
        GreenNewPlayLogEntityDao.dropTable(db, ifExists);
        GreenPlayLogEntityDao.dropTable(db, ifExists);
        GreenPlayRecordDao.dropTable(db, ifExists);
        GreenSettingEntityDao.dropTable(db, ifExists);
        GreenStartPlayEntityDao.dropTable(db, ifExists);
        SearchKeywordEntityDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file and runs onCreate or onUpgrade before returning,
        // so the tables exist before the session is built.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform SQLiteDatabase in greenDAO's Database interface and delegates to the
        // constructor below.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registerDaoClass reads that DAO's Properties into a DaoConfig kept in daoConfigMap;
        // a DAO class not registered here has no entry, and DaoSession's get(...).clone() for it
        // throws NullPointerException.
        registerDaoClass(DurationDao.class);
        registerDaoClass(GreenApiLogEntityDao.class);
        registerDaoClass(GreenAudioPlayRecordDao.class);
        registerDaoClass(GreenChildEntityDao.class);
        registerDaoClass(GreenChildInfoDao.class);
        registerDaoClass(GreenDownLoadDao.class);
        registerDaoClass(GreenDownLoadSeasonDao.class);
        registerDaoClass(GreenEpisodeDao.class);
        registerDaoClass(GreenLaunchLogEntityDao.class);
        registerDaoClass(GreenNewPlayLogEntityDao.class);
        registerDaoClass(GreenPlayLogEntityDao.class);
        registerDaoClass(GreenPlayRecordDao.class);
        registerDaoClass(GreenSettingEntityDao.class);
        registerDaoClass(GreenStartPlayEntityDao.class);
        registerDaoClass(SearchKeywordEntityDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope caches loaded entities by key, so loading the same key twice through one
        // DaoSession returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the scope, for example IdentityScopeType.None to keep no entity
        // cache.
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate runs only for a newly created database file.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every stored row is lost: all fifteen tables are dropped and recreated at the new
            // schema, and oldVersion and newVersion are only logged.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
