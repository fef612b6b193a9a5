package com.zalnenia.client.tv.activity.player;

import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.zalnenia.client.tv.greendao.manager.SPUtils;
import com.zalnenia.client.tv.host.AppHost;
import com.zalnenia.client.tv.start.AppDriver;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.util.Calendar;
import java.util.List;

import stubserver.StubServer;

/**
 * Base of the players' tests (one class a player, each in its own JVM): a new user's TV opens the player
 * from a deep link, then keys. The device's clock is pinned at noon (a guest's default parental window blocks
 * 22:00-08:00) and the player type is set as the app's settings offer it ("hard" decoding: the ijk engine, here its
 * stand-in; the default ExoPlayer cannot decode under Robolectric).
 */
public abstract class PlayerTestBase {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The server log of the current test. */
    static List<String> log() {
        List<String> all = server.log();
        return all.subList(mark, all.size());
    }

    private static int mark;

    static StubServer server() {
        return server;
    }

    static AppDriver start(String link) {
        mark = server.log().size();
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        StubServer.clockShift = noon.getTimeInMillis() - System.currentTimeMillis();
        AppHost.pointAt(server.baseUrl());
        ApplicationProvider.getApplicationContext();
        SPUtils.getInstance().setPlayerTypeParams(4);
        AppDriver d = new AppDriver();
        if (link != null) {
            open(d, link);
        }
        return d;
    }

    /** Opens a deep link on the running app. */
    static void open(AppDriver d, String link) {
        // TODO the launcher path once AppDriver reaches the consent dialog
        com.zalnenia.client.tv.utils.DeepLinkRouter.INSTANCE.handleDeepLink(AppDriver.DEEP_LINK_PREFIX + link);
        d.settle(3000);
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

    /** A number field of a logged JSON body, -1 when it has none. */
    static long field(String json, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"" + name + "\":(\\d+)").matcher(json);
        return m.find() ? Long.parseLong(m.group(1)) : -1;
    }

    static String lastAuth(List<String> log) {
        String last = null;
        for (String line : log) {
            if (line.startsWith("play auth")) {
                last = line;
            }
        }
        return last;
    }
}
