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
public class PlayerActivityTest extends PlayerTestBase {
    @Test
    public void cartoonEpisodes() {
        AppDriver d = start("?page=/activity/player&ipId=1");
        PlayerActivity player = (PlayerActivity) d.current();
        assertTrue(d.screen(), d.screen().contains("1. 小熊波波 第1季 第1集"));
        // it plays, with the episode's subtitles following the position (a line every 4 s from 5 s)
        String shown = "";
        for (int i = 0; i < 60 && !subtitled(shown); i++) {
            d.advance(250);
            shown = d.screen().replace("\u00A0", ""); // the subtitle view spaces its letters
        }
        assertTrue(shown, subtitled(shown));
        // UP to the video, OK for full screen, DOWN opens the menu: the next episode in its list
        up(d, player.playView);
        d.key("ENTER");
        d.key("DOWN");
        d.key("RIGHT");
        d.key("ENTER");
        assertTrue(log().contains("play auth video 10102 (小熊波波 第1季 第2集)"));
        // the end of an episode starts the next one
        d.advance(300000);
        assertTrue(log().contains("play auth video 10103 (小熊波波 第1季 第3集)"));
        // episode 13 is for VIP members: a guest gets the message (episode 3 has played twelve seconds)
        d.advance(12000);
        d.settle();
        d.key("DOWN");
        for (int i = 0; i < 10; i++) {
            d.key("RIGHT");
        }
        d.key("ENTER");
        assertTrue(d.screen().contains("本集为会员专享"));
        d.key("BACK");
        d.key("BACK");
        // the switch reported episode 3's time; leaving from the refused episode reports none of it again
        assertEquals(log().toString(), 1, log().stream().filter(l -> l.startsWith("play finished") && l.contains("\"dmId\":10103,")).count());
        assertTrue(log().toString(), log().stream().noneMatch(l -> l.startsWith("play finished") && l.contains("\"dmId\":10113,")));
        history(d);
        assertTrue(d.screen().contains("小熊波波 第1季"));
    }

    @Test
    public void contentPackagesVideoIsReachedWithUpAndAWatchIsReportedOnLeaving() {
        AppDriver d = start("?page=/activity/player&contentId=1&playerType=2");
        PlayerActivity player = (PlayerActivity) d.current();
        assertTrue(d.screen(), d.screen().contains("主题剧集"));
        up(d, player.playView);
        // twelve seconds watched: leaving sends the finish report (PlayerPresenter3 sends it from ten seconds on)
        d.advance(12000);
        d.settle(); // the view's next progress report (every 500 ms) carries the time played
        d.key("BACK");
        String finish = log().stream().filter(l -> l.startsWith("play finished")).findFirst().orElse(log().toString());
        // its body names the episode that was authorised, its season and show, and the time played (ms)
        String episode = lastAuth(log()).split(" ")[3];
        assertTrue(finish, finish.contains("\"dmId\":" + episode + ",") && field(finish, "vdId") > 0 && field(finish, "ipId") > 0);
        assertTrue(finish, field(finish, "duration") >= 12000);
    }

    @Test
    public void theShowPlayedAsANormalProgramHasNoThemeEpisodesHeader() {
        AppDriver d = start("?page=/activity/player&ipId=44&playerType=2");
        assertTrue(d.screen(), d.screen().contains("SSS Level 1") && !d.screen().contains("主题剧集"));
        d.key("BACK");
    }

    @Test
    public void rightOnTheEmptyListOfAMissingShowLeavesThePlayerRunning() {
        AppDriver d = start("?page=/activity/player&ipId=999");
        assertTrue(d.screen(), d.screen().contains("LoadMoreVerticalGridView #recommendList  <== focused"));
        d.key("RIGHT");
        assertTrue(d.screen(), d.current() instanceof PlayerActivity);
    }

    @Test
    public void aSubtitledAuthReplyWithoutDramaAttributesLeavesThePlayerRunning() {
        AppDriver d = start("?page=/activity/player&ipId=1");
        PlayerActivity player = (PlayerActivity) d.current();
        com.zalnenia.playerkit.bean.PlayInfoEntity reply = new com.zalnenia.playerkit.bean.PlayInfoEntity();
        reply.setPure(true);
        player.playView.onInitSuccess(reply);
        d.settle();
        assertTrue(d.screen(), d.current() == player);
    }

    private static boolean subtitled(String shown) {
        return shown.contains("\"你好，小朋友\"") && shown.contains("\"Hello, friends\"")
                || shown.contains("\"我们一起学习\"") && shown.contains("\"Let's learn together\"");
    }
}
