package com.zalnenia.client.tv.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

//下载剧集
@Entity
public class GreenDownLoad {

    @Id(autoincrement = true)
    private Long id;
    private int ipId;
    private int seasonId;
    private String vid;
    private String seasonName;
    private String seasonCoverUrl;
    private int episodeId;
    private String episodeCoverUrl;
    private String episodeTitle;
    private int mProgress = 0;
    private int mStatus;
    private String mSavePath = null;
    private int sortby;
    private long titles;
    private long credits;
    private String ipName;
    private int seasonSortby;
    private String playAuth;
    private int videoType;

    @Generated(hash = 698095650)
    public GreenDownLoad(Long id, int ipId, int seasonId, String vid, String seasonName,
            String seasonCoverUrl, int episodeId, String episodeCoverUrl, String episodeTitle,
            int mProgress, int mStatus, String mSavePath, int sortby, long titles, long credits,
            String ipName, int seasonSortby, String playAuth, int videoType) {
        this.id = id;
        this.ipId = ipId;
        this.seasonId = seasonId;
        this.vid = vid;
        this.seasonName = seasonName;
        this.seasonCoverUrl = seasonCoverUrl;
        this.episodeId = episodeId;
        this.episodeCoverUrl = episodeCoverUrl;
        this.episodeTitle = episodeTitle;
        this.mProgress = mProgress;
        this.mStatus = mStatus;
        this.mSavePath = mSavePath;
        this.sortby = sortby;
        this.titles = titles;
        this.credits = credits;
        this.ipName = ipName;
        this.seasonSortby = seasonSortby;
        this.playAuth = playAuth;
        this.videoType = videoType;
    }
    @Generated(hash = 1935004710)
    public GreenDownLoad() {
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
    public String getSeasonCoverUrl() {
        return seasonCoverUrl;
    }
    public void setSeasonCoverUrl(String seasonCoverUrl) {
        this.seasonCoverUrl = seasonCoverUrl;
    }
    public int getEpisodeId() {
        return episodeId;
    }
    public void setEpisodeId(int episodeId) {
        this.episodeId = episodeId;
    }
    public String getEpisodeCoverUrl() {
        return episodeCoverUrl;
    }
    public void setEpisodeCoverUrl(String episodeCoverUrl) {
        this.episodeCoverUrl = episodeCoverUrl;
    }
    public String getEpisodeTitle() {
        return episodeTitle;
    }
    public void setEpisodeTitle(String episodeTitle) {
        this.episodeTitle = episodeTitle;
    }
    public int getMProgress() {
        return mProgress;
    }
    public void setMProgress(int mProgress) {
        this.mProgress = mProgress;
    }
    public int getMStatus() {
        return mStatus;
    }
    public void setMStatus(int mStatus) {
        this.mStatus = mStatus;
    }
    public String getMSavePath() {
        return mSavePath;
    }
    public void setMSavePath(String mSavePath) {
        this.mSavePath = mSavePath;
    }
    public int getSortby() {
        return sortby;
    }
    public void setSortby(int sortby) {
        this.sortby = sortby;
    }
    public long getTitles() {
        return titles;
    }
    public void setTitles(long titles) {
        this.titles = titles;
    }
    public long getCredits() {
        return credits;
    }
    public void setCredits(long credits) {
        this.credits = credits;
    }
    public String getIpName() {
        return ipName;
    }
    public void setIpName(String ipName) {
        this.ipName = ipName;
    }
    public int getSeasonSortby() {
        return seasonSortby;
    }
    public void setSeasonSortby(int seasonSortby) {
        this.seasonSortby = seasonSortby;
    }
    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }
    public String getPlayAuth() {
        return playAuth;
    }
    public int getVideoType() {
        return videoType;
    }
    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }
}
