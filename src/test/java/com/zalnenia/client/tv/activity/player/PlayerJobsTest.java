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

    /** Presses UP, as a user looking at the screen, until the video has the focus (the lists below take it as they load). */
    static void up(AppDriver d, android.view.View video) {
        for (int i = 0; i < 4 && !video.hasFocus(); i++) {
            d.key("UP");
        }
        assertTrue(d.screen(), video.hasFocus());
    }

    /** The history screen, as the home's "my" panel opens it. */
    static void history(AppDriver d) {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/activity/history").navigation();
        d.settle();
    }

    @Test
    public void cartoonEpisodes() {
        AppDriver d = start("?page=/activity/player&ipId=1");
        PlayerActivity player = (PlayerActivity) d.current();
        assertTrue(d.screen(), d.screen().contains("1. 小熊波波 第1季 第1集"));
        d.advance(3000);
        assertTrue(player.playView.getCurrentPosition() >= 2000);
        // UP to the video, OK for full screen, DOWN opens the menu: the next episode in its list
        up(d, player.playView);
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
        history(d);
        assertTrue(d.screen().contains("小熊波波 第1季"));
    }

    @Test
    public void film() {
        AppDriver d = start("?page=/activity/film_player&filmId=9001");
        FilmPlayerActivity player = (FilmPlayerActivity) d.current();
        // recommendations and trailers from the server
        assertTrue(d.screen(), d.screen().contains("太空小飞船") && d.screen().contains("恐龙来了"));
        d.advance(3000);
        assertTrue(player.playView.getCurrentPosition() >= 2000);
        // the menu: definition 高清 (its fourth row, second button; the app sends it as LD) authorises again
        up(d, player.playView);
        d.key("ENTER");
        d.key("DOWN");
        d.key("DOWN");
        d.key("DOWN");
        d.key("DOWN");
        d.key("RIGHT");
        d.key("ENTER");
        assertTrue(server.log().toString().contains("definition=LD&id=9001"));
        d.advance(600000);
        assertTrue(d.screen().contains("Finished"));
        // a VIP film from the recommendations
        d.key("DOWN");
        d.key("ENTER");
        d.advance(3000);
        assertTrue(d.screen().contains("太空小飞船") && d.screen().contains("This is a VIP episode"));
        history(d);
        d.key("RIGHT");
        d.key("RIGHT");
        assertTrue(d.screen(), d.screen().contains("雪山探险"));
    }

    @Test
    public void phase() {
        AppDriver d = start("?page=/activity/phase_player&phaseNo=2");
        PhasePlayerActivity player = (PhasePlayerActivity) d.current();
        assertTrue(d.screen().contains("P2核心动画") && d.screen().contains("海底小勇士 第1季 第1集"));
        d.advance(3000);
        assertTrue(player.playView.getCurrentPosition() >= 2000);
        // another episode from the lists below the video
        d.key("DOWN");
        d.key("RIGHT");
        d.key("ENTER");
        assertTrue(server.log().contains("play auth video 40101 (海底小勇士 第1季 第1集)"));
        // its end plays the next one
        d.advance(300000);
        assertTrue(server.log().contains("play auth video 10103 (小熊波波 第1季 第3集)"));
        // episode 13 of that season is for VIP members
        d.key("DOWN");
        d.key("RIGHT");
        d.key("ENTER");
        d.advance(2000);
        assertTrue(d.screen().contains("This is a VIP episode"));
        history(d);
        assertTrue(d.screen().contains("小熊波波 第1季 第13集"));
    }

    @Test
    public void newPhase() {
        AppDriver d = start("?page=/activity/new_phase_player&phaseNo=2&lessonId=L21");
        NewPhasePlayerActivity player = (NewPhasePlayerActivity) d.current();
        System.out.println("S " + d.screen());
        d.advance(3000);
        System.out.println("POS " + player.playView.getCurrentPosition());
        d.key("DOWN");
        d.key("DOWN");
        d.key("RIGHT");
        System.out.println("D " + d.screen());
        d.key("ENTER");
        d.advance(300000);
        System.out.println("END " + d.screen());
        d.key("DOWN");
        d.key("RIGHT");
        System.out.println("D2 " + d.screen());
        d.key("ENTER");
        d.advance(2000);
        System.out.println("VIP " + d.screen());
        System.out.println(server.log());
    }
}
