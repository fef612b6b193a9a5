/*
 * Mutable record of one listen item as shown in lists. It mixes content data (ids, names, covers,
 * tags, durations) with list and UI state (cursor, selection, download and collection flags).
 * Apart from plain accessors, only isCanDownloadPDF, isVideo, isFilm and clone do more than read
 * or write one field. The class is Serializable and Cloneable, and clone is shallow, so a copy
 * shares its Strings and its untyped object payload with the original.
 */
package com.zalnenia.library.bean.audio;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class AppListenVO implements Cloneable, Serializable {

    private String bgColor;//主题背景色
    private String cursor;//下一页滚动游标
    private String descp;//描述
    private String dramaName;
    private String duration;//时长
    private String img;//封面
    private String name;//名字
    private String roundCoverUrl;//封面
    private String rssType;
    private String seasonName;
    private String subtitleUrl;//字幕
    private String tags;//标签
    private String audioType;
    private String audioVid;

    private int dramaId;
    private int id;
    private int newType;
    private int paid;
    private int seasonId;
    private int titles;//集数
    private int limitImmunit;
    private int itemType;
    private int credits;
    private int ipId;
    /**
     * sortBy and sortby are separate fields with separate accessors (getSortBy and getSortby);
     * setting one leaves the other unchanged.
     */
    private int sortBy;
    private int sortby;
    /**
     * Only the value 1 counts in isCanDownloadPDF; 0, 2 or any other value reads as not allowed.
     */
    private int downloadSubtitle; // 是否允许下载字幕

    private String ipName;
    private String growthId;
    private String recommendTip;
    private String tagGrowth;//标签 成长值
    private String tagLevel;//标签 级别
    private boolean isNormalTT;
    /**
     * Untyped payload reached only through getObject and setObject; clone copies this reference,
     * not the object it points to.
     */
    private Object object;
    /**
     * lang starts at 2 rather than 0, so an object built with new reads 2 until setLang is called.
     */
    private int lang = 2;
    private boolean collBool = false;//是否收藏
    private boolean isDownload;//是否下载
    private boolean isListenSelected = false;
    private String listenNumStr;
    private int listenNum;
    private boolean selected = false;//编辑界面是否选中

    /**
     * rssType is compared against these strings. Only the video and film values have checks here;
     * RES_TYPE_AUDIO is not referenced in this class.
     */
    public static final String RES_TYPE_AUDIO = "LISTEN_AD";
    public static final String RES_TYPE_FILM = "LISTEN_FILM";
    public static final String RES_TYPE_VIDEO = "LISTEN_VD";

    /**
     * Example: a downloadSubtitle of 1 gives true, while 0 or 2 gives false.
     */
    public boolean isCanDownloadPDF() {
        return downloadSubtitle == 1;
    }

    public boolean isListenSelected() {
        return isListenSelected;
    }

    public void setListenSelected(boolean listenSelected) {
        isListenSelected = listenSelected;
    }

    public boolean isCollBool() {
        return collBool;
    }

    public void setCollBool(boolean collBool) {
        this.collBool = collBool;
    }

    public int getLang() {
        return lang;
    }

    public void setLang(int lang) {
        this.lang = lang;
    }

    public int getDownloadSubtitle() {
        return downloadSubtitle;
    }

    public void setDownloadSubtitle(int downloadSubtitle) {
        this.downloadSubtitle = downloadSubtitle;
    }

    public int getListenNum() {
        return listenNum;
    }

    public void setListenNum(int listenNum) {
        this.listenNum = listenNum;
    }

    public String getListenNumStr() {
        return listenNumStr;
    }

    public void setListenNumStr(String listenNumStr) {
        this.listenNumStr = listenNumStr;
    }

    public String getAudioType() {
        return audioType;
    }

    public void setAudioType(String audioType) {
        this.audioType = audioType;
    }

    public String getAudioVid() {
        return audioVid;
    }

    public void setAudioVid(String audioVid) {
        this.audioVid = audioVid;
    }

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public int getItemType() {
        return itemType;
    }

    public int getSortBy() {
        return sortBy;
    }

    public void setSortBy(int sortBy) {
        this.sortBy = sortBy;
    }

    public String getGrowthId() {
        return growthId;
    }

    public void setGrowthId(String growthId) {
        this.growthId = growthId;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getIpId() {
        return ipId;
    }

    public void setIpId(int ipId) {
        this.ipId = ipId;
    }

    public String getIpName() {
        return ipName;
    }

    public void setIpName(String ipName) {
        this.ipName = ipName;
    }

    public String getTagLevel() {
        return tagLevel;
    }

    public void setTagLevel(String tagLevel) {
        this.tagLevel = tagLevel;
    }

    public String getTagGrowth() {
        return tagGrowth;
    }

    public void setTagGrowth(String tagGrowth) {
        this.tagGrowth = tagGrowth;
    }

    public int getLimitImmunit() {
        return limitImmunit;
    }

    public void setLimitImmunit(int limitImmunit) {
        this.limitImmunit = limitImmunit;
    }

    public int getSortby() {
        return sortby;
    }

    public void setSortby(int sortby) {
        this.sortby = sortby;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    /**
     * Putting the constant first means a null rssType yields false instead of throwing. The match
     * is exact and case-sensitive: "LISTEN_VD" gives true, "listen_vd" gives false.
     */
    public boolean isVideo() {
        return RES_TYPE_VIDEO.equals(rssType);
    }

    /**
     * Same check as isVideo, against the film constant. Because the two constants differ, isVideo
     * and isFilm are never both true for one rssType.
     */
    public boolean isFilm() {
        return RES_TYPE_FILM.equals(rssType);
    }

    public boolean isNormalTT() {
        return isNormalTT;
    }

    public void setNormalTT(boolean normalTT) {
        this.isNormalTT = normalTT;
    }

    public String getRecommendTip() {
        return recommendTip;
    }

    public void setRecommendTip(String recommendTip) {
        this.recommendTip = recommendTip;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public int getPaid() {
        return paid;
    }

    public int getNewType() {
        return newType;
    }

    public void setNewType(int newType) {
        this.newType = newType;
    }

    public void setPaid(int paid) {
        this.paid = paid;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public String getRoundCoverUrl() {
        return roundCoverUrl;
    }

    public void setRoundCoverUrl(String roundCoverUrl) {
        this.roundCoverUrl = roundCoverUrl;
    }

    public String getSeasonName() {
        return seasonName;
    }

    public void setSeasonName(String seasonName) {
        this.seasonName = seasonName;
    }

    public String getSubtitleUrl() {
        return subtitleUrl;
    }

    public void setSubtitleUrl(String subtitleUrl) {
        this.subtitleUrl = subtitleUrl;
    }

    public int getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(int seasonId) {
        this.seasonId = seasonId;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getRssType() {
        return rssType;
    }

    public void setRssType(String rssType) {
        this.rssType = rssType;
    }

    public String getDescp() {
        return descp;
    }

    public void setDescp(String descp) {
        this.descp = descp;
    }

    public int getDramaId() {
        return dramaId;
    }

    public void setDramaId(int dramaId) {
        this.dramaId = dramaId;
    }

    public String getDramaName() {
        return dramaName;
    }

    public void setDramaName(String dramaName) {
        this.dramaName = dramaName;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getTitles() {
        return titles;
    }

    public void setTitles(int titles) {
        this.titles = titles;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Delegates to Object.clone, which copies each field's value. Ints and booleans are then
     * independent, while String fields and the object payload still point at the same instances.
     * Because the class implements Cloneable, Object.clone does not throw here, but callers still
     * have to handle the declared checked exception.
     */
    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
