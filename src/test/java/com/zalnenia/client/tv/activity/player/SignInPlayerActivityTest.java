package com.zalnenia.client.tv.activity.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zalnenia.client.tv.activity.login.AccountSteps;
import com.zalnenia.client.tv.activity.login.ScanLoginActivity;
import com.zalnenia.client.tv.start.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** A guest signs in from a VIP episode's view: the login screen covers the player, which authorises again on its return. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class SignInPlayerActivityTest extends PlayerTestBase {
    @Test
    public void playerCoveredByLoginAuthorisesAgain() throws Exception {
        AppDriver d = start("?page=/activity/player&ipId=1&seasonId=101&episodeId=10113");
        PlayerActivity player = (PlayerActivity) d.current();
        assertTrue(d.screen(), d.screen().contains("本集为会员专享"));
        // OK on the video takes a guest to sign in; the covered player stops and reports its play end
        up(d, player.playView);
        d.key("ENTER");
        assertTrue(d.screen(), d.current() instanceof ScanLoginActivity);
        assertTrue(log().toString(), log().stream().anyMatch(l -> l.startsWith("report /coreapp/playEnd (device ")));
        // a VIP member scans the code; the login screen closes and the player authorises the episode again
        AccountSteps.get(server(), "stub/scan?code=" + AccountSteps.lastLog(server(), "login QR issued: ") + "&mobile=13800000001");
        for (int i = 0; i < 6 && d.current() != player; i++) {
            d.advance(2500);
        }
        assertSame(d.screen(), player, d.current());
        assertEquals("play auth video 10113 (小熊波波 第1季 第13集)", lastAuth(log()));
        d.settle();
        d.advance(3000);
        assertTrue("at " + player.playView.getCurrentPosition(), player.playView.getCurrentPosition() >= 2000);
        d.key("BACK");
        assertTrue(log().toString(), log().contains("report /coreapp/playEnd (user 13800000001): "));
    }
}
