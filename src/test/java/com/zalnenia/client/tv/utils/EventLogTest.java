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

/** The event log: an error the app reports goes, through the library the Application starts, to the server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EventLogTest {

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
    public void anErrorReportReachesTheServersEventLog() throws Exception {
        StubServer server = StubServer.start(0);
        AppHost.pointAt(server.baseUrl());
        ApplicationProvider.getApplicationContext();
        ExceptionReporter.getInstance().reportError("auth_error", "102003", "token expired");
        await(() -> line(server, "event exc/app") != null);
        String line = line(server, "event exc/app");
        assertTrue(line, line.contains("\"code\":\"auth_error\"") && line.contains("\"err_code\":\"102003\""));
        server.stop();
    }
}
