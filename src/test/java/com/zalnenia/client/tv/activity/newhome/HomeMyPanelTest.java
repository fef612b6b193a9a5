package com.zalnenia.client.tv.activity.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.activity.collect.CollectActivity;
import com.zalnenia.client.tv.activity.login.AccountSteps;
import com.zalnenia.client.tv.host.AppHost;
import com.zalnenia.client.tv.start.AppDriver;
import com.zalnenia.client.tv.utils.PlayRecordHelper;
import com.zalnenia.library.bean.video.PlayRecordEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServer;

/** The home's 我的 panel (history and collection), reached with the remote; the collection opens from it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class HomeMyPanelTest {

    @Test
    public void downFromMyChannelReachesTheCollectionThatOpensCollectActivity() throws Exception {
        StubServer server = StubServer.start(0);
        AppDriver d = new AppDriver();
        AccountSteps.signInByQr(d, server);
        PlayRecordEntity watched = new PlayRecordEntity();
        watched.setIpId(1);
        watched.setIpName("小熊波波");
        watched.setVdId(101);
        watched.setVdName("第1季");
        watched.setDmId(10103);
        watched.setPlayTime(System.currentTimeMillis());
        PlayRecordHelper.INSTANCE.uploadVideoRecord(watched, null);
        AppHost.pointAt(server.baseUrl());
        d.open(new Intent(ApplicationProvider.getApplicationContext(), NewHomeActivity.class));
        // a signed-in user is greeted by prompts (the child tip, ...): each is closed by OK
        for (int i = 0; i < 6; i++) {
            if (d.screen().contains("(a dialog/window is over the activity)")) d.key("ENTER"); else d.settle();
        }
        d.key("LEFT");
        d.key("DOWN");
        String screen = d.screen();
        assertTrue(screen, screen.contains("HistoryTopItemView  <== focused") && screen.contains("小熊波波 第1季"));
        // up from the panel's top row goes back to the channel bar's 我的, and down enters the panel again
        d.key("UP");
        assertTrue(d.screen(), d.current().findViewById(R.id.my_info).isFocused());
        d.key("DOWN");
        assertTrue(d.screen(), d.screen().contains("HistoryTopItemView  <== focused"));
        // down through the history's record to the collection's tabs; its 听听 tab leads to the liked songs
        d.key("DOWN");
        d.key("DOWN");
        assertTrue(d.screen(), d.current().findViewById(R.id.collect_audio_tab_grid).hasFocus());
        d.key("RIGHT");
        d.key("DOWN");
        assertTrue(d.screen(), d.screen().contains("#top_img1  <== focused"));
        d.key("ENTER");
        assertEquals(CollectActivity.class, d.current().getClass());
        d.close();
        server.stop();
    }
}
