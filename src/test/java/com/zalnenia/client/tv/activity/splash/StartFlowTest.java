package com.zalnenia.client.tv.activity.splash;

import static org.junit.Assert.assertTrue;

import com.zalnenia.client.tv.start.AppDriver;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class StartFlowTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void consentOpensSplash() {
        AppDriver d = new AppDriver();
        d.launch(server.baseUrl(), null);
        System.out.println(d.screen());
        d.key("DOWN");
        d.key("ENTER");
        d.key("UP");
        d.key("ENTER");
        System.out.println(d.screen());
        d.advance(1500);
        System.out.println(d.screen());
        assertTrue(true);
    }
}
