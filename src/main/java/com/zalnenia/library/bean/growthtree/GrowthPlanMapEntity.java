/*
 * Models the growth map: the ip and season it belongs to, two pairs of level title and info, phase
 * numbers, style and playback settings, and the ordered list of lessons on the map. Each field is
 * set and read independently through its accessor with no checks, so callers decide which
 * combinations of values are valid. The lessons are LessonEntity objects, which carry their own
 * phaseNo and nextPhaseNo alongside the ones held here.
 */
package com.zalnenia.library.bean.growthtree;

import java.util.List;

/**
 * 成长地图bean
 */
public class GrowthPlanMapEntity {
    private String cid;
    private String growthIpHeadImg;
    private String growthIpId;
    private String growthIpName;
    /**
     * The accessors are spelled GrowthSeasonID with a capital D, unlike growthSeasonId in
     * DramaListBean, so code that looks properties up by name must use this spelling here.
     */
    private String growthSeasonID;
    private String growthSeasonName;
    /**
     * Levels are kept as two fixed, numbered pairs of title and info strings rather than a list,
     * so a third level would need new fields.
     */
    private String levelInfo1;
    private String levelInfo2;
    private String levelTitle1;
    private String levelTitle2;
    private String mid;
    /**
     * nextPhaseNo, phaseNo, phaseWordNum and styleType are ints that read 0 when not set, so 0
     * cannot be told apart from absent.
     */
    private int nextPhaseNo;
    private int phaseNo;
    private int phaseWordNum;
    private int styleType;
    private String rcmdType;
    /**
     * speechSpeed and wordRepeat are strings, not numbers; any conversion happens outside this
     * class.
     */
    private String speechSpeed;
    private String wordRepeat;
    /**
     * Stored and returned as the same List instance, so editing the returned list changes this
     * map's lessons; it is null until setLessonList is called.
     */
    private List<LessonEntity> lessonList;

    public String getCid() {
        return cid;
    }

    public String getGrowthIpHeadImg() {
        return growthIpHeadImg;
    }

    public String getGrowthIpId() {
        return growthIpId;
    }

    public String getGrowthIpName() {
        return growthIpName;
    }

    public String getGrowthSeasonID() {
        return growthSeasonID;
    }

    public String getGrowthSeasonName() {
        return growthSeasonName;
    }

    public String getLevelInfo1() {
        return levelInfo1;
    }

    public String getLevelInfo2() {
        return levelInfo2;
    }

    public String getLevelTitle1() {
        return levelTitle1;
    }

    public String getLevelTitle2() {
        return levelTitle2;
    }

    public String getMid() {
        return mid;
    }

    public int getNextPhaseNo() {
        return nextPhaseNo;
    }

    public int getPhaseNo() {
        return phaseNo;
    }

    public int getPhaseWordNum() {
        return phaseWordNum;
    }

    public int getStyleType() {
        return styleType;
    }

    public List<LessonEntity> getLessonList() {
        return lessonList;
    }

    public String getRcmdType() {
        return rcmdType;
    }

    public String getSpeechSpeed() {
        return speechSpeed;
    }

    public String getWordRepeat() {
        return wordRepeat;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setGrowthIpHeadImg(String growthIpHeadImg) {
        this.growthIpHeadImg = growthIpHeadImg;
    }

    public void setGrowthIpId(String growthIpId) {
        this.growthIpId = growthIpId;
    }

    public void setGrowthIpName(String growthIpName) {
        this.growthIpName = growthIpName;
    }

    public void setGrowthSeasonID(String growthSeasonID) {
        this.growthSeasonID = growthSeasonID;
    }

    public void setGrowthSeasonName(String growthSeasonName) {
        this.growthSeasonName = growthSeasonName;
    }

    public void setLevelInfo1(String levelInfo1) {
        this.levelInfo1 = levelInfo1;
    }

    public void setLevelInfo2(String levelInfo2) {
        this.levelInfo2 = levelInfo2;
    }

    public void setLevelTitle1(String levelTitle1) {
        this.levelTitle1 = levelTitle1;
    }

    public void setLevelTitle2(String levelTitle2) {
        this.levelTitle2 = levelTitle2;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setNextPhaseNo(int nextPhaseNo) {
        this.nextPhaseNo = nextPhaseNo;
    }

    public void setPhaseNo(int phaseNo) {
        this.phaseNo = phaseNo;
    }

    public void setPhaseWordNum(int phaseWordNum) {
        this.phaseWordNum = phaseWordNum;
    }

    public void setLessonList(List<LessonEntity> lessonList) {
        this.lessonList = lessonList;
    }

    public void setRcmdType(String rcmdType) {
        this.rcmdType = rcmdType;
    }

    public void setSpeechSpeed(String speechSpeed) {
        this.speechSpeed = speechSpeed;
    }

    public void setWordRepeat(String wordRepeat) {
        this.wordRepeat = wordRepeat;
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }
}
