/*
 * Signs a second user in by QR, opens the home and switches it to English with the language
 * button, then presses each of the six top tiles in turn. Each tile must open another activity and
 * come back home within three BACK presses. A new StubServer and AppDriver are made for each test
 * instance, and both are shut in the After method, the driver first.
 */
package com.zalnenia.client.tv.activity.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import app.prefs.LanguagePrefs;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.activity.login.AccountSteps;
import com.zalnenia.client.tv.activity.login.ScanLoginActivity;
import com.zalnenia.client.tv.host.AppHost;
import com.zalnenia.client.tv.start.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServer;

/** The home's six-tile 精选 row in English mode: six tiles, and each opens its screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class EnglishPickRowTest {
    private final StubServer server = StubServer.start(0);
    private final AppDriver d = new AppDriver();

    @After
    public void close() {
        d.close();
        server.stop();
    }

    @Test
    public void eachTileOfTheEnglishPickRowOpensItsScreen() throws Exception {
        AppHost.pointAt(server.baseUrl());
        AccountSteps.signInByQr(d, server, "13800000001");
        // Waits up to 20 advances of 1000 while the sign-in screen is still on top.
        for (int i = 0; i < 20 && d.current() instanceof ScanLoginActivity; i++) {
            d.advance(1000); // the sign-in's last steps on a busy machine
        }
        Activity home = d.open(new Intent(ApplicationProvider.getApplicationContext(), NewHomeActivity.class));
        d.key("ENTER"); // the child tip that a signed-in user sees first
        AccountSteps.press(d, home.findViewById(R.id.home_btn_language));
        // RIGHT then ENTER picks English, which the next line checks at once.
        d.key("RIGHT");
        d.key("ENTER");
        assertTrue(LanguagePrefs.getInstance(home).isEnglish());
        d.settle(3000);
        int[] tiles = {R.id.topImg1, R.id.topImg2, R.id.topImg3, R.id.topImg4, R.id.topImg5, R.id.topImg6};
        for (int tile : tiles) {
            View v = home.findViewById(tile);
            assertEquals(d.screen(), View.VISIBLE, v.getVisibility());
            AccountSteps.press(d, v);
            Activity opened = d.current();
            assertNotEquals(d.screen(), home, opened);
            // Stops as soon as home is current again; the assertion below fails if three BACKs
            // were not enough.
            for (int i = 0; i < 3 && d.current() != home; i++) {
                d.key("BACK");
            }
            assertEquals(opened + " did not go back home", home, d.current());
        }
    }
}
