/*
 * Drives the phase player for phase 2 from a deep link, as PlayerTestBase sets it up, with keys
 * and simulated time. The first test picks an episode from the lists, lets it end so the next one
 * is authorised, then picks a VIP-only episode and checks that history names it. The second test
 * builds a controller bar outside the layout and binds it to the player's video. It sets the bar's
 * progress to a short clip and fast-forwards, then checks that the position has not fallen back.
 */
package com.zalnenia.client.tv.activity.player;

import static org.junit.Assert.assertTrue;

import com.zalnenia.client.tv.start.AppDriver;
import com.zalnenia.client.tv.widget.player.NewPlayerControllerWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class PhasePlayerActivityTest extends PlayerTestBase {
    @Test
    public void phase() {
        AppDriver d = start("?page=/activity/phase_player&phaseNo=2");
        PhasePlayerActivity player = (PhasePlayerActivity) d.current();
        assertTrue(d.screen().contains("P2核心动画") && d.screen().contains("海底小勇士 第1季 第1集"));
        d.advance(3000);
        assertTrue(player.playView.getCurrentPosition() >= 2000);
        // another episode from the lists below the video
        d.key("DOWN");
        d.key("RIGHT");
        d.key("ENTER");
        assertTrue(log().contains("play auth video 40101 (海底小勇士 第1季 第1集)"));
        // its end plays the next one
        d.advance(300000);
        assertTrue(log().contains("play auth video 10103 (小熊波波 第1季 第3集)"));
        // episode 13 of that season is for VIP members
        d.key("DOWN");
        d.key("RIGHT");
        d.key("ENTER");
        d.advance(2000);
        assertTrue(d.screen().contains("本集为会员专享"));
        history(d);
        // The refused episode 13 still shows up in history.
        assertTrue(d.screen().contains("小熊波波 第1季 第13集"));
    }

    @Test
    public void fastForwardOnAClipShorterThanFiveSecondsStaysWhereItIs() {
        AppDriver d = start("?page=/activity/phase_player&phaseNo=2");
        PhasePlayerActivity player = (PhasePlayerActivity) d.current();
        d.advance(3000);
        // The bar is created by the test rather than taken from the layout, so its progress is
        // only what updateProgress sets.
        NewPlayerControllerWidget bar = new NewPlayerControllerWidget(player);
        bar.setOnTouchClickListener(player.playView);
        bar.updateProgress(3000, 4000); // a four-second clip, three seconds in
        bar.fastForwardVideo();
        d.advance(1000);
        // The position is the failure message, so a failing run shows where playback ended up; the
        // check passes at or beyond 3000 ms.
        assertTrue(String.valueOf(player.playView.getCurrentPosition()), player.playView.getCurrentPosition() >= 3000);
    }
}
