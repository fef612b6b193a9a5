/*
 * Groups one home-page payload: one RcmdEntity plus a list of HomeEntity and a list of
 * HomeTopEntity, each null until set.
 */
package com.zalnenia.library.bean.home;

import java.util.List;

public class NewHomeDataEntity {
    /**
     * These fields have package access, so code in this package can read them without the
     * accessors.
     */
    RcmdEntity dailyRcmd;//节目推荐卡片
    List<HomeEntity> hpList;//入口列表
    List<HomeTopEntity> recList;//轮播

    public RcmdEntity getDailyRcmd() {
        return dailyRcmd;
    }

    public void setDailyRcmd(RcmdEntity dailyRcmd) {
        this.dailyRcmd = dailyRcmd;
    }

    public List<HomeEntity> getHpList() {
        return hpList;
    }

    public void setHpList(List<HomeEntity> hpList) {
        this.hpList = hpList;
    }

    public List<HomeTopEntity> getRecList() {
        return recList;
    }

    public void setRecList(List<HomeTopEntity> recList) {
        this.recList = recList;
    }
}
