package com.zalnenia.client.tv.activity.searchresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.test.core.app.ApplicationProvider;

import com.zalnenia.client.tv.activity.player.PlayerActivity;
import com.zalnenia.client.tv.host.AppHost;
import com.zalnenia.client.tv.start.AppDriver;
import com.zalnenia.client.tv.utils.DeepLinkRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServer;

/** Search results: tabs with the server's counts, paging on the focused tab, an item opens its player. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class SearchResultActivityTest {

    @Test
    public void tabsShowCountsAndPagesLoadAsTheListScrolls() {
        StubServer server = StubServer.start(0);
        AppDriver d = new AppDriver();
        // entryStr = 小熊波波: 2 seasons, 21 episodes
        open(d, server, "?page=/activity/search_result&entryStr=%E5%B0%8F%E7%86%8A%E6%B3%A2%E6%B3%A2");
        SearchResultActivity a = (SearchResultActivity) d.current();
        String screen = d.screen();
        for (String tab : new String[]{"剧集 (2)", "视频 (21)", "专辑 (0)", "歌曲 (0)", "电影 (0)"}) {
            assertTrue(screen, screen.contains(tab));
        }
        assertEquals(2, a.searchResultListview.getItemCount());

        d.key("RIGHT");
        d.key("RIGHT"); // an album tab with count 0: the empty view, no request
        assertTrue(d.screen().contains("暂无搜索结果"));
        assertFalse(server.log().toString().contains("searchAlbum"));
        d.key("LEFT"); // the episodes tab: first page of 12
        assertEquals(12, a.searchResultListview.getItemCount());
        d.key("DOWN");
        d.key("DOWN");
        d.key("DOWN"); // near the end of the page: the next one comes
        assertEquals(21, a.searchResultListview.getItemCount());
        assertTrue(server.log().toString().contains("searchDrama?key=&entryStr=%E5%B0%8F%E7%86%8A%E6%B3%A2%E6%B3%A2&page.offset=2&page.limit=12"));

        d.key("ENTER"); // an episode opens the video player on its IP, season and episode
        assertTrue(d.current() instanceof PlayerActivity);
        Bundle extras = d.current().getIntent().getExtras();
        assertEquals(1, extras.getInt("ipId"));
        assertEquals(extras.getInt("seasonId"), extras.getInt("episodeId") / 100);
    }

    @Test
    public void downAtOnceFromAnotherTabShowsThatTabsResults() {
        StubServer server = StubServer.start(0);
        AppDriver d = new AppDriver();
        open(d, server, "?page=/activity/search_result&entryStr=%E5%B0%8F%E7%86%8A%E6%B3%A2%E6%B3%A2");
        SearchResultActivity a = (SearchResultActivity) d.current();
        assertEquals(2, a.searchResultListview.getItemCount());
        a.searchResultTab.getChildAt(1).requestFocus(); // RIGHT to the videos tab, then DOWN before its switch is due
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        d.settle();
        assertEquals(12, a.searchResultListview.getItemCount());
    }

    /** Opens a screen by a deep link, as the start hands one to the app's router (DeepLinkRouter). */
    static void open(AppDriver d, StubServer server, String link) {
        AppHost.pointAt(server.baseUrl());
        ApplicationProvider.getApplicationContext();
        DeepLinkRouter.INSTANCE.handleDeepLink(AppDriver.DEEP_LINK_PREFIX + link);
        d.settle();
    }
}
