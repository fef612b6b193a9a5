package com.zalnenia.client.tv.activity.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.zalnenia.client.tv.start.AppDriver;
import com.zalnenia.client.tv.utils.PlayerConfig2;
import com.zalnenia.client.tv.widget.player.NewPlayerControllerWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class FilmPlayerActivityTest extends PlayerTestBase {
    private static boolean focused(AppDriver d, String text) {
        return d.screen().matches("(?s).*focused\\n\\s*TextView \"" + text + "\".*");
    }

    @Test
    public void film() {
        AppDriver d = start("?page=/activity/film_player&filmId=9001");
        FilmPlayerActivity player = (FilmPlayerActivity) d.current();
        // recommendations and trailers from the server
        assertTrue(d.screen(), d.screen().contains("太空小飞船") && d.screen().contains("恐龙来了"));
        d.advance(3000);
        assertTrue(player.playView.getCurrentPosition() >= 2000);
        // the menu: definition 高清 (its fourth row, second button; the app sends it as LD) authorises again
        up(d, player.playView);
        d.key("ENTER");
        d.key("DOWN");
        d.key("DOWN");
        d.key("DOWN");
        d.key("DOWN");
        d.key("RIGHT");
        d.key("ENTER");
        assertTrue(log().toString().contains("definition=LD&id=9001"));
        // the menu's last row, the player type: "soft" decoding (ijk, value 3) authorises again
        d.key("DOWN");
        for (int i = 0; i < 12 && !focused(d, "(系统|硬解)"); i++) {
            d.key("DOWN");
        }
        for (int i = 0; i < 3 && !focused(d, "软解"); i++) {
            d.key("RIGHT");
        }
        int auths = log().size();
        d.key("ENTER");
        assertEquals(3, PlayerConfig2.getInstance(player).getPlayerType());
        assertTrue(log().subList(auths, log().size()).contains("play auth video 9001 (雪山探险)"));
        d.advance(12000);
        d.settle(); // the view's next progress report (every 500 ms) carries the time played
        d.advance(600000);
        assertTrue(d.screen().contains("播放完成"));
        // a VIP film from the recommendations
        d.key("DOWN");
        d.key("ENTER");
        d.advance(3000);
        assertTrue(d.screen().contains("太空小飞船") && d.screen().contains("本集为会员专享"));
        // the film's finish report (at its end, and not again on leaving) carries its ids and the time played (ms)
        List<String> finishes = log().stream().filter(l -> l.startsWith("play finished")).collect(Collectors.toList());
        assertEquals(finishes.toString(), 1, finishes.size());
        String finish = finishes.get(0);
        assertTrue(finish, field(finish, "ipId") == 300000 && field(finish, "vdId") == 9001 && field(finish, "dmId") == 9001);
        assertTrue(finish, field(finish, "duration") >= 12000);
        history(d);
        d.key("RIGHT");
        d.key("RIGHT");
        assertTrue(d.screen(), d.screen().contains("雪山探险"));
    }

    /** RIGHT pressed before the first progress report (its duration still 0) does not seek back to the start. */
    @Test
    public void forwardBeforeTheFirstProgress() {
        List<Integer> seeks = new ArrayList<>();
        NewPlayerControllerWidget controller = new NewPlayerControllerWidget(ApplicationProvider.getApplicationContext());
        controller.setOnTouchClickListener(new NewPlayerControllerWidget.OnTouchClickListener() {
            @Override public void onTouchFDClick() { }
            @Override public void onTouchSDClick() { }
            @Override public void onTouchHDClick() { }
            @Override public void onTouch1080PClick() { }
            @Override public void onStartOrStopClick() { }
            @Override public void onSeekTo(int seekTo) { seeks.add(seekTo); }
        });
        controller.fastForwardVideo();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(seeks.toString(), seeks.stream().allMatch(s -> s >= 10000));
    }
}
