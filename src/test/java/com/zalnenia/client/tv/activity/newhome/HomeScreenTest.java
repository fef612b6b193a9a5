/*
 * Drives the home screen and its row widgets against a server started once for the class. Most
 * tests open home through `home`, which points the app at the server, opens the activity and
 * presses keys. They then check the text dump of the screen or the class of the screen on top. The
 * row tests build row views on their own and call `setData` twice, as a recycled row would be.
 * They then check the visibility of each tile. `pickRow` builds the JSON for a row with a given
 * number of subjects.
 */
package com.zalnenia.client.tv.activity.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.activity.area.AudioAreaActivity;
import com.zalnenia.client.tv.activity.growth.GrowthPhaseAreaActivity;
import com.zalnenia.client.tv.activity.login.AccountSteps;
import com.zalnenia.client.tv.activity.player.PlayerActivity;
import com.zalnenia.client.tv.host.AppHost;
import com.zalnenia.client.tv.start.AppDriver;
import com.zalnenia.client.tv.utils.PlayRecordHelper;
import com.zalnenia.client.tv.widget.MyHorizontalGridView;
import com.zalnenia.client.tv.widget.home.ModelEightView;
import com.zalnenia.client.tv.widget.home.ModelFiveView;
import com.zalnenia.client.tv.widget.home.ModelFourTabOneView;
import com.zalnenia.client.tv.widget.home.ModelFourView;
import com.zalnenia.client.tv.widget.home.ModelHistoryView;
import com.zalnenia.client.tv.widget.home.ModelSixView;
import com.zalnenia.client.tv.widget.home.ModelTabEightView;
import com.zalnenia.client.tv.widget.home.ModelTreeLevelView;
import com.zalnenia.library.bean.growthtree.HomeTreeEntity;
import com.zalnenia.library.bean.home.MyOttHomeEntity;
import com.zalnenia.library.bean.video.PlayRecordEntity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServer;

