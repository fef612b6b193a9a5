package com.zalnenia.client.tv.activity.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.SeekBar;

import androidx.test.core.app.ApplicationProvider;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.greendao.manager.SPUtils;
import com.zalnenia.client.tv.host.AppHost;
import com.zalnenia.client.tv.start.AppDriver;
import com.zalnenia.client.tv.utils.AudioPlayListManager;
import com.zalnenia.client.tv.utils.PlayRecordHelper;
import com.zalnenia.client.tv.widget.audio.MusicPlayerView;
import com.zalnenia.client.tv.widget.lrcview.LrcRow;
import com.zalnenia.library.bean.audio.AudioSongEntity;
import com.zalnenia.library.bean.video.PlayRecordEntity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * An album's songs from the server, one played through the stand-in engine with the lyric line
 * following the position, the next song, the play record left behind; then a listen album.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class MusicPlayerActivityTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * The start as a new user meets it: the IJK engine (stand-in) chosen in the app's settings (SetActivity's "hard
     * decoding"), the launcher opened with a deep link, the consent agreed (box checked, then Agree).
     */
    public static AppDriver start(StubServer server, String link) {
        AppHost.pointAt(server.baseUrl());
        ApplicationProvider.getApplicationContext();
        SPUtils.getInstance().setPlayerTypeParams(4);
        AppDriver tv = new AppDriver();
        tv.launch(server.baseUrl(), link);
        for (String key : new String[]{"DOWN", "DOWN", "ENTER", "UP", "ENTER"}) {
            tv.key(key);
        }
        return tv;
    }

    /** The audio play records as the app lists them (a guest's are kept on the device). */
    static List<PlayRecordEntity> records(AppDriver tv) {
        List<PlayRecordEntity> records = new ArrayList<>();
        PlayRecordHelper.INSTANCE.fetchAudioRecords(null, (ok, result) -> {
            records.addAll(result.getData());
            return kotlin.Unit.INSTANCE;
        }, null);
        tv.settle();
        return records;
    }

    @Test
    public void albumSongPlaysWithLyricsThenNextAndARecordIsLeft() {
        AppDriver tv = start(server, "?page=/activity/music_player&audioPid=7001");
        String list = tv.screen();
        for (String song : new String[]{"小星星", "两只小鸟", "拍拍手", "找朋友", "洗手歌"}) {
            assertTrue(list, list.contains(song));
        }

        tv.key("DOWN");
        tv.key("ENTER");
        int position = 0;
        // Auth, prepare and play take their time on a busy machine: wait up to 30 s for 5 s of play.
        for (int i = 0; i < 15 && position < 5000; i++) {
            tv.settle(2000);
            position = ((SeekBar) tv.current().findViewById(R.id.controller_seekbar)).getProgress();
        }
        Activity screen = tv.current();
        MusicPlayerView player = screen.findViewById(R.id.music_player);
        assertTrue(tv.screen(), tv.screen().contains("\"小星星\""));
        // The lyric line follows the seek bar, which the engine's progress moves.
        assertTrue("position " + position, position >= 5000);
        Object lyrics = ReflectionHelpers.getField(player, "lrcView");
        List<LrcRow> rows = ReflectionHelpers.getField(lyrics, "lrcRows");
        int row = ReflectionHelpers.getField(lyrics, "curRow");
        assertTrue(row + " " + rows + " at " + position, row >= 1 && rows.get(row).getTime() <= position
                && (row == rows.size() - 1 || rows.get(row + 1).getTime() > position));

        tv.key("RIGHT");
        tv.key("ENTER");
        assertTrue(tv.screen(), tv.screen().contains("\"两只小鸟\""));
        assertTrue(server.log().contains("play auth audio 700102 (两只小鸟)"));

        List<PlayRecordEntity> records = records(tv);
        assertEquals(1, records.size());
        assertEquals(7001, records.get(0).getVdId());
        assertEquals(700102, records.get(0).getDmId());

        // An "only listen" album of a video season: its episodes come from the listen list.
        tv.launch(server.baseUrl(), "?page=/activity/music_player&rssType=LISTEN_VD&vdId=101");
        assertTrue(tv.screen(), tv.screen().contains("小熊波波 第1季 第1集"));
    }

    /** A closed player clears the shared playlist; next or previous in the screen below then plays nothing, no crash. */
    @Test
    public void aClearedPlaylistHasNoNextOrPreviousSong() {
        AudioPlayListManager playlist = AudioPlayListManager.getInstance(ApplicationProvider.getApplicationContext());
        AudioSongEntity song = new AudioSongEntity();
        song.setId(700101);
        List<AudioSongEntity> songs = new ArrayList<>();
        songs.add(song);
        playlist.setSongs(songs);
        playlist.setCurrentSong(song);
        playlist.clear();
        assertNull(playlist.getNextSong());
        assertNull(playlist.getPrevSong());
    }
}
