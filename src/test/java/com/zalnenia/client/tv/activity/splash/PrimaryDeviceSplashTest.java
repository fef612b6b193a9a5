/*
 * Checks the splash's route for a TV whose account already has another primary device. Another TV
 * signs in first, then this one by QR. A relaunch must land on SetPrimaryDeviceActivity with
 * isFromSplash set, and pressing its first button must produce a confirmation line in the server's
 * log. A third launch then goes straight to NewHomeActivity. The server and driver belong to this
 * test alone and are closed in the finally block even when an assertion fails.
 */
package com.zalnenia.client.tv.activity.splash;

import static com.zalnenia.client.tv.activity.login.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.activity.devices.SetPrimaryDeviceActivity;
import com.zalnenia.client.tv.activity.login.ScanLoginActivity;
import com.zalnenia.client.tv.activity.newhome.NewHomeActivity;
import com.zalnenia.client.tv.start.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import app.prefs.FirstLaunchPrefs;
import stubserver.StubServer;

/** The splash of a TV whose account has another primary device: it asks to confirm, until this TV has confirmed. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class PrimaryDeviceSplashTest {
    @Test
    public void theSplashAsksToConfirmTheOtherTvAsPrimary() throws Exception {
        StubServer server = StubServer.start(0);
        AppDriver d = new AppDriver();
        try {
            signInOtherTv(server);
            signInByQr(d, server);
            // Gives the QR sign-in up to 20 one-second steps to leave ScanLoginActivity; the loop
            // stops as soon as it has left.
            for (int i = 0; i < 20 && d.current() instanceof ScanLoginActivity; i++) {
                d.advance(1000); // the sign-in's last steps on a busy machine
            }
            // Consent is stored directly, so the relaunch skips the privacy dialog and reaches the
            // splash's device check.
            FirstLaunchPrefs.getInstance(app()).setPrivacyAgreed(true);
            d.launch(server.baseUrl(), null);
            d.settle(3000);
            // d.screen() is the failure message, so a wrong screen shows what was on it.
            assertEquals(d.screen(), SetPrimaryDeviceActivity.class, d.current().getClass());
            assertTrue(d.current().getIntent().getBooleanExtra("isFromSplash", false));
            press(d, d.current().findViewById(R.id.first_button));
            d.advance(1000);
            // replaceFirst strips the log line's first space-delimited word, leaving only the
            // message to compare.
            assertEquals("confirmed the primary device of " + USER, lastLog(server, "device ").replaceFirst("^\\S+ ", ""));
            d.launch(server.baseUrl(), null);
            d.settle(3000);
            assertEquals(d.screen(), NewHomeActivity.class, d.current().getClass());
        } finally {
            d.close();
            server.stop();
        }
    }
}
