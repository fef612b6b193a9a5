/*
 * Checks the audio screen, opened by the "?page=/activity/audio" deep link through
 * MusicPlayerActivityTest.start, which also performs the first-run steps. One StubServer serves
 * both tests: it is started before the class runs and stopped after it. The first test checks the
 * type tabs and albums, then opens an album in MusicPlayerActivity and checks its songs. The
 * second test changes type and presses DOWN straight away, then checks that the albums belong to
 * the new type.
 */
package com.zalnenia.client.tv.activity.audio;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zalnenia.client.tv.start.AppDriver;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServer;

/** The audio types and their albums from the server; an album opens the music player. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class AudioListActivityTest {
    /**
     * The server is static so both tests share it, while each test builds its own AppDriver
     * through start().
     */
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
    public void albumsOfTheFocusedTypeOpenTheMusicPlayer() {
        AppDriver tv = MusicPlayerActivityTest.start(server, "?page=/activity/audio");
        String tabs = tv.screen();
        assertTrue(tabs, tabs.contains("\"儿歌\"") && tabs.contains("\"故事\"") && tabs.contains("\"快乐儿歌\""));

        // DOWN leaves the type tabs for the album row, and ENTER opens the album that gets the
        // focus.
        tv.key("DOWN");
        tv.key("ENTER");
        assertTrue(tv.current() instanceof MusicPlayerActivity);
        String songs = tv.screen();
        assertTrue(songs, songs.contains("\"小星星\"") && songs.contains("\"洗手歌\""));
    }

    /** RIGHT to another type and DOWN at once, before the half-second tab delay, lists that type's albums. */
    @Test
    public void downAtOnceAfterChangingTheTypeListsThatTypesAlbums() {
        AppDriver tv = MusicPlayerActivityTest.start(server, "?page=/activity/audio");
        assertTrue(tv.screen(), tv.screen().contains("\"快乐儿歌\""));

        // Focus moves to the next type through focusSearch and requestFocus, with no settle before
        // DOWN, so the key arrives before the tab delay has run.
        tv.topRoot().findFocus().focusSearch(View.FOCUS_RIGHT).requestFocus();
        tv.key("DOWN");
        String albums = tv.screen();
        // The previous type's album must be gone, which shows that the list was reloaded rather
        // than kept.
        assertTrue(albums, albums.contains("\"睡前故事\"") && !albums.contains("\"快乐儿歌\""));
    }
}
