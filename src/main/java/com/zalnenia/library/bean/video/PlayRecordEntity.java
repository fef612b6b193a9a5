/*
 * Carries one playback report as plain mutable fields, each set and read through a setter and
 * getter that store and return the value unchanged. The class holds no logic: times, ids and names
 * are kept exactly as the caller supplies them, with primitives at 0 and strings at null until
 * set.
 */
package com.zalnenia.library.bean.video;

/**
 * 播放上报
 */

public class PlayRecordEntity {
    /**
     * Public string constants; no field or method in this class reads them, and as compile-time
     * constants their text is copied into any class that uses them, so changing a value means
     * rebuilding those classes too.
     */
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_FILM = "film";

    /**
     * A second group of constants, under the same rules as the two above.
     */
    public static final String TYPE_ALL = "all";
    public static final String TYPE_AUDIO = "audio";
    public static final String TYPE_PLAYLIST = "playlist";

    /**
     * Kept as a String, unlike the int ids below; null until setPlayId runs.
     */
    private String playId;
    private int dmId; // 单季id
    private String dmName; // 单季名称
    private int dmSortby; // 单季排序
    private int vdId; // 视频id
    private String vdName; // 视频名称
    private String vdCvUrl; // 视频图片
    private int entrance; // 入口
    /**
     * source and src are separate int fields with separate accessors; setting one leaves the other
     * untouched.
     */
    private int source; // 入口源id
    /**
     * The long time fields carry no unit or clock here; the class does not relate pointTime,
     * playStart, playTime or duration to one another, so any consistency between them rests with
     * whoever fills the record.
     */
    private long pointTime; // 打点时间
    private String vid; //视频唯一id
    private long duration;//视频总时长
    private long playTime;//播放时长
    private long playStart;//播放开始时间
    private String sign;//视频标记
    private String descp; // 视频简介
    private String headImg; // 专辑头像
    private String ipName;
    private int ipId;
    private int src;//来源
    private String biz;//业务线
    private String playMode;//播放模式
    /**
     * An int here, like lang on EpisodeEntity; stored as given with no range check.
     */
    private int lang;  //语言

    public String getBiz() {
        return biz;
    }

    public String getDescp() {
        return descp;
    }

    public int getDmId() {
        return dmId;
    }

    public String getDmName() {
        return dmName;
    }

    public int getDmSortby() {
        return dmSortby;
    }

    public long getDuration() {
        return duration;
    }

    public int getEntrance() {
        return entrance;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getIpId() {
        return ipId;
    }

    public String getIpName() {
        return ipName;
    }

    public int getLang() {
        return lang;
    }

    public String getPlayId() {
        return playId;
    }

    public String getPlayMode() {
        return playMode;
    }

    public long getPlayStart() {
        return playStart;
    }

    public long getPlayTime() {
        return playTime;
    }

    public long getPointTime() {
        return pointTime;
    }

    public String getSign() {
        return sign;
    }

    public int getSource() {
        return source;
    }

    public int getSrc() {
        return src;
    }

    public String getVdCvUrl() {
        return vdCvUrl;
    }

    public int getVdId() {
        return vdId;
    }

    public String getVdName() {
        return vdName;
    }

    public String getVid() {
        return vid;
    }

    /**
     * biz and playMode are free-form strings; nothing in this class limits them to the TYPE_
     * constants.
     */
    public void setBiz(String biz) {
        this.biz = biz;
    }

    public void setDescp(String descp) {
        this.descp = descp;
    }

    public void setDmId(int dmId) {
        this.dmId = dmId;
    }

    public void setDmName(String dmName) {
        this.dmName = dmName;
    }

    public void setDmSortby(int dmSortby) {
        this.dmSortby = dmSortby;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEntrance(int entrance) {
        this.entrance = entrance;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setIpId(int ipId) {
        this.ipId = ipId;
    }

    public void setIpName(String ipName) {
        this.ipName = ipName;
    }

    public void setLang(int lang) {
        this.lang = lang;
    }

    public void setPlayId(String playId) {
        this.playId = playId;
    }

    public void setPlayMode(String playMode) {
        this.playMode = playMode;
    }

    public void setPlayStart(long playStart) {
        this.playStart = playStart;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public void setPointTime(long pointTime) {
        this.pointTime = pointTime;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public void setVdCvUrl(String vdCvUrl) {
        this.vdCvUrl = vdCvUrl;
    }

    public void setVdId(int vdId) {
        this.vdId = vdId;
    }

    public void setVdName(String vdName) {
        this.vdName = vdName;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
