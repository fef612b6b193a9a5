/*
 * Mutable record of one drama entry with its season and IP context, plus per-item UI state: the
 * selection, unlock and collection flags. Each accessor reads or writes one field directly; only
 * toString combines fields, printing all of them in declaration order. Ints start at 0 and
 * booleans at false whether or not an initializer says so, and strings start null.
 */
package com.zalnenia.library.bean.audio;

public class AppGrowthPhaseDramaVO {

    //所属成长值的id
    private String growthIpId;
    //IP名字
    private String ipName;
    //所在季/辑名字
    private String seasonName;
    //封面
    private String coverUrl;
    /**
     * ct is kept as a raw string with no parsing.
     */
    private String ct;
    //剧集id
    private int dramaId;
    //所在季/辑id
    private int seasonId;
    //时长
    private String duration;
    /**
     * The record id is a String while dramaId, seasonId and ipId are ints, so matching them
     * against each other needs a conversion by the caller.
     */
    private String id;
    //剧集名字
    private String name;
    //排序
    private int sortBy = 0;
    //字幕
    private String subtitleUrl;
    /**
     * type has no named values in this class; 0 is both its initial value and any explicit zero.
     */
    private int type = 0;

    //Ip的id
    private int ipId = 0;
    //是否选中
    private boolean isSelected = false;
    //是否已解锁
    private boolean unlock = false;
    //是否收藏
    private boolean collBool = false;
    /**
     * rssType is a free string here; unlike AppListenVO, this class has no type constants or
     * checks for it.
     */
    private String rssType;
    private String descp;
    /**
     * isDownload is an int rather than a boolean, so getIsDownload returns the number exactly as
     * stored.
     */
    private int isDownload;

    private String img;
    /**
     * validStatus is a raw int with no checks; it defaults to 0.
     */
    private int validStatus;

    public int getValidStatus() {
        return validStatus;
    }

    public void setValidStatus(int validStatus) {
        this.validStatus = validStatus;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getIsDownload() {
        return isDownload;
    }

    public void setIsDownload(int isDownload) {
        this.isDownload = isDownload;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public int getDramaId() {
        return dramaId;
    }

    public void setDramaId(int dramaId) {
        this.dramaId = dramaId;
    }

    public int getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(int seasonId) {
        this.seasonId = seasonId;
    }

    public String getSeasonName() {
        return seasonName;
    }

    public void setSeasonName(String seasonName) {
        this.seasonName = seasonName;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The accessors follow JavaBean boolean naming, so the property is exposed as "selected" even
     * though the field is isSelected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    public int getSortBy() {
        return sortBy;
    }

    public void setSortBy(int sortBy) {
        this.sortBy = sortBy;
    }

    /**
     * 字幕链接
     */
    public String getSubtitleUrl() {
        return subtitleUrl;
    }

    public void setSubtitleUrl(String subtitleUrl) {
        this.subtitleUrl = subtitleUrl;
    }

    public String getGrowthIpId() {
        return growthIpId;
    }

    public void setGrowthIpId(String growthIpId) {
        this.growthIpId = growthIpId;
    }

    public String getIpName() {
        return ipName;
    }

    public void setIpName(String ipName) {
        this.ipName = ipName;
    }

    public int getIpId() {
        return ipId;
    }

    public void setIpId(int ipId) {
        this.ipId = ipId;
    }

    public boolean isUnlock() {
        return unlock;
    }

    public void setUnlock(boolean unlock) {
        this.unlock = unlock;
    }

    public boolean isCollBool() {
        return collBool;
    }

    public void setCollBool(boolean collBool) {
        this.collBool = collBool;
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

    /**
     * Includes every field, the UI flags as well. A null string prints inside quotes, e.g.
     * ipName='null', so a null field and the literal text "null" look the same in the output.
     */
    @Override
    public String toString() {
        return "AppGrowthPhaseDramaVO{" +
                "growthIpId='" + growthIpId + '\'' +
                ", ipName='" + ipName + '\'' +
                ", seasonName='" + seasonName + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", ct='" + ct + '\'' +
                ", dramaId=" + dramaId +
                ", seasonId=" + seasonId +
                ", duration='" + duration + '\'' +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", sortBy=" + sortBy +
                ", subtitleUrl='" + subtitleUrl + '\'' +
                ", type=" + type +
                ", ipId=" + ipId +
                ", isSelected=" + isSelected +
                ", unlock=" + unlock +
                ", collBool=" + collBool +
                ", rssType='" + rssType + '\'' +
                ", descp='" + descp + '\'' +
                ", isDownload=" + isDownload +
                ", img='" + img + '\'' +
                ", validStatus=" + validStatus +
                '}';
    }
}
