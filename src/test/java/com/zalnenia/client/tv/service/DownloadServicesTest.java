/*
 * Drives the update download and the lyrics download under Robolectric against a local StubServer.
 * Each test gets its input from the app, either update info through RetrofitManager or a lyrics
 * URL on the server, and calls the service's static starter. It then runs the recorded start
 * intent by hand, because the shadow application only records started services. Answers come back
 * on other threads, so await pumps the main looper until a condition holds. AppHost.pointAt runs
 * before the application context is first fetched, since the application is created lazily.
 */
package com.zalnenia.client.tv.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.zalnenia.client.tv.host.AppHost;
import com.zalnenia.client.tv.utils.ApkFileUtils;
import com.zalnenia.library.bean.update.UpdateEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;
import com.zalnenia.library.utils.FileDownLoadObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The app update download (DownLoadService, from the update dialog) and the lyrics download
 * (LrcDownLoadService, from the music player), each started as the app starts it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DownloadServicesTest {
    /** One server for the class: singletons of the app (its HTTP clients) outlive each test's application. */
    private static StubServer server;
    private Application app;

    @Before
    public void startApp() {
        // Created by the first test only and never stopped, so every later test and the app's
        // long-lived clients share one base URL.
        if (server == null) server = StubServer.start(0);
        AppHost.pointAt(server.baseUrl());
        app = ApplicationProvider.getApplicationContext();
        // the device has room for the update (FileUtil.isRomLow)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // The data directory gets the same stats as external storage: 1048576 blocks, of which
        // 524288 are free and available. Either place a size check reads reports room.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
    }

    /**
     * Polls at most 200 times, each round advancing the main looper by 50 ms and sleeping 50 ms of
     * real time for worker threads. A condition gets roughly 10 s before the assertion below fails
     * the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Runs the service the app asked the system to start, as Android would. */
    @SuppressWarnings("unchecked")
    private void runStartedService() throws Exception {
        // Takes the oldest recorded service start; if the app started nothing this is null and the
        // next line throws NullPointerException.
        Intent intent = shadowOf(app).getNextStartedService();
        Class<? extends IntentService> cls = (Class<? extends IntentService>) Class.forName(intent.getComponent().getClassName());
        // Builds the service from the same intent, runs onCreate, then calls its intent handler
        // directly on the test thread.
        Robolectric.buildIntentService(cls, intent).create().handleIntent();
    }

    private UpdateEntity updateInfo() throws Exception {
        // A one-element array lets the anonymous observer hand back the entity, since inner
        // classes can only capture effectively final locals.
        UpdateEntity[] info = new UpdateEntity[1];
        RetrofitManager.getInstance().appUpdate(new ZalneniaObserver<UpdateEntity>() {
            @Override
            public void onNext(UpdateEntity entity) {
                info[0] = entity;
            }
        });
        // If onNext never fires within the wait, await's assertion fails the test.
        await(() -> info[0] != null);
        return info[0];
    }

    /**
     * Keeps every progress value in the order reported and whether onFinished ran, for the await
     * conditions to read.
     */
    private static class Progress implements DownLoadService.DownloadCallback {
        final List<Integer> steps = new ArrayList<>();
        boolean finished;

        @Override
        public void onProgress(int progress) {
            steps.add(progress);
        }

        @Override
        public void onFinished() {
            finished = true;
        }
    }

    @Test
    public void theUpdateIsDownloadedWithItsProgressAndHandedToTheInstaller() throws Exception {
        UpdateEntity update = updateInfo();
        Progress progress = new Progress();
        // Expects false from download for this first request; the service it asks for is only
        // recorded until runStartedService runs it.
        assertFalse(DownLoadService.download(app, update.getFileUrl(), update.getFileCode(), progress));
        runStartedService();
        await(() -> progress.finished);
        // The last reported step must be exactly 100.
        assertEquals(100, (int) progress.steps.get(progress.steps.size() - 1));
        assertTrue(new File(ApkFileUtils.getApkPath(app)).exists());
        // A finished download leads the app to start an activity whose type is the APK MIME type,
        // the hand-off to the installer.
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
    }

    @Test
    public void aDownloadThatFailsItsChecksumIsDeleted() throws Exception {
        UpdateEntity update = updateInfo();
        Progress progress = new Progress();
        // Passes a fixed 32-digit hex code instead of update.getFileCode(), so the downloaded file
        // does not match it.
        DownLoadService.download(app, update.getFileUrl(), "0123456789abcdef0123456789abcdef", progress);
        runStartedService();
        // The 100 step is awaited first so the file is complete before waiting for its removal;
        // the isEmpty check keeps get from failing on an empty list.
        await(() -> !progress.steps.isEmpty() && progress.steps.get(progress.steps.size() - 1) == 100);
        await(() -> !new File(ApkFileUtils.getApkPath(app)).exists());
        // A rejected file must never report onFinished.
        assertFalse(progress.finished);
    }

    @Test
    public void lyricsAreFetchedOnceThenReadFromTheirFile() throws Exception {
        List<String> seen = new ArrayList<>();
        FileDownLoadObserver<File> observer = new FileDownLoadObserver<File>() {
            @Override
            public void onDownLoadSuccess(File file) {
                seen.add("fetched " + file.getName());
            }

            @Override
            public void onDownLoadFail(Throwable throwable) {
                seen.add("failed");
            }

            @Override
            public void onProgress(int progress, long total) {
            }

            @Override
            public void hadDownLoad(String file) {
                seen.add("kept " + new File(file).getName());
            }
        };
        String url = server.baseUrl() + "cn/lrc/7.lrc";
        LrcDownLoadService.startLrcDownload(app, url, observer);
        runStartedService();
        await(() -> !seen.isEmpty());
        // No runStartedService follows this call, so the "kept" entry must come from
        // startLrcDownload itself, before this method returns.
        LrcDownLoadService.startLrcDownload(app, url, observer);
        // Exact order: one fetch, then the existing file; a second fetch or a failure would change
        // the string.
        assertEquals("[fetched 7.lrc, kept 7.lrc]", seen.toString());
    }
}
