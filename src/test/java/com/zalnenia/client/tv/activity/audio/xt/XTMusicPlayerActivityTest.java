package com.zalnenia.client.tv.activity.audio.xt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.activity.audio.MusicPlayerActivityTest;
import com.zalnenia.client.tv.activity.login.PhoneLoginActivity;
import com.zalnenia.client.tv.activity.newhome.NewHomeActivity;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.start.AppDriver;
import com.zalnenia.client.tv.widget.home.ModelPhaseRecmdView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * Growth listening needs SVIP (getUserSVip): a guest is sent to the pay page; a member
 * with the growth plan, signed in by SMS code, gets the phase's songs grouped by filter, plays one, then the next,
 * and the first one's record is left.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class XTMusicPlayerActivityTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** From the home's channel bar: down to the growth plan row's card, right to its "listen" button, ENTER. */
    private static void listen(AppDriver tv) {
        // Down to the growth plan row's card (the rows above it depend on what was watched), then right to its
        // listen button; a tip over home (the signed-in child's) is closed with OK first.
        for (int i = 0; i < 12 && !inGrowthCard(tv.topRoot().findFocus()); i++) {
            tv.key(tv.screen().contains("(a dialog/window is over the activity)") ? "ENTER" : "DOWN");
        }
        for (int i = 0; i < 4 && tv.topRoot().findFocus().getId() != R.id.listen_list; i++) {
            tv.key("RIGHT");
        }
        tv.key("ENTER");
    }

    private static boolean inGrowthCard(View v) {
        for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v instanceof ModelPhaseRecmdView) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aGuestGetsThePayPageAndAMemberListens() {
        // Home, as a new user meets it: the growth plan row's card (learn mode "video"), its "listen" button.
        AppDriver tv = MusicPlayerActivityTest.start(server, null);
        listen(tv);
        assertEquals(ZalneNiaApplication.payPath.contains("official") ? "OfficialPayActivity" : "ThirdPayActivity",
                tv.current().getClass().getSimpleName());

        // The catalogue's growth-plan member signs in with the SMS code the server sends.
        PhoneLoginActivity login = (PhoneLoginActivity) tv.open(new Intent(tv.current(), PhoneLoginActivity.class));
        login.sendMsgCode("13800000001");
        tv.settle();
        String code = "";
        for (String l : server.log()) if (l.startsWith("SMS code for 13800000001")) code = l.substring(l.lastIndexOf(' ') + 1);
        login.verifyMsgCode("13800000001", code);
        tv.settle();
        while (!(tv.current() instanceof NewHomeActivity)) {
            tv.key("BACK");
        }
        listen(tv);
        assertTrue(tv.current() instanceof XTMusicPlayerActivity);
        String songs = tv.screen();
        assertTrue(songs, songs.contains("\"ABC Song · ") && songs.contains("\"守株待兔 · "));
        assertTrue(songs, songs.contains("\"全部\"") && songs.contains("\"成语故事\""));

        // The first row to come gets the focus: on a busy machine it is the filter row, and a user goes down to the songs.
        for (int i = 0; i < 2 && tv.topRoot().findFocus().getParent() == tv.current().findViewById(R.id.filter_list); i++) {
            tv.key("DOWN");
        }
        tv.key("ENTER");
        int position = 0;
        // Auth, prepare and play take their time on a busy machine: wait up to 30 s for 5 s of play.
        for (int i = 0; i < 15 && position < 5000; i++) {
            tv.settle(2000);
            position = ((SeekBar) tv.current().findViewById(R.id.controller_seekbar)).getProgress();
        }
        assertTrue("position " + position, position >= 5000);
        // The song's bilingual .srt subtitles, their line following the position.
        Object lyrics = ReflectionHelpers.getField(tv.current().findViewById(R.id.music_player), "lrcView");
        int row = ReflectionHelpers.getField(lyrics, "curRow");
        assertTrue("row " + row, row >= 1);
        assertTrue(server.log().contains("play auth audio 700301 (ABC Song)"));
        tv.key("RIGHT");
        tv.key("ENTER");
        assertTrue(tv.screen(), tv.screen().contains("#id_music_player_song_name \"Hello Song\""));
        assertTrue(server.log().stream().anyMatch(l -> l.matches("play record .* dmId 700301 at [1-9].*")));
    }
}
