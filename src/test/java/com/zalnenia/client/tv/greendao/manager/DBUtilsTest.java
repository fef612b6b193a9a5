/*
 * Copies a prepared older database file into the app's databases folder before the application is
 * first touched, so that opening the app runs the open helper's upgrade on that file. It then
 * reads rows back through DBUtils as user tag u1. The first test starts from the schema-27 file
 * and also inserts and reads a row with a non-zero entrance. The second test rewrites the file
 * header's version to 26, so the upgrade also has to create the child table. Each test starts its
 * own StubServer and points the app at it first.
 */
package com.zalnenia.client.tv.greendao.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.GreenPlayRecord;
import com.zalnenia.client.tv.host.AppHost;
import com.zalnenia.client.tv.utils.TokenPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import stubserver.StubServer;

/**
 * The app's local database as the app opens it (ZalneNiaApplication -> DaoManager -> MyOpenHelper) and reads it
 * (DBUtils), and the upgrade of an older version's database file (MyOpenHelper) that keeps its rows.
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
    public void anOlderDatabaseIsUpgradedAndReadForTheUser() throws Exception {
        // the database file as the previous app version (schema 27) left it: no CHILD_ID / BREAK_TIME columns
        File dbFile = RuntimeEnvironment.getTempDirectory().createIfNotExists(AppHost.PACKAGE + "-dataDir")
                .resolve("databases").resolve("ZalneNia.db").toFile();
        // (db/ZalneNia-v27.db holds GREEN_PLAY_RECORD rows (7, 44, 2, 'u1', 300) and (8, 44, 2, 'u2', 900))
        dbFile.getParentFile().mkdirs();
        // The copy happens before ApplicationProvider first creates the application, so DaoManager
        // opens this old file rather than making a new one.
        try (InputStream in = getClass().getResourceAsStream("/db/ZalneNia-v27.db")) {
            Files.copy(in, dbFile.toPath());
        }

        ZalneNiaApplication app = ApplicationProvider.getApplicationContext();
        // The utag selects whose rows are read, so 300 comes from u1's row and not u2's 900.
        TokenPrefs.getInstance(app).setUtag("u1");
        // Rows from the old file are found with entrance 0.
        assertEquals(300L, query(44, 2, 0).getPlayStart());
        // the upgraded table takes a record with the new columns
        app.getDaoSession2().getGreenPlayRecordDao().insert(record("u1", 45, 1, 1, 600L));
        // The inserted row is read back by its entrance of 1, which shows the upgraded table
        // stores that field.
        assertEquals(600L, query(45, 1, 1).getPlayStart());
        // The audio play record table exists after the upgrade and starts empty.
        assertEquals(0, app.getDaoSession2().getGreenAudioPlayRecordDao().count());
    }

    @Test
    public void aDatabaseFromBeforeTheChildTableIsUpgraded() throws Exception {
        // the same file as schema 26 left it: no GREEN_CHILD_INFO table yet
        File dbFile = RuntimeEnvironment.getTempDirectory().createIfNotExists(AppHost.PACKAGE + "-dataDir")
                .resolve("databases").resolve("ZalneNia.db").toFile();
        dbFile.getParentFile().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/db/ZalneNia-v27.db")) {
            Files.copy(in, dbFile.toPath());
        }
        // the schema version is the file header's user_version (offset 60)
        try (RandomAccessFile old = new RandomAccessFile(dbFile, "rw")) {
            // SQLite keeps user_version as a 4-byte big-endian int at offset 60, and
            // RandomAccessFile.writeInt writes big-endian, so this sets the version to 26.
            old.seek(60);
            old.writeInt(26);
        }

        ZalneNiaApplication app = ApplicationProvider.getApplicationContext();
        TokenPrefs.getInstance(app).setUtag("u1");
        assertEquals(300L, query(44, 2, 0).getPlayStart());
        // The upgrade from 26 creates the child table, empty.
        assertEquals(0, app.getDaoSession2().getGreenChildInfoDao().count());
    }

    /**
     * Builds a play record keyed by the user's tag (set as its token), the IP, season and
     * entrance, with its play start.
     */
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
        // Holds either the record or the Throwable, so one null check ends the wait in both cases.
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
        // Pumps the main looper for up to 5 s until the query's callback has stored something.
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // An error, or null after the timeout, becomes an AssertionError that shows what came
        // back.
        if (!(result.get() instanceof GreenPlayRecord)) {
            throw new AssertionError("no record: " + result.get());
        }
        return (GreenPlayRecord) result.get();
    }
}
