package com.zalnenia.client.tv.activity.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.zalnenia.client.tv.activity.searchresult.SearchResultActivity;
import com.zalnenia.client.tv.host.AppHost;
import com.zalnenia.client.tv.start.AppDriver;
import com.zalnenia.client.tv.utils.DeepLinkRouter;
import com.zalnenia.client.tv.widget.search.SearchEntryItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServer;

/** The letter keyboard asks the server for suggestions; a picked entry is kept in history until cleared. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class SearchActivityTest {

    @Test
    public void lettersShowServerSuggestionsAndPickedEntryStaysInHistoryUntilCleared() {
        StubServer server = StubServer.start(0);
        AppDriver d = new AppDriver();
        open(d, server, "?page=/activity/search");
        assertTrue(d.current() instanceof SearchActivity);

        d.key("ENTER"); // the keyboard opens on "O"
        String screen = d.screen();
        assertTrue(server.log().contains("GET /coreapp/entryList?key=O&filterLang=0"));
        assertTrue(screen, screen.contains("\"Tiny Robots\"") && screen.contains("\"ABC Songs\""));

        // from the keys ("O", then P, Q, R) to the first suggestion, looking at the focus as a user does
        for (int i = 0; i < 8 && !(d.current().getCurrentFocus() instanceof SearchEntryItemView); i++) d.key("RIGHT");
        d.key("ENTER");
        for (int i = 0; i < 5 && !(d.current() instanceof SearchResultActivity); i++) d.settle();
        assertTrue(d.screen(), d.current() instanceof SearchResultActivity);
        d.key("BACK");
        d.key("BACK"); // the first BACK on the search screen empties the typed text: history shows
        screen = d.screen();
        assertTrue(screen, screen.contains("搜索历史") && screen.contains("\"Tiny Robots\""));

        d.key("MENU");
        d.key("ENTER"); // delete menu: clear all
        screen = d.screen();
        assertFalse(screen, screen.contains("Tiny Robots"));
        assertTrue(screen, screen.contains("好看的动画都在这里"));
    }

    @Test
    public void backspaceUnderTheKeysRemovesOneLetter() {
        StubServer server = StubServer.start(0);
        AppDriver d = new AppDriver();
        open(d, server, "?page=/activity/search");
        d.key("ENTER"); // "O"
        d.key("RIGHT");
        d.key("ENTER"); // "P"
        for (int i = 0; i < 5; i++) d.key("DOWN"); // past the last row of keys to 清空 and 退格
        d.key("RIGHT");
        String screen = d.screen();
        assertTrue(screen, screen.contains("#clear_button  <== focused") && screen.contains("\"OP\""));
        d.key("ENTER");
        screen = d.screen();
        assertTrue(screen, screen.contains("#query_input \"O\""));
    }

    /** Opens a screen by a deep link, as the start hands one to the app's router (DeepLinkRouter). */
    static void open(AppDriver d, StubServer server, String link) {
        AppHost.pointAt(server.baseUrl());
        ApplicationProvider.getApplicationContext();
        DeepLinkRouter.INSTANCE.handleDeepLink(AppDriver.DEEP_LINK_PREFIX + link);
        d.settle();
    }
}
