package com.zalnenia.client.tv.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

//播放历史
@Entity
public class GreenAudioPlayRecord {

    @Id(autoincrement = true)
    private Long id;
    private int ipId;
    private int seasonId;
    private String vid;
    private String seasonName;
    private String coverUrl;
    private int episodeId;
    private long duration;//视频时长
    private String token;
    private boolean hasSend;
    private String date;
    private String formatDate;
    private int lang;
    private long playStart;
    private String playId;
    private String headImg;//ip头像
    private String ipName;//ip名称
    private String ipSubName;//ip副名称
    private String playMode;
    private String childId;
    private long breakTime;
    private int entrance;
    @Generated(hash = 1639607512)
    public GreenAudioPlayRecord(Long id, int ipId, int seasonId, String vid, String seasonName, String coverUrl,
            int episodeId, long duration, String token, boolean hasSend, String date, String formatDate, int lang,
            long playStart, String playId, String headImg, String ipName, String ipSubName, String playMode,
            String childId, long breakTime, int entrance) {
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
        this.ipSubName = ipSubName;
        this.playMode = playMode;
        this.childId = childId;
        this.breakTime = breakTime;
        this.entrance = entrance;
    }
    @Generated(hash = 1729001778)
    public GreenAudioPlayRecord() {
    }
    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public int getIpId() {
        return ipId;
    }
    public void setIpId(int ipId) {
        this.ipId = ipId;
    }
    public int getSeasonId() {
        return seasonId;
    }
    public void setSeasonId(int seasonId) {
        this.seasonId = seasonId;
    }
    public String getVid() {
        return vid;
    }
    public void setVid(String vid) {
        this.vid = vid;
    }
    public String getSeasonName() {
        return seasonName;
    }
    public void setSeasonName(String seasonName) {
        this.seasonName = seasonName;
    }
    public String getCoverUrl() {
        return coverUrl;
    }
    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
    public int getEpisodeId() {
        return episodeId;
    }
    public void setEpisodeId(int episodeId) {
        this.episodeId = episodeId;
    }
    public long getDuration() {
        return duration;
    }
    public void setDuration(long duration) {
        this.duration = duration;
    }
    public String getToken() {
        return token;
    }
    public void setToken(String token) {
        this.token = token;
    }
    public boolean getHasSend() {
        return hasSend;
    }
    public void setHasSend(boolean hasSend) {
        this.hasSend = hasSend;
    }
    public String getDate() {
        return date;
    }
    public void setDate(String date) {
        this.date = date;
    }
    public String getFormatDate() {
        return formatDate;
    }
    public void setFormatDate(String formatDate) {
        this.formatDate = formatDate;
    }
    public int getLang() {
        return lang;
    }
    public void setLang(int lang) {
        this.lang = lang;
    }
    public long getPlayStart() {
        return playStart;
    }
    public void setPlayStart(long playStart) {
        this.playStart = playStart;
    }
    public String getPlayId() {
        return playId;
    }
    public void setPlayId(String playId) {
        this.playId = playId;
    }
    public String getHeadImg() {
        return headImg;
    }
    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
    public String getIpName() {
        return ipName;
    }
    public void setIpName(String ipName) {
        this.ipName = ipName;
    }
    public String getIpSubName() {
        return ipSubName;
    }
    public void setIpSubName(String ipSubName) {
        this.ipSubName = ipSubName;
    }
    public String getPlayMode() {
        return playMode;
    }
    public void setPlayMode(String playMode) {
        this.playMode = playMode;
    }
    public String getChildId() {
        return childId;
    }
    public void setChildId(String childId) {
        this.childId = childId;
    }
    public long getBreakTime() {
        return breakTime;
    }
    public void setBreakTime(long breakTime) {
        this.breakTime = breakTime;
    }
    public int getEntrance() {
        return entrance;
    }
    public void setEntrance(int entrance) {
        this.entrance = entrance;
    }

}
