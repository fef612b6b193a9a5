package com.zalnenia.client.tv.activity.player;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.zalnenia.client.tv.activity.game.QrReader;
import com.zalnenia.client.tv.activity.game.TreeGameActivity;
import com.zalnenia.client.tv.activity.login.AccountSteps;
import com.zalnenia.client.tv.activity.login.ScanLoginActivity;
import com.zalnenia.client.tv.start.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.InputStream;
import java.net.URL;

/**
 * The growth entry test, kept per user: once the phone has taken it from the test screen's QR, this TV's phase
 * player reports its plays as reviews; another account on the same TV has not taken it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class GrowthUserAttrTest extends PlayerTestBase {
    /** Opens the phase player, leaves it with BACK and returns the report it sent. */
    private static String playAndLeave(AppDriver d) {
        open(d, "?page=/activity/phase_player&phaseNo=1");
        d.advance(2000);
        int from = log().size();
        d.key("BACK");
        for (String line : log().subList(from, log().size())) {
            if (line.startsWith("report /coreapp/growthTree/report/video")) return line;
        }
        return "";
    }

    @Test
    public void theEntryTestIsDoneForTheTvThatTookItOnly() throws Exception {
        AppDriver d = start(null);
        d.launch(server().baseUrl(), null); // the start, whose sysConf names the test's page
        for (String k : new String[]{"DOWN", "DOWN", "ENTER", "UP", "ENTER"}) {
            d.key(k);
        }
        String report = playAndLeave(d);
        assertTrue(report, report.contains("\"scn\":\"rcmd\""));
        d.open(new Intent(ApplicationProvider.getApplicationContext(), TreeGameActivity.class));
        String link = null;
        for (int i = 0; i < 10 && link == null; i++) {
            d.settle();
            link = QrReader.read(d.current().getWindow().getDecorView());
        }
        try (InputStream phone = new URL(link).openStream()) {
            while (phone.read() != -1) {
                // the phone takes the test
            }
        }
        d.key("BACK");
        report = playAndLeave(d);
        assertTrue(report, report.contains("\"scn\":\"review\""));
        AccountSteps.signInByQr(d, server(), "13800000002");
        for (int i = 0; i < 20 && d.current() instanceof ScanLoginActivity; i++) {
            d.advance(1000); // the sign-in's last steps on a busy machine
        }
        report = playAndLeave(d);
        assertTrue(report, report.contains("\"scn\":\"rcmd\""));
    }
}
