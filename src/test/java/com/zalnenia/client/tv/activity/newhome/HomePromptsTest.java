/*
 * Drives the home screen through its two startup prompts: the update dialog and the home popup ad.
 * The prompts come from a catalogue that each test's server serves. `serverOffering` builds that
 * catalogue from the file on disk, overriding the update block and adding the popup. One
 * class-wide server, with update type 2, serves the first two tests, and the store test starts its
 * own server with type 4. Each test points the app at its server before opening home, and
 * `closeScreens` closes what the driver opened.
 */
package com.zalnenia.client.tv.activity.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalnenia.client.tv.activity.game.GameActivity;
import com.zalnenia.client.tv.activity.game.GameSysActivity;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.StubServer;

/** Home's prompts, against a catalogue that offers a newer version and a home popup that links to a web page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class HomePromptsTest {
    /**
     * Started once for the class and shared by the first two tests; the store test leaves it
     * untouched and uses a server of its own.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = serverOffering(2);
    }

    /** A server whose catalogue offers version 1.1.0 with the given update type, and the home popup. */
    private static StubServer serverOffering(int isForced) throws Exception {
        // The path is relative to the working directory. The file must hold an `update` object and
        // an `ads.popupAdMap` object, or the `addProperty` calls below fail with a
        // NullPointerException.
        JsonObject cat = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/catalogue.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        cat.getAsJsonObject("update").addProperty("isForced", isForced);
        cat.getAsJsonObject("update").addProperty("exVersion", "2");
        cat.getAsJsonObject("update").addProperty("locVersion", "1.1.0");
        // Uses the JVM's default time zone, so the window below is written in local time.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JsonObject popup = new JsonObject();
        popup.addProperty("id", 9);
        popup.addProperty("openType", 2);
        popup.addProperty("everyMaxCount", 3);
        // 86400000 ms is 24 hours, so the popup runs from a day before now to a day after and is
        // active whenever the test runs.
        popup.addProperty("begin", f.format(new Date(System.currentTimeMillis() - 86400000L)));
        popup.addProperty("end", f.format(new Date(System.currentTimeMillis() + 86400000L)));
        // The `{base}` prefix is expected to become the server's base URL; the assertion on
        // `gameUrl` in the first test checks exactly `baseUrl() + "stub/page/growth"`.
        popup.addProperty("coverUrl", "{base}cn/img/banner1.png");
        popup.addProperty("title", "六一活动");
        popup.addProperty("linkType", 3);
        popup.addProperty("link", "{base}stub/page/growth");
        cat.getAsJsonObject("ads").getAsJsonObject("popupAdMap").add("adPopUpHome", popup);
        // The patched catalogue goes to a temporary file that is removed when the JVM exits, so
        // the file under `stubs` stays unchanged.
        File file = File.createTempFile("catalogue", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), cat.toString().getBytes(StandardCharsets.UTF_8));
        // The property only needs to last through `start`. Clearing it in `finally` means servers
        // started later get the default catalogue, even if this start throws.
        System.setProperty("stubserver.catalogue", file.getPath());
        try {
            return StubServer.start(0);
        } finally {
            System.clearProperty("stubserver.catalogue");
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh driver.
     */
    private final AppDriver d = new AppDriver();

    @After
    public void closeScreens() {
        d.close();
    }

    @Test
    public void homeOffersTheNewVersionThenTheAdPopupWhoseLinkOpensTheWebPage() {
        AppHost.pointAt(server.baseUrl());
        Activity home = d.open(new Intent(ApplicationProvider.getApplicationContext(), NewHomeActivity.class));
        // The update dialog and the popup come as their answers arrive: "later" on the one, OK on the other.
        boolean updateOffered = false;
        // Takes at most 8 rounds and stops early once home is no longer on top, which happens when
        // the popup's link has opened the web page.
        for (int i = 0; i < 8 && d.current() instanceof NewHomeActivity; i++) {
            String screen = d.screen();
            // The screen dump marks the focused view with `<== focused`. Focus on the confirm
            // button means the update dialog is showing.
            if (screen.contains("#btn_confirm_id  <== focused")) {
                // Records whether the dialog named the offered version 1.1.0.
                updateOffered = screen.contains("1.1.0");
                // RIGHT moves focus from confirm to the dialog's other button, and ENTER presses
                // it.
                d.key("RIGHT");
                d.key("ENTER");
            } else if (screen.contains("#normal_img  <== focused")) {
                // ENTER on the focused popup image follows its link.
                d.key("ENTER");
            } else {
                // When neither prompt has focus, lets pending responses arrive before the next
                // round.
                d.settle();
            }
        }
        // (when the popup came first and its link opened the page, the update dialog still waits on home)
        assertTrue(updateOffered || home.getFragmentManager().findFragmentByTag("appUpgradeFrameDialog") != null);
        // Whichever screen the link opened must carry the resolved link in its `gameUrl` extra.
        Activity web = d.current();
        assertTrue(d.screen(), web instanceof GameSysActivity || web instanceof GameActivity);
        assertEquals(server.baseUrl() + "stub/page/growth", web.getIntent().getStringExtra("gameUrl"));
    }

    @Test
    public void closingTheUpdateDialogWhileItDownloadsLeavesHomeRunning() {
        AppHost.pointAt(server.baseUrl());
        Activity home = d.open(new Intent(ApplicationProvider.getApplicationContext(), NewHomeActivity.class));
        // Waits up to 8 rounds for the update dialog's confirm button. A popup that gets focus
        // first is dismissed with BACK.
        for (int i = 0; i < 8 && !d.screen().contains("#btn_confirm_id  <== focused"); i++) {
            if (d.screen().contains("#normal_img  <== focused")) d.key("BACK"); else d.settle();
        }
        // "update now", then Back twice (the first only warns), all before the download's progress comes in
        View dialog = d.topRoot();
        for (int code : new int[]{KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BACK}) {
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
        // Only now are the queued messages run; home must still be on top with the dialog's
        // fragment gone.
        d.settle();
        assertTrue(d.screen(), d.current() == home);
        assertNull(home.getFragmentManager().findFragmentByTag("appUpgradeFrameDialog"));
    }

    @Test
    public void aStoreUpdateOpensTheStoreOnTheAppsChannel() throws Exception {
        // This server offers update type 4 and is stopped in `finally`, even if the test fails,
        // while the class server keeps running.
        StubServer store = serverOffering(4);
        try {
            AppHost.pointAt(store.baseUrl());
            Activity home = d.open(new Intent(ApplicationProvider.getApplicationContext(), NewHomeActivity.class));
            for (int i = 0; i < 8 && !d.screen().contains("#btn_confirm_id  <== focused"); i++) {
                if (d.screen().contains("#normal_img  <== focused")) d.key("BACK"); else d.settle();
            }
            View dialog = d.topRoot();
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
            // Peeks at the next intent that home started without consuming it. It is null if no
            // activity was started, which `String.valueOf` turns into the failure message.
            Intent market = shadowOf(home).peekNextStartedActivity();
            assertTrue(String.valueOf(market), market != null && market.getDataString().startsWith("market://"));
        } finally {
            store.stop();
        }
    }
}
