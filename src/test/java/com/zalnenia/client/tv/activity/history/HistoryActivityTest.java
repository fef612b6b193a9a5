package com.zalnenia.client.tv.activity.history;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.zalnenia.client.tv.activity.login.AccountSteps;
import com.zalnenia.client.tv.host.AppHost;
import com.zalnenia.client.tv.start.AppDriver;
import com.zalnenia.client.tv.utils.DeepLinkRouter;
import com.zalnenia.client.tv.utils.PlayRecordHelper;
import com.zalnenia.library.bean.video.PlayRecordEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServer;

/** An episode the player recorded (greenDAO for a guest, the server once signed in) shows and is deleted there. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class HistoryActivityTest {

    @Test
    public void playedEpisodeShowsAndIsDeletedAndGrowthItemsNeedSvip() throws Exception {
        StubServer server = StubServer.start(0);
        AppDriver d = new AppDriver();
        AppHost.pointAt(server.baseUrl());
        ApplicationProvider.getApplicationContext();
        PlayRecordEntity growth = new PlayRecordEntity(); // a growth-plan item (entrance 12): SVIP only
        growth.setEntrance(12);
        growth.setVid("1-2");
        growth.setDmId(11);
        growth.setDmName("Growth 1");
        java.util.concurrent.atomic.AtomicInteger saved = new java.util.concurrent.atomic.AtomicInteger();
        PlayRecordHelper.INSTANCE.uploadVideoRecord(growth, ok -> { saved.incrementAndGet(); return kotlin.Unit.INSTANCE; });
        for (int i = 0; i < 20 && saved.get() < 1; i++) {
            d.settle(500); // written off the main thread: the played episode is to be the newer record
        }
        PlayRecordEntity played = new PlayRecordEntity(); // what the player records (a guest: kept in greenDAO)
        played.setEntrance(0);
        played.setIpId(3);
        played.setIpName("Tiny Robots");
        played.setVdId(301);
        played.setVdName("Season 1");
        played.setDmId(30101);
        PlayRecordHelper.INSTANCE.uploadVideoRecord(played, ok -> { saved.incrementAndGet(); return kotlin.Unit.INSTANCE; });
        for (int i = 0; i < 20 && saved.get() < 2; i++) {
            d.settle(500);
        }

        open(d, server, "?page=/activity/history");
        for (int i = 0; i < 8 && !(d.screen().contains("\"Tiny Robots Season 1\"") && d.screen().contains("\"Growth 1\"")); i++) {
            d.settle();
        }
        assertTrue(d.screen().contains("\"Tiny Robots Season 1\""));
        d.key("DOWN");
        d.key("MENU");
        d.key("ENTER"); // delete one
        d.key("ENTER"); // on the focused record
        for (int i = 0; i < 8 && d.screen().contains("Tiny Robots"); i++) {
            d.settle(); // the list is read again after the deletion
        }
        String screen = d.screen();
        assertFalse(screen, screen.contains("Tiny Robots"));
        assertTrue(screen, screen.contains("\"Growth 1\""));
        d.key("BACK"); // leaves delete mode
        d.key("ENTER"); // a guest has no SVIP: the pay page opens instead of the growth player
        assertTrue(server.log().contains("GET /ucapp/getUserSVip"));
        assertTrue(d.current().getClass().getSimpleName(), d.current().getClass().getSimpleName().endsWith("PayActivity"));

        AccountSteps.signInByQr(d, server); // signed in, records go to the server and come back from it
        PlayRecordHelper.INSTANCE.uploadVideoRecord(played);
        d.settle();
        open(d, server, "?page=/activity/history");
        assertTrue(d.screen().contains("\"Tiny Robots Season 1\""));
        d.key("MENU");
        d.key("DOWN");
        d.key("ENTER"); // delete all
        d.key("ENTER"); // confirm
        for (int i = 0; i < 8 && !d.screen().contains("暂时还没有观看历史哦"); i++) {
            d.settle(); // the server's answer to the deletion comes back
        }
        assertTrue(server.log().contains("play records deleted (user " + AccountSteps.USER + "): 1"));
        assertTrue(d.screen().contains("暂时还没有观看历史哦"));
    }

    /** Opens a screen by a deep link, as the start hands one to the app's router (DeepLinkRouter). */
    static void open(AppDriver d, StubServer server, String link) {
        AppHost.pointAt(server.baseUrl());
        ApplicationProvider.getApplicationContext();
        DeepLinkRouter.INSTANCE.handleDeepLink(AppDriver.DEEP_LINK_PREFIX + link);
        d.settle();
    }
}
