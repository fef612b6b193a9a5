/*
 * Holds one word entry as a flat mutable data object: the word with its wordCn text, extra words,
 * an audio address in wordMp3, cover and head images, identifiers of related dramas, and a list of
 * HighlightWordEntity items. No method here derives or validates anything. Each getter returns
 * what its setter last stored, with unset ints at 0 and unset references at null.
 */
package com.zalnenia.library.bean.growthtree;

import java.util.List;

public class PlayerWordsEntity {
    private String coverUrl;
    /**
     * dramaId and videoDramaId are two independent fields, and nothing here links them or requires
     * either to be set.
     */
    private int dramaId;
    private String extraWords;
    /**
     * gainStatus and type are bare ints with no constants or checks in this class, so an unset
     * value reads as 0 and cannot be told apart from a stored 0.
     */
    private int gainStatus;
    private String ipHeadImg;
    private int phaseNo;
    private int sortby;
    private String times;
    private String title;
    private int type;
    private int videoDramaId;
    private String word;
    private String wordCn;
    /**
     * Starts null rather than empty, so code iterating it must handle null. The setter keeps the
     * given list reference, not a copy.
     */
    private List<HighlightWordEntity> wordHighlightList;
    private String wordMp3;

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getDramaId() {
        return dramaId;
    }

    public String getExtraWords() {
        return extraWords;
    }

    public int getGainStatus() {
        return gainStatus;
    }

    public String getIpHeadImg() {
        return ipHeadImg;
    }

    public int getPhaseNo() {
        return phaseNo;
    }

    public int getSortby() {
        return sortby;
    }

    public String getTimes() {
        return times;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getVideoDramaId() {
        return videoDramaId;
    }

    public String getWord() {
        return word;
    }

    public String getWordCn() {
        return wordCn;
    }

    public List<HighlightWordEntity> getWordHighlightList() {
        return wordHighlightList;
    }

    public String getWordMp3() {
        return wordMp3;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDramaId(int dramaId) {
        this.dramaId = dramaId;
    }

    public void setExtraWords(String extraWords) {
        this.extraWords = extraWords;
    }

    public void setGainStatus(int gainStatus) {
        this.gainStatus = gainStatus;
    }

    public void setIpHeadImg(String ipHeadImg) {
        this.ipHeadImg = ipHeadImg;
    }

    public void setPhaseNo(int phaseNo) {
        this.phaseNo = phaseNo;
    }

    public void setSortby(int sortby) {
        this.sortby = sortby;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoDramaId(int videoDramaId) {
        this.videoDramaId = videoDramaId;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setWordCn(String wordCn) {
        this.wordCn = wordCn;
    }

    public void setWordHighlightList(List<HighlightWordEntity> wordHighlightList) {
        this.wordHighlightList = wordHighlightList;
    }

    public void setWordMp3(String wordMp3) {
        this.wordMp3 = wordMp3;
    }
}
