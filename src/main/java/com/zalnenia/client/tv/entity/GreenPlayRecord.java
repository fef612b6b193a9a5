/*
 * Describes one playback record: which content was played, from where and for how long, for which
 * child, and whether the record has been uploaded. Unlike the log entities, its fields are private
 * and several are typed int, long or boolean, so they are set only through the full constructor or
 * the setters and read only through getters. toString renders every field as a one-line dump of
 * the whole record.
 */
package com.zalnenia.client.tv.entity;

/**
 * <p>描述：播放记录</p>
 */
public class GreenPlayRecord {

    /**
     * Boxed Long, so it can be null. The primitive fields, by contrast, default to zero or false
     * after the no-argument constructor.
     */
    private Long id;

    private int ipId;
    private int seasonId;
    private String vid;
    private String seasonName;
    private String coverUrl;
    private int episodeId;
    /**
     * Kept as a long whose unit this class does not fix, so the code that stores it and the code
     * that reads it must agree on one.
     */
    private long duration;
    private String token;
    /**
     * Defaults to false, so a record created empty counts as not yet uploaded until
     * setHasSend(true) is called.
     */
    private boolean hasSend;//是否已上传
    /**
     * date and formatDate are stored independently: setting one never updates the other, so
     * callers must keep the two consistent.
     */
    private String date;
    private String formatDate; // 格式化日期

    private int lang;
    private long playStart;//起始位置
    private String playId;
    private String headImg; // 孩子头像url

    private String ipName;// ip名称
    private int src; // 来源
    private int dmSortby; // 内容大类
    private String dmName; // 内容名称
    private int entrance;  // 入口
    private String childId; // 孩子id
    private long breakTime; // 退出时间

    /**
     * Assigns each argument to its same-named field in declaration order. Neighbouring int
     * parameters such as ipId and seasonId, or src, dmSortby and entrance, share a type, so
     * passing them out of order compiles and silently stores swapped values.
     */
    public GreenPlayRecord(Long id, int ipId, int seasonId, String vid, String seasonName, String coverUrl,
            int episodeId, long duration, String token, boolean hasSend, String date, String formatDate, int lang,
            long playStart, String playId, String headImg, String ipName, int src, int dmSortby, String dmName,
            int entrance, String childId, long breakTime) {
        this.id = id;
        this.ipId = ipId;
        this.seasonId = seasonId;
        this.vid = vid;
        this.seasonName = seasonName;
        this.coverUrl = coverUrl;
        this.episodeId = episodeId;
        this.duration = duration;
        this.token = token;
        this.hasSend = hasSend;
        this.date = date;
        this.formatDate = formatDate;
        this.lang = lang;
        this.playStart = playStart;
        this.playId = playId;
        this.headImg = headImg;
        this.ipName = ipName;
        this.src = src;
        this.dmSortby = dmSortby;
        this.dmName = dmName;
        this.entrance = entrance;
        this.childId = childId;
        this.breakTime = breakTime;
    }

    public long getBreakTime() {
        return breakTime;
    }

    public String getChildId() {
        return childId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDate() {
        return date;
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

    public int getEpisodeId() {
        return episodeId;
    }

    public String getFormatDate() {
        return formatDate;
    }

    public boolean getHasSend() {
        return hasSend;
    }

    public String getHeadImg() {
        return headImg;
    }

    public Long getId() {
        return id;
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

    public long getPlayStart() {
        return playStart;
    }

    public int getSeasonId() {
        return seasonId;
    }

    public String getSeasonName() {
        return seasonName;
    }

    public int getSrc() {
        return src;
    }

    public String getToken() {
        return token;
    }

    public String getVid() {
        return vid;
    }

    /**
     * The setters store values as given with no range checks, so negative durations, positions or
     * times are kept unchanged.
     */
    public void setBreakTime(long breakTime) {
        this.breakTime = breakTime;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDate(String date) {
        this.date = date;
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

    public void setEpisodeId(int episodeId) {
        this.episodeId = episodeId;
    }

    public void setFormatDate(String formatDate) {
        this.formatDate = formatDate;
    }

    public void setHasSend(boolean hasSend) {
        this.hasSend = hasSend;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setId(Long id) {
        this.id = id;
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

    public void setPlayStart(long playStart) {
        this.playStart = playStart;
    }

    public void setSeasonId(int seasonId) {
        this.seasonId = seasonId;
    }

    public void setSeasonName(String seasonName) {
        this.seasonName = seasonName;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    @Override
    public String toString() {
        // Builds a one-line dump in which String fields are wrapped in single quotes while numbers
        // and the flag are left bare. A null String prints as the text null inside quotes, so a
        // null vid appears as vid='null'. Every field appears in the output, token and childId
        // included.
        return "GreenPlayRecord{" +
                "id=" + id +
                ", ipId=" + ipId +
                ", seasonId=" + seasonId +
                ", vid='" + vid + '\'' +
                ", seasonName='" + seasonName + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", episodeId=" + episodeId +
                ", duration=" + duration +
                ", token='" + token + '\'' +
                ", hasSend=" + hasSend +
                ", date='" + date + '\'' +
                ", formatDate='" + formatDate + '\'' +
                ", lang=" + lang +
                ", playStart=" + playStart +
                ", playId='" + playId + '\'' +
                ", headImg='" + headImg + '\'' +
                ", ipName='" + ipName + '\'' +
                ", src=" + src +
                ", dmSortby=" + dmSortby +
                ", dmName='" + dmName + '\'' +
                ", entrance=" + entrance +
                ", childId='" + childId + '\'' +
                ", breakTime=" + breakTime +
                '}';
    }

    /**
     * Leaves the Strings and id null, the numbers at zero and hasSend false.
     */
    public GreenPlayRecord() {
    }
}
