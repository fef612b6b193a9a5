/*
 * Plain mutable holder that groups one playback list: an episode list, tab, area, package and
 * season lists, a current episode index, a type, a recommend title and two flags. Other code fills
 * it through the setters and reads it through the getters. It runs no logic of its own and checks
 * nothing.
 */
package com.zalnenia.library.bean.play;

import com.zalnenia.library.bean.subject.IpAreaEntity;
import com.zalnenia.library.bean.subject.SssLeftTabEntity;
import com.zalnenia.library.bean.subject.VideoAreaEntity;
import com.zalnenia.library.bean.video.EpisodeEntity;
import com.zalnenia.library.bean.video.PackageEntity;

import java.util.List;

public class PlayListEntity {

    /**
     * Until set, type and curEpisodeIndex read as 0, both flags as false, and every list and
     * recommendTitle as null, so readers must handle null lists.
     */
    private int type;
    private int curEpisodeIndex;
    private List<EpisodeEntity> entityList;
    private List<SssLeftTabEntity> sssLeftTabEntities;
    private List<VideoAreaEntity> videoAreaEntities;
    private List<PackageEntity> packageEntities;
    private boolean isVip;
    private String recommendTitle;
    private boolean isHideNewType;

    /**
     * Season is the nested type declared inside IpAreaEntity.
     */
    private List<IpAreaEntity.Season> seasonList;

    public int getCurEpisodeIndex() {
        return curEpisodeIndex;
    }

    public List<EpisodeEntity> getEntityList() {
        return entityList;
    }

    public List<PackageEntity> getPackageEntities() {
        return packageEntities;
    }

    public String getRecommendTitle() {
        return recommendTitle;
    }

    public List<IpAreaEntity.Season> getSeasonList() {
        return seasonList;
    }

    public List<SssLeftTabEntity> getSssLeftTabEntities() {
        return sssLeftTabEntities;
    }

    public int getType() {
        return type;
    }

    public List<VideoAreaEntity> getVideoAreaEntities() {
        return videoAreaEntities;
    }

    /**
     * The boolean getters and setters use the isX and setX form, so the bean properties are
     * hideNewType and vip even though the fields carry the is prefix.
     */
    public boolean isHideNewType() {
        return isHideNewType;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setCurEpisodeIndex(int curEpisodeIndex) {
        this.curEpisodeIndex = curEpisodeIndex;
    }

    /**
     * Each list setter keeps the reference it is given, and each list getter returns that same
     * object, so changes made through either side show on both.
     */
    public void setEntityList(List<EpisodeEntity> entityList) {
        this.entityList = entityList;
    }

    public void setHideNewType(boolean hideNewType) {
        isHideNewType = hideNewType;
    }

    public void setPackageEntities(List<PackageEntity> packageEntities) {
        this.packageEntities = packageEntities;
    }

    public void setRecommendTitle(String recommendTitle) {
        this.recommendTitle = recommendTitle;
    }

    public void setSeasonList(List<IpAreaEntity.Season> seasonList) {
        this.seasonList = seasonList;
    }

    public void setSssLeftTabEntities(List<SssLeftTabEntity> sssLeftTabEntities) {
        this.sssLeftTabEntities = sssLeftTabEntities;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoAreaEntities(List<VideoAreaEntity> videoAreaEntities) {
        this.videoAreaEntities = videoAreaEntities;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }
}
