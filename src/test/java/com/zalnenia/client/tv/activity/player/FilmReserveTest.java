/*
 * Signs in, opens a trailer in the film player and presses its reserve button. It then checks the
 * new label and the reminder line in the server log. The log must also show a request for the
 * player's ad banner image.
 */
package com.zalnenia.client.tv.activity.player;

import static org.junit.Assert.assertTrue;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.activity.login.AccountSteps;
import com.zalnenia.client.tv.activity.login.ScanLoginActivity;
import com.zalnenia.client.tv.start.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** A trailer's 预约正片 (reserve) button: a signed-in user sets the release reminder and the button reads 已预约. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class FilmReserveTest extends PlayerTestBase {
    @Test
    public void reserveOnATrailerSetsTheReleaseReminder() throws Exception {
        AppDriver d = start(null);
        AccountSteps.signInByQr(d, server());
        // Advances up to 20 rounds of 1000 while the sign-in screen is still on top.
        for (int i = 0; i < 20 && d.current() instanceof ScanLoginActivity; i++) {
            d.advance(1000); // the sign-in's last steps on a busy machine
        }
        // `isTrailer=BOOL_true` opens film 9005 as a trailer, which shows the reserve label.
        open(d, "?page=/activity/film_player&filmId=9005&isTrailer=BOOL_true");
        FilmPlayerActivity player = (FilmPlayerActivity) d.current();
        assertTrue(d.screen(), d.screen().contains("\"预约正片\""));
        AccountSteps.press(d, player.findViewById(R.id.lockScreenBtn));
        assertTrue(d.screen(), d.screen().contains("\"已预约\"") && !d.screen().contains("\"预约正片\""));
        // The reminder line must name the signed-in user, `AccountSteps.USER`.
        assertTrue(log().toString(), log().contains("film 9005 release reminder set (user " + AccountSteps.USER + ")"));
        // the player's ad banner is the server's
        assertTrue(log().toString(), log().toString().contains("GET /cn/img/playad.png"));
    }
}
