package com.zalnenia.client.tv.activity.player;

import static org.junit.Assert.assertTrue;

import com.zalnenia.client.tv.start.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** A VIP film that offers a one-minute preview: a guest watches it, and it ends by itself and asks for VIP. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class PreviewFilmPlayerActivityTest extends PlayerTestBase {
    @Test
    public void previewEndsWithTheVipOffer() {
        AppDriver d = start("?page=/activity/film_player&filmId=9005");
        FilmPlayerActivity player = (FilmPlayerActivity) d.current();
        d.advance(3000);
        assertTrue(player.playView.getCurrentPosition() >= 2000 && log().contains("play auth video 9005 (恐龙来了)"));
        d.advance(60000);
        assertTrue(d.screen(), d.screen().contains("试看结束，观看完整版请开通会员吧"));
    }
}
