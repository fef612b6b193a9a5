package com.zalnenia.client.tv.activity.player;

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
public class ProbePlayerTest {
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
    public void probe() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        AppDriver d = new AppDriver();
        com.zalnenia.client.tv.host.AppHost.pointAt(server.baseUrl());
        android.content.Context ctx = androidx.test.core.app.ApplicationProvider.getApplicationContext();
        com.zalnenia.client.tv.utils.PlayerConfig2.getInstance(ctx).setPlayerType(4);
        app.prefs.FirstLaunchPrefs.getInstance(ctx).setPrivacyAgreed(true);
        java.util.Calendar noon = java.util.Calendar.getInstance(); noon.set(java.util.Calendar.HOUR_OF_DAY, 12);
        StubServer.clockShift = noon.getTimeInMillis() - System.currentTimeMillis();
        d.settle();
        android.content.Intent i = new android.content.Intent(ctx, PlayerActivity.class);
        i.putExtra("ipId", 1);
        d.open(i);
        System.out.println(d.screen());
        d.advance(5000);
        System.out.println(d.screen());
        PlayerActivity a = (PlayerActivity) d.current();
        System.out.println("POS " + a.playView.getCurrentPosition() + " / " + a.playView.getDuration());
        a.playView.requestFocus();
        d.key("ENTER");
        System.out.println(d.screen());
        d.key("DOWN");
        System.out.println(d.screen());
        d.key("DOWN");
        System.out.println(d.screen());
        d.key("RIGHT"); d.key("RIGHT");
        System.out.println(d.screen());
        d.key("ENTER");
        d.advance(3000);
        System.out.println(d.screen());
    }
}
