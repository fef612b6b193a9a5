package com.zalnenia.client.tv.activity.player;

import static org.junit.Assert.assertTrue;

import com.zalnenia.client.tv.start.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The phase player opened with an episode of the home's growth tree: it finds it in its lists and names it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class PhasePlayerLinkTest extends PlayerTestBase {
    @Test
    public void theGrowthTreesEpisodeIsNamed() {
        AppDriver d = start("?page=/activity/phase_player&phaseNo=1&videoId=30101&daramId=30101");
        PhasePlayerActivity player = (PhasePlayerActivity) d.current();
        d.advance(2000);
        assertTrue(log().toString(), log().contains("play auth video 30101 (Tiny Robots Season 1 Episode 1)"));
        up(d, player.playView);
        d.key("DOWN");
        d.key("DOWN"); // the second list: the smaller screen names what plays
        assertTrue(d.screen(), d.screen().contains("正在播放：Tiny Robots Season 1 Episode 1"));
    }
}
