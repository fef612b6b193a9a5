package com.zalnenia.client.tv.activity.collect;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.zalnenia.client.tv.activity.audio.MusicPlayerActivity;
import com.zalnenia.client.tv.host.AppHost;
import com.zalnenia.client.tv.start.AppDriver;
import com.zalnenia.client.tv.utils.CollectHelper;
import com.zalnenia.client.tv.utils.DeepLinkRouter;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServer;

/** What the players collect (seasons, albums, liked songs) shows in the collection and is removed there. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class CollectActivityTest {

    @Test
    public void collectedItemsShowAndAreRemovedOneOrAll() {
        StubServer server = StubServer.start(0);
        AppDriver d = new AppDriver();
        AppHost.pointAt(server.baseUrl());
        ApplicationProvider.getApplicationContext();
        // the video player's collect button (PlayerPresenter): type 5, season 301
        RetrofitManager.getInstance().addCollByVds(5, 0, 301, new ZalneniaObserver<MsgInfo>() {
        }, null);
        // the music player's album collect button: type 6, album 7001
        CollectHelper.INSTANCE.addCollectByType(6, 7001, new ZalneniaObserver<MsgInfo>() {
        });
        d.settle();

        open(d, server, "?page=/activity/collect");
        assertTrue(d.screen().contains("\"Tiny Robots Tiny Robots Season 1\""));
        d.key("DOWN");
        d.key("MENU");
        d.key("ENTER"); // delete one
        d.key("ENTER"); // on the focused season
        String screen = d.screen();
        assertFalse(screen, screen.contains("Tiny Robots"));
        assertTrue(server.log().contains("collections removed: [{\"collType\":5,\"dmId\":0,\"vdId\":301}]"));

        d.key("RIGHT"); // the audio tab: the collected album, without the server's liked-songs entry
        screen = d.screen();
        assertTrue(screen, screen.contains("\"快乐儿歌\"") && !screen.contains("我喜欢的单曲"));
        d.key("MENU");
        d.key("DOWN");
        d.key("ENTER"); // delete all
        d.key("ENTER"); // confirm: one batch request with every entry
        assertTrue(server.log().contains("collections removed: [{\"collType\":6,\"dmId\":0,\"vdId\":7001}]"));
        assertFalse(d.screen().contains("快乐儿歌"));

        // the music player's like button: song 700101 (小星星) of album 7001; liked songs have their own list
        CollectHelper.INSTANCE.addVideoCollect(7001, 700101, new ZalneniaObserver<MsgInfo>() {
        });
        open(d, server, "?page=/activity/collect&isLike=BOOL_true");
        assertTrue(d.screen().contains("小星星"));
        d.key("MENU");
        d.key("ENTER");
        d.key("ENTER");
        assertTrue(server.log().contains("collections removed: [{\"collType\":7,\"dmId\":700101,\"vdId\":7001}]"));
    }

    @Test
    public void aLikedSongOpensTheMusicPlayer() {
        StubServer server = StubServer.start(0);
        AppDriver d = new AppDriver();
        AppHost.pointAt(server.baseUrl());
        ApplicationProvider.getApplicationContext();
        CollectHelper.INSTANCE.addVideoCollect(7001, 700101, new ZalneniaObserver<MsgInfo>() {
        });
        d.settle();
        open(d, server, "?page=/activity/collect&isLike=BOOL_true");
        d.key("DOWN");
        d.key("ENTER");
        assertTrue(d.screen(), d.current() instanceof MusicPlayerActivity);
    }

    /** Opens a screen by a deep link, as the start hands one to the app's router (DeepLinkRouter). */
    static void open(AppDriver d, StubServer server, String link) {
        AppHost.pointAt(server.baseUrl());
        ApplicationProvider.getApplicationContext();
        DeepLinkRouter.INSTANCE.handleDeepLink(AppDriver.DEEP_LINK_PREFIX + link);
        d.settle();
    }
}
