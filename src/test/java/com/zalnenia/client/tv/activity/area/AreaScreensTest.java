/*
 * Drives the content-area screens end to end under Robolectric, at a 1920x1080 television
 * configuration, against one local server started for the class. Each test opens a screen through
 * enter, which points the app at that server, checks the texts on screen and presses keys through
 * AppDriver. The test then asserts which screen is on top and with which intent extras. Other
 * tests cover highlighted left tabs, reloading after the network drops and returns, and replies
 * that arrive after the user has moved to another tab, which slowServer produces by holding the
 * server's answers.
 */
package com.zalnenia.client.tv.activity.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.activity.audio.MusicPlayerActivity;
import com.zalnenia.client.tv.activity.growth.GrowthPhaseAreaActivity;
import com.zalnenia.client.tv.activity.pay.OfficialPayActivity;
import com.zalnenia.client.tv.activity.player.FilmPlayerActivity;
import com.zalnenia.client.tv.activity.player.PlayerActivity;
import com.zalnenia.client.tv.greendao.manager.SPUtils;
import com.zalnenia.client.tv.host.AppHost;
import com.zalnenia.client.tv.start.AppDriver;
import com.zalnenia.client.tv.utils.ClickThrottle;
import com.zalnenia.client.tv.widget.area.AreaLeftItemView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.StubServer;

