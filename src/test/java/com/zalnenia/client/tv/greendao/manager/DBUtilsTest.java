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
import com.zalnenia.client.tv.greendao.gen.GreenEpisodeDao;
import com.zalnenia.client.tv.greendao.gen.GreenPlayRecordDao;
import com.zalnenia.client.tv.host.AppHost;
import com.zalnenia.client.tv.utils.TokenPrefs;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import stubserver.StubServer;

/**
 * The app's local database as the app opens it (ZalneNiaApplication -> DaoManager -> MyOpenHelper) and reads it
 * (DBUtils), and the upgrade step (MigrationHelper) that keeps an older version's rows.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DBUtilsTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        AppHost.pointAt(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void storesAPlayRecordAndReadsItBackForTheUser() {
        ZalneNiaApplication app = ApplicationProvider.getApplicationContext();
        TokenPrefs.getInstance(app).setUtag("u1");
        GreenPlayRecordDao dao = app.getDaoSession2().getGreenPlayRecordDao();
        dao.insert(record("u2", 45, 1, 1, 900L));
        dao.insert(record("u1", 45, 1, 1, 600L));
        assertEquals(600L, query(45, 1, 1).getPlayStart());
    }

    @Test
    public void upgradeMigrationKeepsRowsAndAddsNewColumns() {
        // a table as an older app version left it: no CHILD_ID / BREAK_TIME columns yet
        SQLiteDatabase raw = SQLiteDatabase.create(null);
        raw.execSQL("CREATE TABLE GREEN_PLAY_RECORD (_id INTEGER PRIMARY KEY, IP_ID INTEGER NOT NULL, SEASON_ID INTEGER NOT NULL,"
                + " TOKEN TEXT, PLAY_START INTEGER NOT NULL)");
        raw.execSQL("INSERT INTO GREEN_PLAY_RECORD VALUES (7, 44, 2, 'u1', 300)");
        StandardDatabase db = new StandardDatabase(raw);

        MigrationHelper.migrate(db, GreenPlayRecordDao.class, GreenEpisodeDao.class);

        try (Cursor c = raw.rawQuery("SELECT _id, PLAY_START, BREAK_TIME FROM GREEN_PLAY_RECORD", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(7, c.getLong(0));
            assertEquals(300, c.getLong(1));
            assertEquals(1, c.getCount());
        }
        try (Cursor c = raw.rawQuery("SELECT count(*) FROM GREEN_EPISODE", null)) {
            assertTrue(c.moveToFirst());
        }
    }

    private static GreenPlayRecord record(String token, int ipId, int seasonId, int entrance, long playStart) {
        GreenPlayRecord r = new GreenPlayRecord();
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
