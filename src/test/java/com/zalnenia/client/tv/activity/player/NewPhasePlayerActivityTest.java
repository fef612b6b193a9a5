/*
 * Drives the new phase player for phase 2 and lesson L21 from a deep link, using keys and
 * simulated time, and checks the screen and the stub server's log at each step. Playback starts,
 * an episode picked from the lists is authorised, its end authorises the next one, a VIP-only
 * episode is refused to the guest, and the history screen then lists the season.
 */
package com.zalnenia.client.tv.activity.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalnenia.client.tv.start.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class NewPhasePlayerActivityTest extends PlayerTestBase {
    @Test
    public void newPhase() {
        AppDriver d = start("?page=/activity/new_phase_player&phaseNo=2&lessonId=L21");
        NewPhasePlayerActivity player = (NewPhasePlayerActivity) d.current();
        // the lessons and the phase's lists from the server
        assertTrue(d.screen().contains("洗手") && d.screen().contains("海底小勇士 第1季 第1集"));
        // Three seconds of simulated time, with at least 2000 ms played, leaves about a second for
        // loading and authorising.
        d.advance(3000);
        assertTrue(player.playView.getCurrentPosition() >= 2000);
        d.key("DOWN");
        d.key("DOWN");
        d.key("RIGHT");
        d.key("ENTER");
        assertTrue(log().contains("play auth video 40101 (海底小勇士 第1季 第1集)"));
        d.advance(300000);
        // lastAuth keeps the last "play auth" line, so after 300 s the most recent authorisation
        // must be episode 3.
        assertEquals("play auth video 10103 (小熊波波 第1季 第3集)", lastAuth(log()));
        d.key("DOWN");
        d.key("RIGHT");
        d.key("ENTER");
        d.advance(2000);
        assertTrue(d.screen().contains("本集为会员专享"));
        // Opens the history screen through the router and settles, as the home panel does.
        history(d);
        assertTrue(d.screen().contains("小熊波波 第1季"));
    }
}