/**
 * Content areas: the left tabs and the grid come from the server, and ENTER on an item opens the
 * player (or the pay page for a guest in the growth areas) with that item's ids.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class AreaScreensTest {
    /**
     * Shared by all tests; serverWith starts separate servers for catalogue variants.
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
     * One driver per test instance; closeScreens closes its screens after each test.
     */
    private final AppDriver d = new AppDriver();

    @After
    public void closeScreens() {
        d.close();
        // Robolectric's clock starts again in the next test; the app's click throttle keeps this test's last click.
        ReflectionHelpers.setStaticField(ClickThrottle.class, "lastClickTime", -1L);
    }

    /** Opens the area, checks it shows the given texts, presses the keys and returns the screen then on top. */
    private Activity enter(Class<? extends Activity> area, String[] shown, String... keys) {
        AppHost.pointAt(server.baseUrl());
        // With LazyApplication on, the application is created on first access, so this call comes
        // after the host is pointed at the server.
        ApplicationProvider.getApplicationContext();
        // The player type a user picks to see the picture move here (the default engine ends each item at once).
        SPUtils.getInstance().setPlayerTypeParams(4);
        d.open(new Intent(ApplicationProvider.getApplicationContext(), area));
        String screen = d.screen();
        for (String text : shown) {
            assertTrue(text + " missing in\n" + screen, screen.contains(text));
        }
        for (String k : keys) {
            d.key(k);
        }
        // The keys may have opened another screen, so the top one is read after the last key
        // rather than returning the area itself.
        return d.current();
    }

    private static void assertOpened(Activity a, Class<?> screen, String extra, Object value) {
        assertEquals(screen, a.getClass());
        // The value is boxed, so an int literal matches only an Integer extra; a Long or String
        // with the same digits fails.
        assertEquals(value, a.getIntent().getExtras().get(extra));
    }

    @Test
    public void videoAreaOpensThePlayerOfTheChosenIp() {
        // RIGHT moves the focus from the left tab into the grid, and ENTER opens the focused item.
        Activity a = enter(VideoAreaActivity.class, new String[]{"启蒙", "中文", "小熊波波", "森林音乐会"}, "RIGHT", "ENTER");
        assertOpened(a, PlayerActivity.class, "ipId", 2);
    }

    @Test
    public void audioAreaOpensTheMusicPlayerOfTheAlbum() {
        // ENTER with no move opens the music player, so the screen opens with an album focused.
        Activity a = enter(AudioAreaActivity.class, new String[]{"儿歌", "故事", "快乐儿歌"}, "ENTER");
        assertOpened(a, MusicPlayerActivity.class, "audioPid", 7001);
    }

    @Test
    public void englishAreaOpensThePlayer() {
        Activity area = enter(EnglishAreaActivity.class, new String[]{"入门", "Tiny Robots Season 1"});
        // The grid's first item, wherever the area's first tab switch has left the focus.
        ((ViewGroup) area.findViewById(R.id.right_grid_view)).getChildAt(0).requestFocus();
        d.key("ENTER");
        assertOpened(d.current(), PlayerActivity.class, "ipId", 3);
    }

    @Test
    public void filmAreaOpensTheFilmPlayer() {
        Activity a = enter(FilmAreaActivity.class, new String[]{"雪山探险"}, "RIGHT", "ENTER");
        assertEquals(FilmPlayerActivity.class, a.getClass());
    }

    @Test
    public void growthAreasSendAGuestToThePayPage() {
        Activity a = enter(GrowthPhaseAreaActivity.class, new String[]{"P0核心动画", "小熊波波 第1季 第1集"}, "RIGHT", "ENTER");
        // A guest in either growth area gets the pay page with type 1 rather than the player.
        assertOpened(a, OfficialPayActivity.class, "type", 1);
        // enter does not close the first area; d.current() returns whichever screen is now on top.
        a = enter(PhaseAreaActivity.class, new String[]{"核心", "小熊波波 第1季 第1集"}, "RIGHT", "ENTER");
        assertOpened(a, OfficialPayActivity.class, "type", 1);
    }

    @Test
    public void themeAndSssAreasOpenThePlayerAtTheChosenItem() {
        Activity a = enter(AllThemeAreaActivity.class, new String[]{"全部主题", "动物世界"}, "ENTER");
        // The theme area passes the chosen item as tabId, while the SSS area passes it as
        // episodeId.
        assertOpened(a, PlayerActivity.class, "tabId", 1);
        a = enter(SssAreaActivity.class, new String[]{"SSS Level 1", "SSS Level 2"}, "ENTER");
        assertOpened(a, PlayerActivity.class, "episodeId", 440101);
    }

    @Test
    public void okOnALeftTabLeavesOnlyThatTabHighlighted() {
        Activity a = enter(SssAreaActivity.class, new String[]{"SSS Level 2"});
        okOn(a, "SSS Level 2");
        assertHighlighted(a, "SSS Level 2", "SSS Level 1");
        a = enter(GrowthPhaseAreaActivity.class, new String[]{"P0拓展动画"});
        okOn(a, "P0拓展动画");
        // Going to the second tab and back to the first checks that the first highlight returns
        // and the second is cleared, not just that a new one is added.
        okOn(a, "P0核心动画");
        assertHighlighted(a, "P0核心动画", "P0拓展动画");
    }

    private void okOn(Activity a, String tab) {
        ((View) tabTitle(a.getWindow().getDecorView(), tab).getParent()).requestFocus();
        d.key("ENTER");
    }

    /** The left tab titled on, and not the one titled off, shows the highlight colour. */
    private static void assertHighlighted(Activity a, String on, String off) {
        int highlight = a.getResources().getColor(R.color.btm_selected);
        // The tab names are the assertion messages, so a failure shows which tab had the wrong
        // colour.
        assertEquals(on, highlight, tabTitle(a.getWindow().getDecorView(), on).getCurrentTextColor());
        assertTrue(off, highlight != tabTitle(a.getWindow().getDecorView(), off).getCurrentTextColor());
    }

    private static TextView tabTitle(View v, String title) {
        // A depth-first search that matches by prefix returns the first TextView in tree order
        // whose parent is a left tab and whose text starts with the title. It returns null when
        // none matches, and callers then fail with a NullPointerException. For example, the title
        // "SSS Level 1" would also match a tab "SSS Level 10" if that came first.
        if (v instanceof TextView && v.getParent() instanceof AreaLeftItemView
                && ((TextView) v).getText().toString().startsWith(title)) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = tabTitle(((ViewGroup) v).getChildAt(i), title);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    @Test
    public void reconnectReloadsTheGridOnceWithoutDuplicates() {
        Activity a = enter(SssAreaActivity.class, new String[]{"SSS Level 1 Episode 6"});
        int shown = itemCount(a);
        network(false);
        network(true);
        // Duplicates from the reload would raise this count, and a cleared grid would lower it.
        assertEquals(shown, itemCount(a));
        a = enter(VideoAreaActivity.class, new String[]{"英语启蒙SSS"});
        shown = itemCount(a);
        network(false);
        network(true);
        assertEquals(shown, itemCount(a));
        a = enter(FilmAreaActivity.class, new String[]{"雪山探险"});
        shown = itemCount(a);
        network(false);
        network(true);
        assertEquals(d.screen(), shown, itemCount(a));
        a = enter(EnglishAreaActivity.class, new String[]{"动画", "Tiny Robots Season 1"});
        // On the first left tab, where the focus comes back after the network dialog.
        ((View) tabTitle(a.getWindow().getDecorView(), "动画").getParent()).requestFocus();
        // Lets the tab switch finish loading before the count is taken.
        d.settle(1000);
        shown = itemCount(a);
        network(false);
        network(true);
        assertEquals(d.screen(), shown, itemCount(a));
    }

    @Test
    public void rightPressedRightAfterMovingToACategoryLoadsThatCategory() {
        Activity a = enter(VideoAreaActivity.class, new String[]{"启蒙", "海底小勇士"});
        ((View) tabTitle(a.getWindow().getDecorView(), "启蒙").getParent()).requestFocus();
        // RIGHT follows the focus change at once, so the grid must already show the new category's
        // items and none of the old ones.
        d.key("RIGHT");
        String screen = d.screen();
        assertTrue(screen, screen.contains("小熊波波") && !screen.contains("海底小勇士"));
    }

    // AudioAreaActivity

    @Test
    public void audioAreaOpenedAtATabShowsThatTabsAlbums() {
        AppHost.pointAt(server.baseUrl());
        // tabId 3 picks the tab to open at, so the default first tab's album must be absent.
        d.open(new Intent(ApplicationProvider.getApplicationContext(), AudioAreaActivity.class).putExtra("tabId", 3));
        String screen = d.screen();
        assertTrue(screen, screen.contains("ABC Songs"));
        assertFalse(screen, screen.contains("快乐儿歌"));
    }

    @Test
    public void audioAreaWithoutTypesStillShowsTheAlbums() throws Exception {
        // The audio type list is empty on this server, yet the album grid must still fill.
        StubServer other = serverWith("audioTypes");
        try {
            AppHost.pointAt(other.baseUrl());
            d.open(new Intent(ApplicationProvider.getApplicationContext(), AudioAreaActivity.class));
            assertTrue(d.screen(), d.screen().contains("快乐儿歌"));
        } finally {
            // The app stays pointed at this server after it stops; later tests call pointAt again
            // before opening a screen.
            other.stop();
        }
    }

    @Test
    public void aLatePageOfTheTypeLeftIsDropped() {
        Activity a = enter(AudioAreaActivity.class, new String[]{"快乐儿歌"});
        // Index 2 is focused and then 0 again while replies are held; both replies are then
        // released together, and the reply for tab 2 must not replace tab 0's items.
        backAndForth(a.findViewById(R.id.left_list), 2);
        assertFalse(d.screen(), d.screen().contains("ABC Songs"));
        a = enter(FilmAreaActivity.class, new String[]{"雪山探险"});
        backAndForth(a.findViewById(R.id.left_list), 1);
        assertFalse(d.screen(), d.screen().contains("蜜蜂的一年"));
        a = enter(SssAreaActivity.class, new String[]{"SSS Level 1 Episode 1"});
        backAndForth(a.findViewById(R.id.left_list), 1);
        assertFalse(d.screen(), d.screen().contains("SSS Level 2 Episode"));
        // The first tab of these lists shows all items: the late tab's items would show twice.
        a = enter(VideoAreaActivity.class, new String[]{"海底小勇士"});
        int shown = itemCount(a);
        backAndForth(a.findViewById(R.id.left_list), 3);
        assertEquals(d.screen(), shown, itemCount(a));
        // The language list gets the same check as the category list.
        backAndForth(a.findViewById(R.id.lang_list), 2);
        assertEquals(d.screen(), shown, itemCount(a));
        a = enter(AllThemeAreaActivity.class, new String[]{"小火车出发"});
        shown = itemCount(a);
        backAndForth(a.findViewById(R.id.left_list), 2);
        assertEquals(d.screen(), shown, itemCount(a));
        a = enter(EnglishAreaActivity.class, new String[]{"Tiny Robots Season 1"});
        backAndForth(a.findViewById(R.id.left_list), 1);
        assertFalse(d.screen(), d.screen().contains("ABC Songs"));
        backAndForth(a.findViewById(R.id.list), 1);
        assertFalse(d.screen(), d.screen().contains("Sunny Farm"));
    }

    /** On a slow server, the type at index is focused and then the first again. */
    private void backAndForth(ViewGroup types, int index) {
        slowServer(() -> {
            // Both focus changes happen while the server holds every answer; the 300 ms settles
            // let the screen send its requests.
            types.getChildAt(index).requestFocus();
            d.settle(300);
            types.getChildAt(0).requestFocus();
            d.settle(300);
        });
    }

    // PhaseAreaActivity

    @Test
    public void phaseAreaSecondTabOpensAgainAfterReconnect() {
        Activity a = enter(PhaseAreaActivity.class, new String[]{"核心"});
        okOn(a, "P0拓展动画");
        // RIGHT moves into the second tab's grid before the network drops.
        d.key("RIGHT");
        network(false);
        network(true);
        // Back over the category row to the second tab, whose list the reload has replaced by the first tab's.
        d.key("LEFT");
        d.key("LEFT");
        assertTrue(d.screen(), d.screen().contains("森林音乐会"));
        // OK on it marks it selected, as before the reload.
        d.key("ENTER");
        assertHighlighted(a, "P0拓展动画", "P0核心动画");
    }

    /** A server whose catalogue has an empty list under the given key. */
    private static StubServer serverWith(String emptyKey) throws Exception {
        // The path is read relative to the working directory; add replaces any existing list under
        // the key.
        JsonObject cat = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/catalogue.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        cat.add(emptyKey, new JsonArray());
        File file = File.createTempFile("catalogue", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), cat.toString().getBytes(StandardCharsets.UTF_8));
        // The property is set only around this start and cleared in finally, so servers started
        // later use the default catalogue.
        System.setProperty("stubserver.catalogue", file.getPath());
        try {
            return StubServer.start(0);
        } finally {
            System.clearProperty("stubserver.catalogue");
        }
    }

    /**
     * A slow network: the stand-in server logs each request before it answers, so while the steps run with its
     * log held it answers nothing; then it answers every request.
     */
    private void slowServer(Runnable steps) {
        // Read by reflection from the class's shared server, never from one that serverWith
        // started.
        Object answering = ReflectionHelpers.getField(server, "log");
        synchronized (answering) {
            steps.run();
        }
        // Once the lock is released, every held request is answered, and settle lets the screen
        // apply the replies.
        d.settle();
    }

    /** The device's network goes down or comes back, and the system tells the app. */
    private void network(boolean on) {
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        // Only the mobile network's state changes; the broadcast then runs the app's connectivity
        // receivers.
        cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        ApplicationProvider.getApplicationContext().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Lets the app handle the broadcast, including any reload, before the next step.
        d.settle();
    }

    private static int itemCount(Activity a) {
        // Counts the adapter's items, so items scrolled out of view are included.
        return ((RecyclerView) a.findViewById(R.id.right_grid_view)).getAdapter().getItemCount();
    }
}
