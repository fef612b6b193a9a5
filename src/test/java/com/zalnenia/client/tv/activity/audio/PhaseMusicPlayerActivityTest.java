package com.zalnenia.client.tv.activity.audio;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.SeekBar;

import androidx.test.core.app.ApplicationProvider;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.start.AppDriver;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

import java.net.URI;

import stubserver.StubServer;

/** A phase's listening list with SRT lyrics, played, then the next item; a record is left. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class PhaseMusicPlayerActivityTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void phaseItemPlaysWithSrtLyricsThenNext() {
        AppDriver tv = MusicPlayerActivityTest.start(server, "?page=/activity/phase_music_player&phaseNo=1");
        String list = tv.screen();
        assertTrue(list, list.contains("\"小熊波波 第1季 第1集\"") && list.contains("\"Tiny Robots Season 1 Episode 1\""));

        tv.key("ENTER");
        int position = 0;
        // Auth, prepare and play take their time on a busy machine: wait up to 30 s for 5 s of play.
        for (int i = 0; i < 15 && position < 5000; i++) {
            tv.settle(2000);
            position = ((SeekBar) tv.current().findViewById(R.id.controller_seekbar)).getProgress();
        }
        assertTrue("position " + position, position >= 5000);
        Object lyrics = ReflectionHelpers.getField(tv.current().findViewById(R.id.music_player), "lrcView");
        int row = ReflectionHelpers.getField(lyrics, "curRow");
        assertTrue("row " + row, row >= 1);
        tv.key("RIGHT");
        tv.key("ENTER");
        assertTrue(tv.screen(), tv.screen().contains("#player_song_name \"小熊波波 第1季 第2集\""));
        assertTrue(server.log().contains("play auth video 10102 (小熊波波 第1季 第2集)"));
        // The season's play record (one a season) now points at the item playing.
        assertTrue(MusicPlayerActivityTest.records(tv).stream().anyMatch(r -> r.getVdId() == 101 && r.getDmId() == 10102));
    }

    /** The phase's list fails (error 6012) while the server is down; its retry loads the phase again. */
    @Test
    public void retryAfterAFailedLoadLoadsThePhaseAgain() {
        StubServer down = StubServer.start(0);
        AppDriver tv = MusicPlayerActivityTest.start(down, null);
        down.stop();
        tv.open(new Intent(ApplicationProvider.getApplicationContext(), PhaseMusicPlayerActivity.class).putExtra("phaseNo", 1));
        tv.settle(3000);
        assertTrue(tv.screen(), tv.screen().contains("(6012)"));
        StubServer back = StubServer.start(URI.create(down.baseUrl()).getPort());
        try {
            tv.key("RIGHT");
            tv.key("ENTER");
            assertTrue(tv.screen(), tv.screen().contains("\"小熊波波 第1季 第1集\""));
        } finally {
            back.stop();
        }
    }
}
