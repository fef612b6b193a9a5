/*
 * Holds one recommendation entry for the top of the home screen: a type code, a newType code,
 * display strings and several int ids, with plain accessors. toString gives a one-line dump for
 * logging. Unset ids read 0 and unset strings read null.
 */
package com.zalnenia.library.bean.home;

/**
 * 主页轮播图实体类
 */
public class HomeTopEntity {
    /**
     * Values other than those listed are stored unchanged, and an entry that never sets this field
     * reads 0.
     */
    private int newType;//新推荐类型（0为无或不新，1为直接用提示图标，2为叹号以下为调用newimg）

    public int getNewType() {
        return newType;
    }

    public void setNewType(int newType) {
        this.newType = newType;
    }

    /**
     * The class does not enforce which of the ids below is filled for a given recommendationType,
     * so a caller must read the ids that match the type and treat 0 as unset.
     */
    private int recommendationType;

    private String recommendationName;
    private int ipId;
    private int videoId;
    private int videoDramaId;
    private int resourceId;
    private String coverUrl;
    /**
     * This is null when no link was set, so check for null before following it.
     */
    private String customLink;//跳转链接
    private String modelTagsName;

    public int getRecommendationType() {
        return recommendationType;
    }

    public void setRecommendationType(int recommendationType) {
        this.recommendationType = recommendationType;
    }

    public String getRecommendationName() {
        return recommendationName;
    }

    public void setRecommendationName(String recommendationName) {
        this.recommendationName = recommendationName;
    }

    public int getIpId() {
        return ipId;
    }

    public void setIpId(int ipId) {
        this.ipId = ipId;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public int getVideoDramaId() {
        return videoDramaId;
    }

    public void setVideoDramaId(int videoDramaId) {
        this.videoDramaId = videoDramaId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCustomLink() {
        return customLink;
    }

    public void setCustomLink(String customLink) {
        this.customLink = customLink;
    }

    public String getModelTagsName() {
        return modelTagsName;
    }

    public void setModelTagsName(String modelTagsName) {
        this.modelTagsName = modelTagsName;
    }

    @Override
    public String toString() {
        // The string covers every field except newType, so a logged entry does not show it.
        // Strings are printed in single quotes, and a null field prints as 'null'.
        return "HomeTopEntity{" +
                "recommendationType=" + recommendationType +
                ", recommendationName='" + recommendationName + '\'' +
                ", ipId=" + ipId +
                ", videoId=" + videoId +
                ", videoDramaId=" + videoDramaId +
                ", resourceId=" + resourceId +
                ", coverUrl='" + coverUrl + '\'' +
                ", customLink='" + customLink + '\'' +
                ", modelTagsName='" + modelTagsName + '\'' +
                '}';
    }
}
