/*
 * A mutable subtitle record: begin and end times, Chinese and English text, an optional recording
 * path, flag and length, and the words shown with it. Callers build it through setters and add
 * words one at a time with addWordsEntityList. They count highlighted words with the no-argument
 * setHighLightWordNum.
 */
package com.zalnenia.library.bean;

import com.zalnenia.library.bean.growthtree.PlayerWordsEntity;

import java.util.ArrayList;
import java.util.List;

public class SubtitleEntity {

    /**
     * 开始时间
     */
    private long beginTime;
    /**
     * Stored apart from beginTime and endTime, and nothing here derives one from the other, so
     * callers keep them in step.
     */
    private String timeStr;
    /**
     * 结束时间
     */
    private long endTime;
    /**
     * 中文
     */
    private String cnSubtitle;
    /**
     * 英文
     */
    private String enSubtitle;
    /**
     * 录音地址
     */
    private String recordFilePath;
    /**
     * 是否录制
     */
    private boolean isRecord;
    /**
     * 单词表
     */
    private List<PlayerWordsEntity> wordsEntityList = new ArrayList<>();
    /**
     * 高亮词
     */
    private boolean isShowLightWord = false;
    /**
     * 有多少个高亮词
     */
    private int highLightWordNum;

    /**
     * 录制时间
     */
    private long totalTime;

    /**
     * The list starts empty and non-null, so adding needs no setup; duplicates and nulls are
     * appended as given.
     */
    public void addWordsEntityList(PlayerWordsEntity playerWordsEntity) {
        this.wordsEntityList.add(playerWordsEntity);
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public String getCnSubtitle() {
        return cnSubtitle;
    }

    public void setCnSubtitle(String cnSubtitle) {
        this.cnSubtitle = cnSubtitle;
    }

    public String getEnSubtitle() {
        return enSubtitle;
    }

    public void setEnSubtitle(String enSubtitle) {
        this.enSubtitle = enSubtitle;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getRecordFilePath() {
        return recordFilePath;
    }

    public void setRecordFilePath(String recordFilePath) {
        this.recordFilePath = recordFilePath;
    }

    /**
     * Returns the live list, not a copy, so changes made through it show up in this entity.
     */
    public List<PlayerWordsEntity> getWordsEntityList() {
        return wordsEntityList;
    }

    public boolean isShowLightWord() {
        return isShowLightWord;
    }

    public void setShowLightWord(boolean showLightWord) {
        isShowLightWord = showLightWord;
    }

    public int getHighLightWordNum() {
        return highLightWordNum;
    }

    public void setHighLightWordNum(int highLightWordNum) {
        this.highLightWordNum = highLightWordNum;
    }

    /**
     * Takes no argument and adds one to the count, so 2 becomes 3. setHighLightWordNum(int) sets
     * it outright, and nothing ties the count to the size of wordsEntityList.
     */
    public void setHighLightWordNum() {
        this.highLightWordNum++;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public boolean isRecord() {
        return isRecord;
    }

    public void setRecord(boolean record) {
        isRecord = record;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }
}
