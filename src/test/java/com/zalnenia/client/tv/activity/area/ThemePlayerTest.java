/*
 * Checks that choosing a theme on the theme area screen opens the player on that theme's tab, and
 * that playing the tab's first episode reaches the local StubServer. The flow opens
 * AllThemeAreaActivity, presses ENTER on the first theme and checks the player screen's text dump.
 * It then goes down to the episode list, plays the first item and looks for the server's play-auth
 * log line. The server and driver are created before the try, so the finally block can close both.
 */
package com.zalnenia.client.tv.activity.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.zalnenia.client.tv.activity.player.PlayerActivity;
import com.zalnenia.client.tv.greendao.manager.SPUtils;
import com.zalnenia.client.tv.host.AppHost;
import com.zalnenia.client.tv.start.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServer;

/** A theme opens the player on the theme's own tab, which lists and plays the theme's content. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class ThemePlayerTest {
    @Test
    public void aThemePlaysItsOwnContent() {
        // The server is started with 0 as its port, and the address it really uses is read back
        // through baseUrl().
        StubServer server = StubServer.start(0);
        AppDriver d = new AppDriver();
        try {
            // With LazyApplication ON, the application is only created on the first
            // getApplicationContext() call, so the host has to point at the server before the next
            // line.
            AppHost.pointAt(server.baseUrl());
            ApplicationProvider.getApplicationContext();
            // This selects the same player type as MusicPlayerActivityTest.start does.
            SPUtils.getInstance().setPlayerTypeParams(4);
            d.open(new Intent(ApplicationProvider.getApplicationContext(), AllThemeAreaActivity.class));
            d.key("ENTER"); // the first theme, 森林里的朋友
            d.settle(3000);
            assertEquals(d.screen(), PlayerActivity.class, d.current().getClass());
            // the theme's tab has the focus and lists the theme's episodes; the first of them plays
            String screen = d.screen();
            // The match follows the dump's layout: the focus marker sits on the tab item's line,
            // and the theme title is on the next line with this exact indent.
            assertTrue(screen, screen.contains("TabItemView  <== focused\n          TextView \"森林里的朋友\"")
                    && screen.contains("1. 森林音乐会 第1季 第1集"));
            d.key("DOWN");
            d.key("ENTER");
            d.settle(3000);
            assertTrue(d.screen() + server.log(), server.log().contains("play auth video 20101 (森林音乐会 第1季 第1集)"));
        } finally {
            // Because this runs in finally, a failed assertion still closes the driver and stops
            // the server.
            d.close();
            server.stop();
        }
    }
}
