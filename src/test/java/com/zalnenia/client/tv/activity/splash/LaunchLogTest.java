package com.zalnenia.client.tv.activity.splash;

import static org.junit.Assert.assertTrue;

import com.zalnenia.client.tv.start.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServer;

/**
 * The launch log: the first start's log post (the API log) carries no log token, the server's answer makes the
 * app fetch one, and the next start sends the launches kept so far.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class LaunchLogTest {
    @Test
    public void theLaunchLogReachesTheServerOnceTheAppHasItsLogToken() {
        StubServer server = StubServer.start(0);
        AppDriver d = new AppDriver();
        try {
            d.launch(server.baseUrl(), null);
            for (String k : new String[]{"DOWN", "DOWN", "ENTER", "UP", "ENTER"}) {
                d.key(k); // the consent, as a user gives it
            }
            // the home's channels, one after another, until the app's API log goes out (every tenth call)
            for (int i = 0; i < 8 && !server.log().toString().contains("GET /log/logauth"); i++) {
                d.key(i < 3 ? "RIGHT" : "LEFT");
            }
            assertTrue(server.log().toString(), server.log().toString().contains("GET /log/logauth"));
            d.launch(server.baseUrl(), null);
            d.settle(3000);
            assertTrue(server.log().toString(), server.log().contains("log batchstartlog: 2 entries"));
        } finally {
            d.close();
            server.stop();
        }
    }
}
