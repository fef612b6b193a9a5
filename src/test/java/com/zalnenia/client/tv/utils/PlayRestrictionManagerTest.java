package com.zalnenia.client.tv.utils;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.test.core.app.ApplicationProvider;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.host.AppHost;
import com.zalnenia.library.bean.setting.SettingEntity;
import com.zalnenia.library.utils.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import stubserver.StubServer;

/** The parents' limits that every player asks before it plays, for a guest (the settings kept on the TV). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PlayRestrictionManagerTest {
    private static final long MIN = 60_000L;
    private StubServer server;
    private ZalneNiaApplication app;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        AppHost.pointAt(server.baseUrl());
        app = ApplicationProvider.getApplicationContext();
        // the app's statics and database outlive a test
        LimitTimeSp.getInstance(app).setLimitTime(0);
        app.getDaoSession2().getGreenSettingEntityDao().deleteAll();
        app.getDaoSession2().getDurationDao().deleteAll();
        atNoon();
    }

    @After
    public void tearDown() {
        StubServer.clockShift = 0;
        DateUtils.offset = 0;
        server.stop();
    }

    /** The TV's clock at noon today (the app sets its clock from the server's answers too). */
    private static void atNoon() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 12);
        c.set(Calendar.MINUTE, 0);
        StubServer.clockShift = c.getTimeInMillis() - System.currentTimeMillis();
        DateUtils.offset = StubServer.clockShift;
    }

    /** The code the players get for a video of this length (the check runs off the main thread). */
    private static int check(long videoMillis) {
        int[] code = {-1};
        LifecycleOwner owner = () -> null;
        PlayRestrictionManager.INSTANCE.startCheck(owner, videoMillis, c -> {
            code[0] = c;
            return null;
        });
        for (int i = 0; i < 500 && code[0] == -1; i++) {
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return code[0];
    }

    /** The parents' setting: no play from..to (every day), and the per-play and daily limits. */
    private static void limits(String from, String to, int everyTime, int everyDay) {
        SettingEntity s = new SettingEntity();
        s.setSettingInfo("{\"canSettingPlay\":true,\"workdayStartTime\":\"" + from + "\",\"workdayEndTime\":\"" + to + "\","
                + "\"sundayStartTime\":\"" + from + "\",\"sundayEndTime\":\"" + to + "\",\"everyTimeWatchDuration\":" + everyTime
                + ",\"updateWitchDuration\":" + everyDay + "}");
        SettingRepository.INSTANCE.saveSetting2(s);
    }

    @Test
    public void timeWindowAndDailyLimits() {
        // the default for a guest (no play 22:00-08:00, 30 minutes a day, 2 minutes' grace for the last video) at noon
        assertEquals(0, check(5 * MIN));
        PlayRestrictionManager.INSTANCE.addDuration(25 * MIN);
        assertEquals(0, check(7 * MIN));
        assertEquals(403, check(10 * MIN));
        PlayRestrictionManager.INSTANCE.addDuration(5 * MIN);
        assertEquals(402, check(MIN));
        // below 5 the daily limit counts episodes
        limits("22:00", "08:00", 0, 2);
        PlayRestrictionManager.INSTANCE.setEpisodeCount(1);
        assertEquals(0, check(MIN));
        PlayRestrictionManager.INSTANCE.incrementEpisodeCount();
        assertEquals(401, check(MIN));
        // a no-play window across midnight (11:00-10:00) holds noon; 13:00-11:00 does not
        limits("11:00", "10:00", 0, 0);
        assertEquals(200, check(MIN));
        limits("13:00", "11:00", 0, 0);
        assertEquals(0, check(MIN));
    }

    @Test
    public void perPlayLimitsAndTheSleepTimer() {
        limits("22:00", "08:00", 2, 0);
        ZalneNiaApplication.currentPlayedCount = 1;
        assertEquals(0, check(MIN));
        ZalneNiaApplication.currentPlayedCount = 2;
        assertEquals(301, check(MIN));
        limits("22:00", "08:00", 20, 0);
        ZalneNiaApplication.currentPlayedTime = 10 * 60;
        assertEquals(0, check(12 * MIN));
        assertEquals(303, check(13 * MIN));
        ZalneNiaApplication.currentPlayedTime = 20 * 60;
        assertEquals(302, check(MIN));
        // the player's own sleep timer comes first: running, run out, stop after this episode, or "no limit"
        LimitTimeSp timer = LimitTimeSp.getInstance(app);
        timer.setLimitTime(5 * MIN);
        assertEquals(102, check(MIN));
        timer.setLimitTime(-1);
        assertEquals(100, check(MIN));
        timer.setLimitTime(-2);
        assertEquals(101, check(MIN));
        timer.setLimitTime(1);
        assertEquals(0, check(MIN));
    }
}
