package com.zalnenia.client.tv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.zalnenia.client.tv.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.greendao.gen.GreenLaunchLogEntityDao;

import app.prefs.LaunchConfigPrefs;

/** The log host: launch logs (kept in the local database until the log token is there) and subtitle error logs. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LogHostTest {

    /** Runs the main looper until the condition holds (answers come back on it). */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    static String line(StubServer server, String prefix) {
        for (String line : server.log()) {
            if (line.startsWith(prefix)) return line;
        }
        return null;
    }

    @Test
    public void launchLogsWaitForTheLogTokenThenAreSentAndCleared() throws Exception {
        StubServer server = StubServer.start(0);
        AppHost.pointAt(server.baseUrl());
        Application app = ApplicationProvider.getApplicationContext();
        GreenLaunchLogEntityDao dao = ((ZalneNiaApplication) app).getDaoSession2().getGreenLaunchLogEntityDao();
        // as the splash does
        LaunchLogUtils.getInstance().recordLaunch();
        assertEquals(1, dao.count());
        // the splash's log uploaders ask for the token when there is none
        LaunchTokenHelper.getInstance().getToken(true);
        await(() -> !LaunchConfigPrefs.getInstance(app).getToken().isEmpty());
        LaunchLogUtils.getInstance().recordLaunch();
        await(() -> dao.count() == 0);
        assertEquals("log batchstartlog: 2 entries", line(server, "log batchstartlog"));
        server.stop();
    }

    @Test
    public void aSubtitleErrorIsLogged() throws Exception {
        StubServer server = StubServer.start(0);
        AppHost.pointAt(server.baseUrl());
        ApplicationProvider.getApplicationContext();
        // as the players do when a subtitle fails
        SubtitleLogger.getInstance().sendSubtitleLog2(1, 101, 10102, 2);
        await(() -> line(server, "log subtitle") != null);
        server.stop();
    }
}
