package com.zalnenia.client.tv.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

//下载季
@Entity
public class GreenDownLoadSeason {

    @Id(autoincrement = true)
    private Long id;
    private int ipId;
    private int seasonId;
    private String seasonName;
    private String seasonCoverUrl;
    private int mProgress = 0;
    private int mStatus;
    private String mSavePath = null;

    @Generated(hash = 127490425)
    public GreenDownLoadSeason(Long id, int ipId, int seasonId, String seasonName,
            String seasonCoverUrl, int mProgress, int mStatus, String mSavePath) {
        this.id = id;
        this.ipId = ipId;
        this.seasonId = seasonId;
        this.seasonName = seasonName;
        this.seasonCoverUrl = seasonCoverUrl;
        this.mProgress = mProgress;
        this.mStatus = mStatus;
        this.mSavePath = mSavePath;
    }
    @Generated(hash = 1943070893)
    public GreenDownLoadSeason() {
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

}