/** The home screen (/activity/home) against the stand-in server's channels and rows. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class HomeScreenTest {
    /**
     * Shared by every test in the class; it is started before the first test and stopped after the
     * last.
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

    /**
     * A new driver for each test; `closeScreens` closes whatever it opened.
     */
    private final AppDriver d = new AppDriver();

    @After
    public void closeScreens() {
        d.close();
    }

    /**
     * Returns the same shared driver, so a test that calls this twice, like
     * `enterOpensTheScreenOfTheItemsContentType`, opens home a second time on one driver. Keys are
     * pressed in the order given.
     */
    private AppDriver home(String... keys) {
        AppHost.pointAt(server.baseUrl());
        d.open(new Intent(ApplicationProvider.getApplicationContext(), NewHomeActivity.class));
        for (String k : keys) {
            d.key(k);
        }
        return d;
    }

    /**
     * Takes one dump and checks each text is a substring of it; a failure prints the whole dump.
     */
    private static void assertShows(AppDriver d, String... texts) {
        String screen = d.screen();
        for (String t : texts) {
            assertTrue(t + " missing in\n" + screen, screen.contains(t));
        }
    }

    @Test
    public void homeShowsTheServersChannelsRowsAndGrowthTree() {
        AppDriver d = home();
        // Channel names are quoted because the dump quotes a TextView's text; that matches the
        // whole label and not a piece of a longer one.
        assertShows(d, "\"我的\"", "\"推荐\"", "\"动画\"", "\"儿歌\"", "\"英语\"", "精选", "小熊波波", "Tiny Robots");
        // Three DOWNs bring the growth tree row into view, along with the history row's last
        // watched episode.
        d.key("DOWN");
        d.key("DOWN");
        d.key("DOWN");
        assertShows(d, "成长计划", "认识颜色", "小熊波波 第1季 第1集");
    }

    @Test
    public void enterOpensTheScreenOfTheItemsContentType() {
        // DOWN then ENTER opens the first item. Its `ipId` extra must be the Integer 1, since a
        // Long 1 would not equal it.
        Activity a = home("DOWN", "ENTER").current();
        assertEquals(PlayerActivity.class, a.getClass());
        assertEquals(1, a.getIntent().getExtras().get("ipId"));
        // Opens home again on the same driver; two DOWNs reach a row whose item opens the audio
        // area.
        assertEquals(AudioAreaActivity.class, home("DOWN", "DOWN", "ENTER").current().getClass());
    }

    @Test
    public void growthBlocksVideoButtonOpensThePhaseArea() {
        // Three DOWNs reach the growth row, and three RIGHTs reach its video list button.
        AppDriver d = home("DOWN", "DOWN", "DOWN", "RIGHT", "RIGHT", "RIGHT");
        assertShows(d, "#phaseVideoList  <== focused");
        d.key("ENTER");
        assertEquals(GrowthPhaseAreaActivity.class, d.current().getClass());
    }

    @Test
    public void anotherChannelShowsItsOwnRows() {
        AppDriver d = home("RIGHT");
        // Switching channel loads that channel's rows afresh, so the test waits 2000 before
        // reading the dump.
        d.settle(2000);
        assertShows(d, "星星火车");
    }

    @Test
    public void historyRowShowsWhatWasWatched() {
        AppHost.pointAt(server.baseUrl());
        // With lazy application loading on, this creates the application before `PlayRecordHelper`
        // is used.
        ApplicationProvider.getApplicationContext();
        PlayRecordEntity watched = new PlayRecordEntity();
        watched.setIpId(1);
        watched.setIpName("小熊波波");
        watched.setVdId(101);
        watched.setVdName("第1季");
        watched.setDmId(10103);
        watched.setDmName("第3集");
        watched.setPlayTime(System.currentTimeMillis());
        // Stores the record before home opens, with no callback. Home's history row shows it as ip
        // name, season and episode joined by spaces.
        PlayRecordHelper.INSTANCE.uploadVideoRecord(watched, null);
        try {
            assertShows(home(), "小熊波波 第1季 第3集");
        } finally {
            // The app's database session is static: the record must not reach the next test.
            PlayRecordHelper.INSTANCE.deleteAllPlayRecords(null);
            // Gives the delete time to run before the next test starts.
            d.settle(300);
        }
    }

    @Test
    public void backShowsTheExitViewAndExitLeavesTheApp() {
        // BACK on home shows the exit view with its logout button focused.
        AppDriver d = home("BACK");
        assertShows(d, "ExitView #home_logout", "#logout_button  <== focused");
        d.key("ENTER");
        // A null current screen means ENTER left no activity open.
        assertNull(d.current());
    }

    @Test
    public void aSignedInUsersSearchButtonKeepsItsPlaceWhenHomeComesBack() throws Exception {
        AccountSteps.signInByQr(d, server);
        home();
        // Up to six rounds; ENTER dismisses any dialog that opens over home after sign-in.
        for (int i = 0; i < 6; i++) {
            if (d.screen().contains("(a dialog/window is over the activity)")) d.key("ENTER"); else d.settle();
        }
        // The search button's left margin is measured once the top row is laid out for the
        // signed-in user, then compared after home comes back.
        int margin = searchMargin();
        // back from a player, home refreshes its top row
        d.key("DOWN");
        d.key("ENTER");
        d.key("BACK");
        d.settle(2000);
        assertTrue(d.screen(), d.current() instanceof NewHomeActivity);
        assertEquals(margin, searchMargin());
    }

    @Test
    public void aPickTileWithoutASubjectInTheRowIgnoresTheClick() {
        AppHost.pointAt(server.baseUrl());
        // A row built on its own, outside any activity; the test passes if neither click throws.
        ModelSixView row = new ModelSixView(ApplicationProvider.getApplicationContext());
        row.setData(pickRow(3), false, 0);
        // The second list has 1 subject, so the first list's third subject is gone and tile 3 has
        // none.
        row.setData(pickRow(1), false, 0);
        row.findViewById(R.id.topImg3).performClick(); // its subject is gone from the new list
        // Running the main looper lets the click debounce expire, so the second click is not
        // swallowed.
        shadowOf(Looper.getMainLooper()).idle(); // ends the click debounce
        row.findViewById(R.id.topImg6).performClick(); // never had a subject
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aReusedTileRowHidesTheTilesTheNewChannelHasNoItemFor() {
        AppHost.pointAt(server.baseUrl());
        Context c = ApplicationProvider.getApplicationContext();
        ModelFiveView row = new ModelFiveView(c);
        // From 5 subjects to 3: tile 3 stays visible and tiles 4 and 5 must be hidden. An empty
        // list then hides tile 1 as well.
        row.setData(pickRow(5), false, 0);
        row.setData(pickRow(3), false, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.top_img_3).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.top_img_4).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.top_img_5).getVisibility());
        row.setData(pickRow(0), false, 0);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.top_img_1).getVisibility());
        // The sibling rows, each reused with one item fewer than it has tiles
        ModelSixView six = new ModelSixView(c);
        six.setData(pickRow(6), false, 0);
        six.setData(pickRow(5), false, 0);
        assertEquals(View.INVISIBLE, six.findViewById(R.id.topImg6).getVisibility());
        ModelFourView four = new ModelFourView(c);
        four.setData(pickRow(8), false, 0);
        four.setData(pickRow(7), false, 0);
        assertEquals(View.INVISIBLE, four.findViewById(R.id.tab_img4).getVisibility());
        ModelEightView eight = new ModelEightView(c);
        eight.setData(pickRow(8), false, 0);
        eight.setData(pickRow(7), false, 0);
        assertEquals(View.INVISIBLE, eight.findViewById(R.id.top_img8).getVisibility());
        ModelTabEightView tabEight = new ModelTabEightView(c);
        tabEight.setData(pickRow(8).getSubs(), "home_pick");
        tabEight.setData(pickRow(7).getSubs(), "home_pick");
        assertEquals(View.INVISIBLE, tabEight.findViewById(R.id.top_img8).getVisibility());
        ModelHistoryView history = new ModelHistoryView(c);
        // The history row reads its tiles from `rcmds`; going from 4 empty items to 3 must hide
        // tile 4.
        history.setData(new Gson().fromJson("{\"rcmds\":[{},{},{},{}]}", MyOttHomeEntity.ChannelContentEntity.class), false);
        history.setData(new Gson().fromJson("{\"rcmds\":[{},{},{}]}", MyOttHomeEntity.ChannelContentEntity.class), false);
        assertEquals(View.INVISIBLE, history.findViewById(R.id.top_img4).getVisibility());
        ModelFourTabOneView tabOne = new ModelFourTabOneView(c);
        // This row reads the `insubs` of its first sub. Going from one item to none must hide its
        // only tile.
        tabOne.setData(new Gson().fromJson("{\"subs\":[{\"insubs\":[{}]}]}", MyOttHomeEntity.ChannelContentEntity.class), false, 0);
        tabOne.setData(new Gson().fromJson("{\"subs\":[{\"insubs\":[]}]}", MyOttHomeEntity.ChannelContentEntity.class), false, 0);
        assertEquals(View.INVISIBLE, tabOne.findViewById(R.id.top_img).getVisibility());
    }

    @Test
    public void rightFromTheFourthLevelTabMovesToTheFifth() {
        AppDriver d = home();
        // Attaching the row to home's content view lets its tabs take focus and receive keys.
        ModelTreeLevelView row = new ModelTreeLevelView(d.current());
        ((ViewGroup) d.current().findViewById(android.R.id.content)).addView(row);
        StringBuilder levels = new StringBuilder();
        // Builds five levels, L1 to L5. Only the fourth has `curLevel` true, e.g.
        // `{"levelName":"L4","curLevel":true,"videoList":[]}`.
        for (int i = 1; i <= 5; i++) levels.append(i > 1 ? "," : "").append("{\"levelName\":\"L").append(i).append("\",\"curLevel\":").append(i == 4).append(",\"videoList\":[]}");
        row.setData(new Gson().fromJson("{\"videAreaVO\":{\"title\":\"分级动画\",\"levelList\":[" + levels + "]}}", HomeTreeEntity.class).getVideAreaVO());
        d.settle();
        MyHorizontalGridView tabs = row.findViewById(R.id.tabList);
        // Position 3 is the fourth tab, counting from zero; RIGHT must move focus to position 4.
        tabs.getLayoutManager().findViewByPosition(3).requestFocus();
        d.key("RIGHT");
        assertTrue(d.screen(), tabs.getLayoutManager().findViewByPosition(4).hasFocus());
    }

    /**
     * Names the subjects s0 to s(n-1). For example, 3 gives
     * `"subs":[{"name":"s0"},{"name":"s1"},{"name":"s2"}]` and 0 gives `"subs":[]`.
     */
    private static MyOttHomeEntity.ChannelContentEntity pickRow(int subjects) {
        StringBuilder subs = new StringBuilder();
        for (int i = 0; i < subjects; i++) subs.append(i > 0 ? "," : "").append("{\"name\":\"s").append(i).append("\"}");
        return new Gson().fromJson("{\"name\":\"精选\",\"statisKey\":\"home_pick\",\"subs\":[" + subs + "]}",
                MyOttHomeEntity.ChannelContentEntity.class);
    }

    /**
     * Casts to `RelativeLayout.LayoutParams`, so it works only while the search button sits in a
     * RelativeLayout.
     */
    private int searchMargin() {
        return ((RelativeLayout.LayoutParams) d.current().findViewById(R.id.home_btn_search).getLayoutParams()).leftMargin;
    }
}
