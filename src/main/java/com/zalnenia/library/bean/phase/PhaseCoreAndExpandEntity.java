/*
 * Describes one numbered phase inside a growth season, with its IP and season ids and names. It
 * also holds two lists of DramaListBean items, a core group and an expand group, each paired with
 * its own count field. The counts are set apart from the lists, and nothing ties a count to its
 * list's size.
 */
package com.zalnenia.library.bean.phase;

import com.zalnenia.library.bean.growthtree.DramaListBean;

import java.util.List;

public class PhaseCoreAndExpandEntity {

    private String growthIpId;// 大IP id
    private String growthIpName;// 大IP名称
    private String growthSeasonId;// 成长季ID
    private String growthSeasonName;// 成长季名称
    private int phaseNo;// 成长期编号
    /**
     * Stored as given, independent of videoCoreVOS. For example, a count of 3 next to a two-item
     * list is kept exactly so.
     */
    private int videoCoreCount;// 一级枝干数量
    private int videoExplandCount;// 二级枝干数量
    /**
     * Core items behind videoCoreCount. This stays null if never set, and the setter keeps the
     * caller's list rather than a copy.
     */
    private List<DramaListBean> videoCoreVOS;
    /**
     * Expand items behind videoExplandCount. Like the core list, it may be null, and it is shared
     * with whoever passed it in.
     */
    private List<DramaListBean> videoExplandVOS;

    public String getGrowthIpId() {
        return growthIpId;
    }

    public String getGrowthIpName() {
        return growthIpName;
    }

    public String getGrowthSeasonId() {
        return growthSeasonId;
    }

    public String getGrowthSeasonName() {
        return growthSeasonName;
    }

    public int getPhaseNo() {
        return phaseNo;
    }

    public int getVideoCoreCount() {
        return videoCoreCount;
    }

    public List<DramaListBean> getVideoCoreVOS() {
        return videoCoreVOS;
    }

    public int getVideoExplandCount() {
        return videoExplandCount;
    }

    public List<DramaListBean> getVideoExplandVOS() {
        return videoExplandVOS;
    }

    public void setGrowthIpId(String growthIpId) {
        this.growthIpId = growthIpId;
    }

    public void setGrowthIpName(String growthIpName) {
        this.growthIpName = growthIpName;
    }

    public void setGrowthSeasonId(String growthSeasonId) {
        this.growthSeasonId = growthSeasonId;
    }

    public void setGrowthSeasonName(String growthSeasonName) {
        this.growthSeasonName = growthSeasonName;
    }

    public void setPhaseNo(int phaseNo) {
        this.phaseNo = phaseNo;
    }

    public void setVideoCoreCount(int videoCoreCount) {
        this.videoCoreCount = videoCoreCount;
    }

    public void setVideoCoreVOS(List<DramaListBean> videoCoreVOS) {
        this.videoCoreVOS = videoCoreVOS;
    }

    public void setVideoExplandCount(int videoExplandCount) {
        this.videoExplandCount = videoExplandCount;
    }

    public void setVideoExplandVOS(List<DramaListBean> videoExplandVOS) {
        this.videoExplandVOS = videoExplandVOS;
    }
}
