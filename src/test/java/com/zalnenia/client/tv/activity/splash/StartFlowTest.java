/*
 * Walks the first launch with key presses through AppDriver against one StubServer shared by the
 * class. The tests cover the privacy consent and home, disagreeing, the policy link, and a deep
 * link handed on after consent. The key sequences follow the consent dialog's focus order under
 * Robolectric: ENTER first hits the policy link, DOWN reaches Agree, a second DOWN reaches the
 * tick box, and RIGHT from Agree reaches Disagree. The driver's screens are closed after each
 * test, so the next launch starts again from consent.
 */
package com.zalnenia.client.tv.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.test.core.app.ApplicationProvider;

import app.prefs.FirstLaunchPrefs;

import com.zalnenia.client.tv.activity.game.H5Activity;
import com.zalnenia.client.tv.activity.help.HelpActivity;
import com.zalnenia.client.tv.activity.newhome.NewHomeActivity;
import com.zalnenia.client.tv.start.AppDriver;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServer;

/**
 * The start: first-run consent, the splash and its syncs, then home. Under Robolectric the consent
 * dialog's first focus is its first link (the agree button's early requestFocus is refused while
 * the unattached view counts as in touch mode), so the agree button is one DOWN away.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class StartFlowTest {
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

    /** Agrees as a user does: tick the box below the buttons, then Agree; the splash then moves on. */
    private static void agree(AppDriver d) {
        // DOWN to Agree, DOWN to the box, ENTER ticks it, UP back to Agree, ENTER agrees.
        for (String k : new String[]{"DOWN", "DOWN", "ENTER", "UP", "ENTER"}) {
            d.key(k);
        }
        // 1.5 s on the driver's clock lets the splash finish its syncs and move on to home.
        d.advance(1500);
    }

    @Test
    public void consentLeadsThroughTheSplashToHome() {
        d.launch(server.baseUrl(), null);
        d.key("DOWN");
        d.key("ENTER");
        // The first ENTER is on Agree with the box unticked, and it must leave the dialog open.
        assertEquals("Agree without the box ticked keeps the dialog", PrivacyActivity.class, d.current().getClass());
        d.key("DOWN");
        d.key("ENTER");
        d.key("UP");
        d.key("ENTER");
        // Consent is stored as soon as Agree is pressed with the box ticked, before the splash
        // moves on.
        assertTrue(FirstLaunchPrefs.getInstance(d.current()).isPrivacyAgreed());
        d.advance(1500);
        String screen = d.screen();
        assertEquals(screen, NewHomeActivity.class, d.current().getClass());
        assertTrue(screen, screen.contains("推荐") && screen.contains("小熊波波"));
        // A sysConf request in the server's log shows that the splash's system config sync ran.
        assertTrue(server.log().toString(), server.log().toString().contains("sysConf"));
    }

    @Test
    public void disagreeClosesTheApp() {
        d.launch(server.baseUrl(), null);
        d.key("DOWN");
        d.key("RIGHT");
        d.key("ENTER");
        // No current activity means the app has closed.
        assertNull(d.current());
        assertTrue(!FirstLaunchPrefs.getInstance(ApplicationProvider.getApplicationContext()).isPrivacyAgreed());
    }

    @Test
    public void policyLinkOpensThePolicyPage() {
        d.launch(server.baseUrl(), null);
        d.key("ENTER");
        Activity page = d.current();
        assertEquals(H5Activity.class, page.getClass());
        // The policy opens in H5Activity, with its page given as the url extra.
        assertTrue(page.getIntent().getStringExtra("url").endsWith("/ott.html"));
    }

    @Test
    public void deepLinkIsPassedOnToItsPage() {
        // The page query passed at launch must outlive consent and the splash, so that
        // HelpActivity opens in place of home.
        d.launch(server.baseUrl(), "?page=/activity/help");
        agree(d);
        assertEquals(d.screen(), HelpActivity.class, d.current().getClass());
    }
}
