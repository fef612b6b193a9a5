/*
 * Checks the crash path end to end against a fresh StubServer. The crash handler is called
 * directly with an exception, which must leave exactly one file in the crash log directory. The
 * uploader then sends that file as an event that the server logs, and the file is removed.
 */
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

import java.io.File;

/** A crash is written down by the Application's crash handler and reported to the event log at the next start. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CrashLogTest {

    /** Runs the main looper until the condition holds (answers come back on it). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls as DownloadServicesTest does: at most 200 rounds of 50 ms of looper time plus a 50
        // ms sleep.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns the first server log line with the prefix, or null when none has arrived yet, so the
     * result serves both as the await condition and as the line checked.
     */
    static String line(StubServer server, String prefix) {
        for (String line : server.log()) {
            if (line.startsWith(prefix)) return line;
        }
        return null;
    }

    @Test
    public void aCrashIsWrittenDownAndReportedAtTheNextStart() throws Exception {
        StubServer server = StubServer.start(0);
        AppHost.pointAt(server.baseUrl());
        Application app = ApplicationProvider.getApplicationContext();
        // Called on the test thread with no real crash; the handler must have written its file by
        // the time it returns.
        CrashHandler.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        File[] logs = AppDirs.getCrashLogDir(app).listFiles();
        assertEquals(1, logs.length);
        // as ZalneNiaApplication.initCrashReport does at start
        CrashLogUploader.uploadNativeCrashLogs(app);
        await(() -> line(server, "event exc/app") != null);
        assertTrue(line(server, "event exc/app").contains("IllegalStateException: boom"));
        // The upload finishes asynchronously, so the deletion of the log file is awaited too.
        await(() -> AppDirs.getCrashLogDir(app).listFiles().length == 0);
        server.stop();
    }
}
