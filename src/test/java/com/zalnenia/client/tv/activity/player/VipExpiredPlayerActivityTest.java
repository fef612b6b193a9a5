package com.zalnenia.client.tv.activity.player;

import static org.junit.Assert.assertTrue;

import com.zalnenia.client.tv.activity.login.AccountSteps;
import com.zalnenia.client.tv.start.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** A signed-in member: the play record goes to the server; auth code 201002 (VIP run out) asks to renew (a guest's 201001: the other player tests). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class VipExpiredPlayerActivityTest extends PlayerTestBase {
    @Test
    public void expiredVipIsAskedToRenew() throws Exception {
        AppDriver d = start(null);
        AccountSteps.signInByQr(d, server(), "13800000003");
        // a free episode plays; leaving it posts the member's play record
        open(d, "?page=/activity/player&ipId=1");
        d.advance(5000);
        d.key("BACK");
        assertTrue(log().toString(), log().toString().contains("play record (user 13800000003): video 小熊波波 第1季 vdId 101 dmId 10101"));
        open(d, "?page=/activity/player&ipId=1&seasonId=101&episodeId=10113");
        assertTrue(d.screen(), d.current() instanceof PlayerActivity && d.screen().contains("您的会员已过期"));
    }
}
