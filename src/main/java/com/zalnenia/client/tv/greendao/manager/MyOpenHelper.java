/*
 * Upgrades the greenDAO schema when the stored version is older than the current one. onUpgrade
 * applies version-gated steps in order: for versions under 20 it drops three log tables, up to 26
 * it adds the child-info avatar column, and up to 27 it creates the audio play record table. It
 * then always passes eleven DAO classes to MigrationHelper.migrate. tableExists queries
 * sqlite_master so the avatar step can tell an older table from a new one.
 */
package com.zalnenia.client.tv.greendao.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalnenia.client.tv.greendao.gen.DaoMaster;
import com.zalnenia.client.tv.greendao.gen.DurationDao;
import com.zalnenia.client.tv.greendao.gen.GreenApiLogEntityDao;
import com.zalnenia.client.tv.greendao.gen.GreenAudioPlayRecordDao;
import com.zalnenia.client.tv.greendao.gen.GreenChildInfoDao;
import com.zalnenia.client.tv.greendao.gen.GreenEpisodeDao;
import com.zalnenia.client.tv.greendao.gen.GreenLaunchLogEntityDao;
import com.zalnenia.client.tv.greendao.gen.GreenNewPlayLogEntityDao;
import com.zalnenia.client.tv.greendao.gen.GreenPlayLogEntityDao;
import com.zalnenia.client.tv.greendao.gen.GreenPlayRecordDao;
import com.zalnenia.client.tv.greendao.gen.GreenSettingEntityDao;
import com.zalnenia.client.tv.greendao.gen.GreenStartPlayEntityDao;
import com.zalnenia.client.tv.greendao.gen.SearchKeywordEntityDao;

import org.greenrobot.greendao.database.Database;

/**
 * Overrides DevOpenHelper's onUpgrade without calling super, so the base upgrade behaviour does
 * not run.
 */
public class MyOpenHelper extends DaoMaster.DevOpenHelper {
    /**
     * @param context
     * @param name    数据库名称
     * @param factory 创建cursor的工厂
     */

    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The gates stack. An upgrade from version 19 runs all three blocks, while one from 27
        // runs only the audio table step and the migration.
        if (oldVersion < 20) {
            // Passing true makes each drop use IF EXISTS, so a table that is already gone does not
            // raise an error.
            GreenApiLogEntityDao.dropTable(db, true);
            GreenStartPlayEntityDao.dropTable(db, true);
            GreenPlayLogEntityDao.dropTable(db, true);

            Log.d("MyOpenHelpersss", "删除表");
        }

        if (oldVersion <= 26) {
            // Ensures the table exists. The ALTER runs only when the table existed before, since a
            // freshly created table already has AVATAR_URL.
            boolean hadChildInfo = tableExists(db, "GREEN_CHILD_INFO");
            GreenChildInfoDao.createTable(db, true);
            if (hadChildInfo) {
                db.execSQL(String.format("ALTER TABLE %s ADD %s varchar", "GREEN_CHILD_INFO", "AVATAR_URL"));
            }
        }

        if(oldVersion <= 27){
            // Passing false means a plain CREATE TABLE, which fails if the table already exists.
            GreenAudioPlayRecordDao.createTable(db,false);
        }

        // Runs on every upgrade, whichever gated steps ran before it.
        MigrationHelper.migrate(db,
                DurationDao.class, GreenChildInfoDao.class, GreenPlayRecordDao.class, GreenLaunchLogEntityDao
                        .class, GreenSettingEntityDao.class,
                SearchKeywordEntityDao.class, GreenStartPlayEntityDao.class,
                GreenApiLogEntityDao.class, GreenNewPlayLogEntityDao.class, GreenAudioPlayRecordDao.class, GreenEpisodeDao.class);
    }

    private static boolean tableExists(Database db, String table) {
        // The table name is bound as a query argument. Any matching row in sqlite_master means a
        // table of that name exists.
        Cursor c = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type='table' AND name=?", new String[]{table});
        try {
            // moveToFirst returns true only when at least one row came back. The finally block
            // closes the cursor on both paths.
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }
}
