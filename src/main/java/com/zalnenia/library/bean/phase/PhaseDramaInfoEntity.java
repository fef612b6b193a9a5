/*
 * Holds one drama record. It carries several ids, a name, a cover URL, core words, two sort keys,
 * a finished flag, phase and season numbers, a view count, a content id, cover URL and name, and a
 * list of themes. ThemeListBean is a static nested class, so a theme entry can be created without
 * a PhaseDramaInfoEntity. Every field is private with plain getters and setters, so int fields
 * read 0, the flag reads false and references read null until set.
 */
package com.zalnenia.library.bean.phase;

import java.util.List;

public class PhaseDramaInfoEntity {

    /**
     * id is a String, while videoDramaId, seasonId and contentId are ints, so they cannot be
     * compared or swapped without conversion. An unset int id reads as 0, which cannot be told
     * apart from a real 0.
     */
    private String id;
    private int videoDramaId;
    private int videoType;
    private int type;
    private String name;
    private String coverUrl;
    private String coreWords;
    /**
     * sortby and csortby are two independent int keys. Nothing in this class sorts or compares by
     * them, so any ordering is up to the caller.
     */
    private int sortby;
    private int csortby;
    /**
     * The getter is named isFinished rather than getFinished, following the JavaBeans rule for
     * boolean getters.
     */
    private boolean finished;
    private int phaseNo;
    private int seasonId;
    /**
     * This is an int, so it cannot hold a count above 2147483647.
     */
    private int viewCount;
    private int contentId;
    private String contentCoverUrl;
    private String contentName;
    /**
     * This stays null when never set. The setter keeps the passed list itself, so later changes to
     * that list show through getThemeList.
     */
    private List<ThemeListBean> themeList;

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

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPhaseNo() {
        return phaseNo;
    }

    public int getSeasonId() {
        return seasonId;
    }

    public int getSortby() {
        return sortby;
    }

    public List<ThemeListBean> getThemeList() {
        return themeList;
    }

    public int getType() {
        return type;
    }

    public int getVideoDramaId() {
        return videoDramaId;
    }

    public int getVideoType() {
        return videoType;
    }

    public int getViewCount() {
        return viewCount;
    }

    public boolean isFinished() {
        return finished;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhaseNo(int phaseNo) {
        this.phaseNo = phaseNo;
    }

    public void setSeasonId(int seasonId) {
        this.seasonId = seasonId;
    }

    public void setSortby(int sortby) {
        this.sortby = sortby;
    }

    public void setThemeList(List<ThemeListBean> themeList) {
        this.themeList = themeList;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoDramaId(int videoDramaId) {
        this.videoDramaId = videoDramaId;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    /**
     * themeDramaCount is stored as given and is not derived from any list in this class. themeId
     * is an int, unlike the String id of the outer record.
     */
    public static class ThemeListBean {

        private int themeId;
        private String themeTitle;
        private String themeDescription;
        private String themeImg;
        private int themeDramaCount;

        public String getThemeDescription() {
            return themeDescription;
        }

        public int getThemeDramaCount() {
            return themeDramaCount;
        }

        public int getThemeId() {
            return themeId;
        }

        public String getThemeImg() {
            return themeImg;
        }

        public String getThemeTitle() {
            return themeTitle;
        }

        public void setThemeDescription(String themeDescription) {
            this.themeDescription = themeDescription;
        }

        public void setThemeDramaCount(int themeDramaCount) {
            this.themeDramaCount = themeDramaCount;
        }

        public void setThemeId(int themeId) {
            this.themeId = themeId;
        }

        public void setThemeImg(String themeImg) {
            this.themeImg = themeImg;
        }

        public void setThemeTitle(String themeTitle) {
            this.themeTitle = themeTitle;
        }
    }
}
