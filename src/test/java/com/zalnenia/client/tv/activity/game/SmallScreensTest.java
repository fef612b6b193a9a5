package com.zalnenia.client.tv.activity.game;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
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
public class SmallScreensTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void explore(String cls, String... keys) throws Exception {
        AppHost.pointAt(server.baseUrl());
        AppDriver d = new AppDriver();
        d.open(new Intent().setClassName(ApplicationProvider.getApplicationContext(), cls));
        System.out.println(d.screen());
        for (String k : keys) {
            d.key(k);
            System.out.println(d.screen());
        }
    }

    @Test
    public void explore() throws Exception {
        explore("com.zalnenia.client.tv.activity.game.TreeGameActivity");
        explore("com.zalnenia.client.tv.activity.game.TreeTipActivity");
        explore("com.zalnenia.client.tv.activity.switchmode.SwitchModeActivity", "RIGHT", "ENTER");
        explore("com.zalnenia.client.tv.activity.help.HelpActivity", "DOWN");
        explore("com.zalnenia.client.tv.activity.DebugActivity");
        explore("com.zalnenia.client.tv.activity.apprecommend.AppRecommendActivity");
        explore("com.zalnenia.client.tv.activity.report.ReportActivity");
    }
}
