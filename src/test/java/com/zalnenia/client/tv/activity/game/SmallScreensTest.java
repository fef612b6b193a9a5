/*
 * Opens several secondary TV screens by class name under Robolectric, with the app pointed at a
 * local StubServer, and checks each one through remote keys, the text dump of the screen or the QR
 * code it draws. One server serves the whole class, while each test gets a fresh AppDriver that
 * closes its screens afterwards. QR screens are read through QrReader, and the report test then
 * fetches the scanned URL itself, as a phone would.
 */
package com.zalnenia.client.tv.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.zalnenia.client.tv.greendao.manager.SPUtils;
import com.zalnenia.client.tv.host.AppHost;
import com.zalnenia.client.tv.start.AppDriver;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.InputStream;
import java.net.URL;

import stubserver.StubServer;

/** The smaller screens, each opened as its route opens it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class SmallScreensTest {
    /**
     * Shared by every test of the class, so its log and state carry over from one test to the
     * next.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private final AppDriver d = new AppDriver();

    @After
    public void closeScreens() {
        d.close();
    }

    /**
     * AppHost is re-pointed before every open so that the screen's requests reach this class's
     * server; the class is named by string and resolved against the application context.
     */
    private AppDriver open(String cls) {
        AppHost.pointAt(server.baseUrl());
        d.open(new Intent().setClassName(ApplicationProvider.getApplicationContext(), cls));
        return d;
    }

    private static String qr(AppDriver d) {
        String code = QrReader.read(d.current().getWindow().getDecorView());
        // At most ten extra settles, so eleven reads in all; the result stays null if no code is
        // drawn by then, and the callers' assertions report that.
        for (int i = 0; i < 10 && code == null; i++) {
            d.settle(); // the code is drawn once the server's answer is in
            code = QrReader.read(d.current().getWindow().getDecorView());
        }
        return code;
    }

    @Test
    public void growthTreeTestAndTipShowTheirPagesAsShortUrlQrCodes() {
        for (Class<?> screen : new Class<?>[]{TreeGameActivity.class, TreeTipActivity.class}) {
            String shown = qr(open(screen.getName()));
            // The shown text is the failure message, so a missing code or one that is not a short
            // URL on this server appears in the report.
            assertTrue(shown, shown != null && shown.startsWith(server.baseUrl() + "s/"));
        }
    }

    @Test
    public void switchModeSavesTheChosenMode() {
        AppDriver d = open("com.zalnenia.client.tv.activity.switchmode.SwitchModeActivity");
        Activity screen = d.current();
        // RIGHT moves focus to the other mode and ENTER picks it; the activity reference is taken
        // before the keys because the pick finishes it.
        d.key("RIGHT");
        d.key("ENTER");
        assertFalse(SPUtils.getInstance().isNormalMode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void helpShowsTheFocusedTopic() {
        AppDriver d = open("com.zalnenia.client.tv.activity.help.HelpActivity");
        assertTrue(d.screen().contains("如何联系客服？"));
        d.key("DOWN");
        String screen = d.screen();
        assertTrue(screen, screen.contains("\"网络与播放\"") && screen.contains("视频无法播放怎么办？"));
        assertFalse(screen, screen.contains("如何联系客服？"));
    }

    @Test
    public void reportLogsInOnceThePhoneScansTheCode() throws Exception {
        AppDriver d = open("com.zalnenia.client.tv.activity.report.ReportActivity");
        String code = qr(d);
        assertTrue(code, code != null && code.startsWith(server.baseUrl()));
        // Reading the page to the end of the stream is the phone's scan; the screen is then given
        // 3000 more to notice the login.
        try (InputStream phone = new URL(code).openStream()) {
            while (phone.read() != -1) {
                // the phone reads the page
            }
        }
        d.advance(3000);
        assertTrue(SPUtils.getInstance().isLogin());
    }

    @Test
    public void networkTestingRunsItsChecksAgainstThisMachine() {
        AppDriver d = open("com.zalnenia.client.tv.activity.network.NetworkTestingActivity");
        // The checks take time, so 6000 is settled before the result text is read.
        d.settle(6000);
        String screen = d.screen();
        assertTrue(screen, screen.contains("网络连接正常 设备已成功连接到网络 网络正常") && screen.contains("DNS解析成功 (3/3)")
                && screen.contains("服务连接正常"));
    }

    @Test
    public void appRecommendShowsTheDownloadPrompt() {
        String screen = open("com.zalnenia.client.tv.activity.apprecommend.AppRecommendActivity").screen();
        assertTrue(screen, screen.contains("扫码下载App"));
    }

    @Test
    public void debugsSecondButtonOpensThePlayRecords() {
        AppDriver d = open("com.zalnenia.client.tv.activity.DebugActivity");
        // DOWN from the first button focuses the second, and ENTER on it must make HistoryActivity
        // the current activity.
        d.key("DOWN");
        d.key("ENTER");
        assertEquals(d.screen(), "com.zalnenia.client.tv.activity.history.HistoryActivity", d.current().getClass().getName());
    }
}
