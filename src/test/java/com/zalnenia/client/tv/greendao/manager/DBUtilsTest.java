package com.zalnenia.client.tv.greendao.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.GreenPlayRecord;
import com.zalnenia.client.tv.greendao.gen.GreenPlayRecordDao;
import com.zalnenia.client.tv.host.AppHost;
import com.zalnenia.client.tv.utils.TokenPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import stubserver.StubServer;

/**
 * The app's local database as the app opens it (ZalneNiaApplication -> DaoManager -> MyOpenHelper) and reads it
 * (DBUtils), against a fresh install and against a database left by an older app version.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DBUtilsTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        AppHost.pointAt(server.baseUrl());
        // each test is a new app process: the database singletons start empty
        ReflectionHelpers.setStaticField(DaoManager.class, "mDaoManager", null);
        ReflectionHelpers.setStaticField(DaoManager.class, "mDaoMaster", null);
        ReflectionHelpers.setStaticField(DaoManager.class, "mDaoSession", null);
        ReflectionHelpers.setStaticField(DBUtils.class, "dbUtils", null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void storesAPlayRecordAndReadsItBack() {
        ZalneNiaApplication app = ApplicationProvider.getApplicationContext();
        TokenPrefs.getInstance(app).setUtag("u1");
        GreenPlayRecordDao dao = app.getDaoSession2().getGreenPlayRecordDao();
        dao.insert(record(null, "u1", 44, 2, 1, 600L));
        dao.insert(record(null, "u2", 44, 2, 1, 900L));

        GreenPlayRecord found = query(44, 2, 1);
        assertEquals("u1", found.getToken());
        assertEquals(600L, found.getPlayStart());
    }

    @Test
    public void upgradeFromVersion27KeepsThePlayRecords() {
        File db = new File(RuntimeEnvironment.getTempDirectory().createIfNotExists(AppHost.PACKAGE + "-dataDir").toFile(),
                "databases/ZalneNia.db");
        db.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(db, null);
        GreenPlayRecordDao.createTable(new org.greenrobot.greendao.database.StandardDatabase(old), false);
        old.execSQL("INSERT INTO GREEN_PLAY_RECORD (_id, IP_ID, SEASON_ID, VID, EPISODE_ID, DURATION, TOKEN, HAS_SEND, LANG, "
                + "PLAY_START, SRC, DM_SORTBY, ENTRANCE, BREAK_TIME) VALUES (7, 44, 2, 'v', 3, 0, 'u1', 0, 1, 300, 0, 0, 1, 0)");
        old.setVersion(27);
        old.close();

        ZalneNiaApplication app = ApplicationProvider.getApplicationContext();
        TokenPrefs.getInstance(app).setUtag("u1");
        GreenPlayRecord found = query(44, 2, 1);
        assertEquals(Long.valueOf(7), found.getId());
        assertEquals(300L, found.getPlayStart());
        try (Cursor c = app.getDaoSession2().getDatabase().rawQuery("SELECT count(*) FROM GREEN_AUDIO_PLAY_RECORD", null)) {
            assertTrue(c.moveToFirst());
        }
    }

    private static GreenPlayRecord record(Long id, String token, int ipId, int seasonId, int entrance, long playStart) {
        GreenPlayRecord r = new GreenPlayRecord();
        r.setId(id);
        r.setToken(token);
        r.setIpId(ipId);
        r.setSeasonId(seasonId);
        r.setEntrance(entrance);
        r.setPlayStart(playStart);
        return r;
    }

    private static GreenPlayRecord query(int ipId, int seasonId, int entrance) {
        AtomicReference<Object> result = new AtomicReference<>();
        DBUtils.getInstance().queryEpisodeByIpIdAndSeasonId(ipId, seasonId, entrance, new SingleObserver<GreenPlayRecord>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(GreenPlayRecord record) {
                result.set(record);
            }

            @Override
            public void onError(Throwable e) {
                result.set(e);
            }
        });
        long end = System.currentTimeMillis() + 5000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!(result.get() instanceof GreenPlayRecord)) {
            throw new AssertionError("no record: " + result.get());
        }
        return (GreenPlayRecord) result.get();
    }
}
