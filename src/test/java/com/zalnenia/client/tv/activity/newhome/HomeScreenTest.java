package com.zalnenia.client.tv.activity.newhome;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.zalnenia.client.tv.host.AppHost;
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
public class HomeScreenTest {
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
    public void explore() {
        AppHost.pointAt(server.baseUrl());
        AppDriver d = new AppDriver();
        d.open(new Intent(ApplicationProvider.getApplicationContext(), NewHomeActivity.class));
        System.out.println(d.screen());
        for (String k : new String[]{"UP", "RIGHT", "DOWN", "BACK", "BACK"}) {
            d.key(k);
            System.out.println("### after " + k);
            System.out.println(d.screen());
        }
        assertTrue(true);
    }
}
