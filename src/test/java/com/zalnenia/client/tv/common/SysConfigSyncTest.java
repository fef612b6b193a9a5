/*
 * Runs SysConfigSync against a MockWebServer and checks where each value of its fixed confMap
 * lands. The server answers only paths starting with /ucapp/sysConfV2 and gives 404 for every
 * other path. The sync reports through a ZalneniaObserver, and the test pumps the main looper
 * until onComplete or onError sets the flag or 5 s pass. It then reads the player, system and
 * global-config prefs. Of the two domains in the response, only domain1 is stored, and domain2
 * keeps the server's base URL written by AppHost.pointAt.
 */
package com.zalnenia.client.tv.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.zalnenia.client.tv.host.AppHost;
import com.zalnenia.client.tv.utils.PlayerConfig2;
import com.zalnenia.library.bean.config.SysConfigEntity;
import com.zalnenia.library.http.ZalneniaObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.concurrent.atomic.AtomicBoolean;

import app.prefs.GlobalConfigPrefs;
import app.prefs.SysConfigPrefs;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The system configuration that the splash screen fetches (sysConf): its values land in the app's settings,
 * and a domain in it is taken only when it is one of the app's own API hosts.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SysConfigSyncTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Any other request gets a 404, so only the sysConfV2 call can return
                // configuration.
                if (!request.getPath().startsWith("/ucapp/sysConfV2")) {
                    return new MockResponse().setResponseCode(404);
                }
                // vdPlayer is sent as the string "3" and the compression values as fractions; the
                // checks below read them back as int 3 and floats 0.5 and 0.8.
                return new MockResponse().setBody("{\"success\":true,\"curtime\":1700000000000,\"data\":{\"confMap\":{"
                        + "\"vdPlayer\":\"3\",\"rowserKernel\":1,\"showBgImg\":0,\"comprsPctForNetImg\":0.5,"
                        + "\"comprsPctForLolImg\":0.8,\"imgFrame\":2,\"feedback\":\"none\",\"sssIps\":\",1,2\",\"avsp\":\"async\","
                        + "\"domain1\":\"https://fastapi.tvclient.example/\",\"domain2\":\"http://elsewhere.example/\"}}}");
            }
        });
        server.start();
        // Points the app at this server in @Before, before the test's first touch of the lazily
        // loaded application.
        AppHost.pointAt(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void sysConfValuesAreStoredAndOnlyOwnHostsAreTaken() {
        ZalneNiaApplication app = ApplicationProvider.getApplicationContext();
        String base = server.url("/").toString();
        AtomicBoolean done = new AtomicBoolean();
        new SysConfigSync().syncSysConfig("5", "1", "x", new ZalneniaObserver<SysConfigEntity>() {
            @Override
            public void onComplete() {
                done.set(true);
            }

            @Override
            public void onError(Throwable e) {
                done.set(true);
            }
        });
        // A wall-clock limit, so a sync that never reports makes the check at the next line fail
        // instead of hanging the test.
        long end = System.currentTimeMillis() + 5000;
        while (!done.get() && System.currentTimeMillis() < end) {
            // idle runs the tasks queued on the main looper, so callbacks delivered on the main
            // thread can set the flag.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.get());

        SysConfigPrefs sys = SysConfigPrefs.getInstance(app);
        // The string "3" from vdPlayer is stored as player type 3.
        assertEquals(3, PlayerConfig2.getInstance(app).getPlayerType());
        assertEquals(1, sys.getSysWebkit());
        assertEquals(0, sys.getSysShowBg());
        assertEquals(0.5f, sys.getNetImgCompress(), 0f);
        assertEquals(0.8f, sys.getLolImgCompress(), 0f);
        assertEquals(2, sys.getSysImgFrame());
        assertEquals(",1,2", sys.getSssIpIds());
        assertTrue(sys.isNewTvSdk());
        assertEquals("https://fastapi.tvclient.example/", GlobalConfigPrefs.getInstance(app).getDomain1());
        // domain2 pointed at a host outside the app's own, so it was not taken and still holds the
        // base URL.
        assertEquals(base, GlobalConfigPrefs.getInstance(app).getDomain2());
    }
}
