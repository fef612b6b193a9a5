/*
 * Describes one drama entry in the growth tree, carrying its ids, names, images, sort keys,
 * counters and the word data attached to it. It implements Serializable so instances can pass
 * through Java serialization, and it is the element type of LessonEntity's dramaVOList. Every
 * accessor only stores or returns its field, with nothing computed, checked or cross-linked, so
 * fields can be set in any order. Beside the data fields sits isSelect, a selection flag that
 * starts false and is the only field with an initializer.
 */
package com.zalnenia.library.bean.growthtree;

import java.io.Serializable;
import java.util.List;

public class DramaListBean implements Serializable {
    private String contentCoverUrl;
    /**
     * contentId is an int while id, growthIpId and growthSeasonId are strings, so comparing these
     * identifiers needs an explicit conversion.
     */
    private int contentId;
    private String contentName;
    private String coreWords;
    private String coverUrl;
    /**
     * csortby and sortby are two separate int sort keys; neither is used for ordering inside this
     * class, and both read 0 when unset.
     */
    private int csortby;
    /**
     * A plain boolean, so an unset value reads false rather than unknown.
     */
    private boolean finished;
    private String growthIpId;
    private String growthSeasonId;
    private String id;
    private String ipHeadImg;
    private int ipId;
    private String ipName;
    private int isDownload;
    private String name;
    private int seasonId;
    private String seasonImg;
    private String seasonName;
    private int sortby;
    private int type;
    private int videoDramaId;
    private int videoId;
    private int videoType;
    private int viewCount;
    /**
     * Both word lists are stored and returned as the same List reference the caller passed, so
     * changes made through the getter or by the original owner show up here; they stay null when
     * never set.
     */
    private List<PlayerWordsEntity> wordCardList;
    private List<HighlightWordEntity> wordHighlightList;
    /**
     * wordIds is a single string held apart from the two lists; this class does not keep it in
     * step with them.
     */
    private String wordIds;
    /**
     * Selection state defaults to false; its accessors are isSelect and setSelect, following the
     * boolean getter form rather than getIsSelect.
     */
    private boolean isSelect = false;

    public String getContentCoverUrl() {
        return contentCoverUrl;
    }

    public int getContentId() {
        return contentId;
    }

    public String getContentName() {
        return contentName;
    }

    public String getCoreWords() {
        return coreWords;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getCsortby() {
        return csortby;
    }

    public String getGrowthIpId() {
        return growthIpId;
    }


    public String getGrowthSeasonId() {
        return growthSeasonId;
    }

    public String getId() {
        return id;
    }

    public String getIpHeadImg() {
        return ipHeadImg;
    }

    public int getIpId() {
        return ipId;
    }

    public String getIpName() {
        return ipName;
    }

    public int getIsDownload() {
        return isDownload;
    }

    public String getName() {
        return name;
    }

    public int getSeasonId() {
        return seasonId;
    }

    public String getSeasonImg() {
        return seasonImg;
    }

    public String getSeasonName() {
        return seasonName;
    }

    public int getSortby() {
        return sortby;
    }

    public int getType() {
        return type;
    }

    public int getVideoDramaId() {
        return videoDramaId;
    }

    public int getVideoId() {
        return videoId;
    }

    public int getVideoType() {
        return videoType;
    }

    public int getViewCount() {
        return viewCount;
    }

    public List<PlayerWordsEntity> getWordCardList() {
        return wordCardList;
    }

    public List<HighlightWordEntity> getWordHighlightList() {
        return wordHighlightList;
    }

    public String getWordIds() {
        return wordIds;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setContentCoverUrl(String contentCoverUrl) {
        this.contentCoverUrl = contentCoverUrl;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public void setCoreWords(String coreWords) {
        this.coreWords = coreWords;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCsortby(int csortby) {
        this.csortby = csortby;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setGrowthIpId(String growthIpId) {
        this.growthIpId = growthIpId;
    }

    public void setGrowthSeasonId(String growthSeasonId) {
        this.growthSeasonId = growthSeasonId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIpHeadImg(String ipHeadImg) {
        this.ipHeadImg = ipHeadImg;
    }

    public void setIpId(int ipId) {
        this.ipId = ipId;
    }

    public void setIpName(String ipName) {
        this.ipName = ipName;
    }

    public void setIsDownload(int isDownload) {
        this.isDownload = isDownload;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSeasonId(int seasonId) {
        this.seasonId = seasonId;
    }

    public void setSeasonImg(String seasonImg) {
        this.seasonImg = seasonImg;
    }

    public void setSeasonName(String seasonName) {
        this.seasonName = seasonName;
    }


    /**
     * Assigns without this. because the parameter name select differs from the field name
     * isSelect.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSortby(int sortby) {
        this.sortby = sortby;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoDramaId(int videoDramaId) {
        this.videoDramaId = videoDramaId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public void setWordCardList(List<PlayerWordsEntity> wordCardList) {
        this.wordCardList = wordCardList;
    }

    public void setWordHighlightList(List<HighlightWordEntity> wordHighlightList) {
        this.wordHighlightList = wordHighlightList;
    }

    public void setWordIds(String wordIds) {
        this.wordIds = wordIds;
    }
}
