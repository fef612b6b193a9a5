/*
 * Launches a returning user's app against a port where nothing listens and checks that the splash
 * shows the network-error dialog with its retry button. It then starts a StubServer on that same
 * port and presses ENTER. The retried sync must reach the server's /ucapp/children path.
 */
package com.zalnenia.client.tv.activity.splash;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import app.prefs.FirstLaunchPrefs;

import com.zalnenia.client.tv.host.AppHost;
import com.zalnenia.client.tv.start.AppDriver;
import com.zalnenia.client.tv.utils.TokenPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.net.ServerSocket;

import stubserver.StubServer;

/** The splash with the server down: the network-error dialog, and its retry once the server is back. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class SplashRetryTest {
    @Test
    public void serverDownShowsTheRetryDialogAndRetryRunsTheSyncAgain() throws Exception {
        int port;
        // Binding port 0 yields a free port; the socket is closed at once, so connections to it
        // are refused until StubServer takes it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        String base = "http://127.0.0.1:" + port + "/";
        AppHost.pointAt(base);
        Application app = ApplicationProvider.getApplicationContext();
        // A returning user: consent given, signed in.
        FirstLaunchPrefs.getInstance(app).setPrivacyAgreed(true);
        // A stored token makes the user count as signed in, so the splash goes on to the syncs
        // that need the server.
        TokenPrefs.getInstance(app).setToken("t-returning-user");
        AppDriver d = new AppDriver();
        d.launch(base, null);
        d.settle(3000);
        String screen = d.screen();
        assertTrue(screen, screen.contains("当前网络较差，请重试") && screen.contains("重试"));
        // The server takes the same port the app was pointed at, so the retry reaches it without
        // pointing the app again.
        StubServer back = StubServer.start(port);
        try {
            d.key("ENTER");
            assertTrue(back.log().toString(), back.log().toString().contains("/ucapp/children"));
        } finally {
            back.stop();
            d.close();
        }
    }
}
