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
        String which = System.getProperty("probe", "film");
        android.content.Intent i;
        if (which.equals("film")) { i = new android.content.Intent(ctx, FilmPlayerActivity.class); i.putExtra("filmId", 9001); }
        else if (which.equals("phase")) { i = new android.content.Intent(ctx, PhasePlayerActivity.class); i.putExtra("phaseNo", 1); }
        else if (which.equals("newphase")) { i = new android.content.Intent(ctx, NewPhasePlayerActivity.class); i.putExtra("phaseNo", 1); }
        else { i = new android.content.Intent(ctx, TreeIntroduceActivity.class); }
        d.open(i);
        System.out.println(d.screen());
        d.advance(6000);
        System.out.println(d.screen());
    }
}
