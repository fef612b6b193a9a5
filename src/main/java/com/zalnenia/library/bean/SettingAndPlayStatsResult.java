/*
 * Holds a play-stats result and a settings entity together so both travel as one value; either
 * public field is null until assigned.
 */
package com.zalnenia.library.bean;

import com.zalnenia.library.bean.pay.PlayStatsInfo;
import com.zalnenia.library.bean.setting.SettingEntity;

public class SettingAndPlayStatsResult {
    public PlayStatsInfo playStatsInfo;
    public SettingEntity settingEntity;

    public PlayStatsInfo getPlayStatsInfo() {
        return playStatsInfo;
    }

    public SettingEntity getSettingEntity() {
        return settingEntity;
    }
}
