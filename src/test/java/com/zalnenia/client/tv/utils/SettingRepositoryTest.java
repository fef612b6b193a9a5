/*
 * Checks SettingRepository.saveSetting2 with one JSON settings blob. The blob is stored under the
 * user tag held in TokenPrefs, and its fields are turned into language, subtitle and player
 * preferences and the filter mode. The save also zeroes the app's static played-time and
 * played-count counters. Loading gives back the same JSON for the same tag, and another tag gets a
 * different, default setting.
 */
package com.zalnenia.client.tv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.host.AppHost;
import com.zalnenia.library.bean.setting.SettingEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import app.prefs.LanguagePrefs;
import app.prefs.SubtitlePrefs;
import stubserver.StubServer;

/**
 * The parents' settings as the app keeps them: one row per user tag, mirrored into the preferences that the
 * players read.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingRepositoryTest {
    private StubServer server;
    private ZalneNiaApplication app;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        AppHost.pointAt(server.baseUrl());
        app = ApplicationProvider.getApplicationContext();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void savedSettingIsStoredForTheUserAndMirroredIntoPrefs() {
        TokenPrefs.getInstance(app).setUtag("u1");
        // The counters are set to non-zero values so the save's reset to 0 can be seen.
        ZalneNiaApplication.currentPlayedTime = 120;
        ZalneNiaApplication.currentPlayedCount = 3;
        SettingEntity setting = new SettingEntity();
        setting.setSettingInfo("{\"filterLang\":\"2\",\"subtitleLang\":0,\"isSkipFilmHead\":true,"
                + "\"updateWitchDuration\":30,\"everyTimeWatchDuration\":0}");
        SettingRepository.INSTANCE.saveSetting2(setting);

        // filterLang "2" makes LanguagePrefs report English and the repository's filter mode 2.
        assertTrue(LanguagePrefs.getInstance(app).isEnglish());
        assertEquals(2, SettingRepository.INSTANCE.getFilterMode());
        // The save maps values rather than copying them: subtitleLang 0 reads back as subtitle
        // type 1, and isSkipFilmHead true as jump-head type 1.
        assertEquals(1, SubtitlePrefs.getInstance(app).getSubtitleType());
        assertEquals(1, PlayerConfig2.getInstance(app).getJumpHeadType());
        assertEquals(0, ZalneNiaApplication.currentPlayedTime);
        assertEquals(0, ZalneNiaApplication.currentPlayedCount);
        assertEquals(setting.getSettingInfo(), SettingRepository.INSTANCE.loadSetting().getSettingInfo());

        // Nothing is saved for u2 in this test, so loadSetting gives a setting with subtitleLang 3
        // rather than u1's 0.
        TokenPrefs.getInstance(app).setUtag("u2");
        assertTrue(SettingRepository.INSTANCE.loadSetting().getSettingInfo().contains("\"subtitleLang\":3"));
    }
}
