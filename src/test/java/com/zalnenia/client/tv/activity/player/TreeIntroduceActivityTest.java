/*
 * Opens the growth tree introduction from a deep link as a guest. It checks the offer text, that
 * the video is playing after 3 s, and that 30 s later the app has moved on to the scan login
 * screen.
 */
package com.zalnenia.client.tv.activity.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalnenia.client.tv.start.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class TreeIntroduceActivityTest extends PlayerTestBase {
    @Test
    public void treeIntroduction() {
        AppDriver d = start("?page=/activity/growth_tree_introduce");
        TreeIntroduceActivity intro = (TreeIntroduceActivity) d.current();
        assertTrue(d.screen().contains("新用户可免费领取SVIP体验"));
        d.advance(3000);
        assertTrue(intro.playView.isPlaying());
        // at its end a guest is taken to sign in (a member goes on to the growth tree)
        d.advance(30000);
        // Matching on the simple class name means this file does not need to import the login
        // activity.
        assertEquals("ScanLoginActivity", d.current().getClass().getSimpleName());
    }
}
