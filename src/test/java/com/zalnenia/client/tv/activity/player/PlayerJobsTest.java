package com.zalnenia.client.tv.activity.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.zalnenia.client.tv.greendao.manager.SPUtils;
import com.zalnenia.client.tv.host.AppHost;
import com.zalnenia.client.tv.start.AppDriver;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Calendar;

import stubserver.StubServer;

/**
 * The players as a new user meets them: the launcher opened with a deep link, the consent answered, then keys.
 * The device's clock is pinned at noon (the parents' default play window is 08:00-22:00) and the player type is
 * set as the app's settings offer it ("hard" decoding: the ijk engine, here its stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class PlayerJobsTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static AppDriver start(String link) {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        StubServer.clockShift = noon.getTimeInMillis() - System.currentTimeMillis();
        AppHost.pointAt(server.baseUrl());
        Context app = ApplicationProvider.getApplicationContext();
        SPUtils.getInstance().setPlayerTypeParams(4);
        AppDriver d = new AppDriver();
        // TODO the launcher path once AppDriver reaches the consent dialog
        com.zalnenia.client.tv.utils.DeepLinkRouter.INSTANCE.handleDeepLink(AppDriver.DEEP_LINK_PREFIX + link);
        d.settle(3000);
        return d;
    }

    @Test
    public void cartoonEpisodes() {
        AppDriver d = start("?page=/activity/player&ipId=1");
        PlayerActivity player = (PlayerActivity) d.current();
        assertTrue(d.screen(), d.screen().contains("1. 小熊波波 第1季 第1集"));
        d.advance(3000);
        assertTrue(player.playView.getCurrentPosition() >= 2000);
        // UP to the video, OK for full screen, DOWN opens the menu: the next episode in its list
        d.key("UP");
        System.out.println("AFTER UP " + d.screen());
        d.key("ENTER");
        d.key("DOWN");
        System.out.println("AFTER DOWN " + d.screen());
        d.key("RIGHT");
        d.key("ENTER");
        System.out.println("AFTER ENTER " + player.playView.getState() + d.screen());
        assertTrue(server.log().contains("play auth video 10102 (小熊波波 第1季 第2集)"));
        // the end of an episode starts the next one
        d.advance(300000);
        System.out.println("AFTER END " + player.playView.getState() + d.screen());
        assertTrue(server.log().contains("play auth video 10103 (小熊波波 第1季 第3集)"));
        // episode 13 is for VIP members: a guest gets the message
        d.key("DOWN");
        for (int i = 0; i < 10; i++) {
            d.key("RIGHT");
        }
        d.key("ENTER");
        System.out.println(d.screen());
        assertTrue(d.screen().contains("This is a VIP episode"));
        d.key("BACK");
        d.key("BACK");
        System.out.println(d.screen());
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/activity/history").navigation();
        d.settle();
        System.out.println(d.screen());
        assertTrue(d.screen().contains("小熊波波 第1季"));
    }
}
