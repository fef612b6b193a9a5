/*
 * Carries the data for one item keyed by ipId: a set of image and text strings, an int sort value,
 * a list of EpisodeEntity objects and two lists of the nested Season type. Values come in all at
 * once through the constructor or one at a time through setters, and nothing is validated, derived
 * or copied. The lists held are the same references that were passed in, so they may be null and
 * stay shared with the caller.
 */
package com.zalnenia.library.bean.video;

import java.util.List;

public class PlayInfoEntity {

    private int ipId;
    private String name;
    private String mainImg;
    private String logoImg;
    private String headImg;
    private String bColor;
    private int sortby;
    private String descpImg;
    private String descpTipImg;
    private String ipBgImg;
    private String descp;
    private String ottBgImg;
    private String initiationType;
    private List<EpisodeEntity> appDramaDTOS;
    /**
     * Both seasonDTOS and recommend hold Season, so the one inner type serves two separate lists,
     * and either can be null because the constructor stores whatever it is given.
     */
    private List<Season> seasonDTOS;
    private List<Season> recommend;

    /**
     * Only constructor, with no no-argument form, so every caller must supply all sixteen values
     * in this fixed order; the two ints, ipId and sortby, sit first and seventh, and swapping two
     * of the many String parameters still compiles without warning.
     */
    public PlayInfoEntity(int ipId, String name, String mainImg, String logoImg, String headImg, String bColor, int sortby, String descpImg, String descpTipImg, String ipBgImg, String descp, String ottBgImg, String initiationType, List<EpisodeEntity> appDramaDTOS, List<Season> seasonDTOS, List<Season> recommend) {
        this.ipId = ipId;
        this.name = name;
        this.mainImg = mainImg;
        this.logoImg = logoImg;
        this.headImg = headImg;
        this.bColor = bColor;
        this.sortby = sortby;
        this.descpImg = descpImg;
        this.descpTipImg = descpTipImg;
        this.ipBgImg = ipBgImg;
        this.descp = descp;
        this.ottBgImg = ottBgImg;
        this.initiationType = initiationType;
        this.appDramaDTOS = appDramaDTOS;
        this.seasonDTOS = seasonDTOS;
        this.recommend = recommend;
    }

    /**
     * ipId is stored with no range check, so zero or negative values are kept as given.
     */
    public int getIpId() {
        return ipId;
    }

    public void setIpId(int ipId) {
        this.ipId = ipId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMainImg() {
        return mainImg;
    }

    public void setMainImg(String mainImg) {
        this.mainImg = mainImg;
    }

    public String getLogoImg() {
        return logoImg;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    /**
     * The getter and setter keep the lower-case b after get and set, giving getbColor and
     * setbColor.
     */
    public String getbColor() {
        return bColor;
    }

    public void setbColor(String bColor) {
        this.bColor = bColor;
    }

    public int getSortby() {
        return sortby;
    }

    public void setSortby(int sortby) {
        this.sortby = sortby;
    }

    public String getDescpImg() {
        return descpImg;
    }

    public void setDescpImg(String descpImg) {
        this.descpImg = descpImg;
    }

    public String getOttBgImg() {
        return ottBgImg;
    }

    public void setOttBgImg(String ottBgImg) {
        this.ottBgImg = ottBgImg;
    }

    public String getDescpTipImg() {
        return descpTipImg;
    }

    public void setDescpTipImg(String descpTipImg) {
        this.descpTipImg = descpTipImg;
    }

    public String getIpBgImg() {
        return ipBgImg;
    }

    public void setIpBgImg(String ipBgImg) {
        this.ipBgImg = ipBgImg;
    }

    public String getDescp() {
        return descp;
    }

    public void setDescp(String descp) {
        this.descp = descp;
    }

    public String getInitiationType() {
        return initiationType;
    }

    public void setInitiationType(String initiationType) {
        this.initiationType = initiationType;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it show up in
     * this object.
     */
    public List<EpisodeEntity> getAppDramaDTOS() {
        return appDramaDTOS;
    }

    public void setAppDramaDTOS(List<EpisodeEntity> appDramaDTOS) {
        this.appDramaDTOS = appDramaDTOS;
    }

    public List<Season> getSeasonDTOS() {
        return seasonDTOS;
    }

    public void setSeasonDTOS(List<Season> seasonDTOS) {
        this.seasonDTOS = seasonDTOS;
    }

    public List<Season> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<Season> recommend) {
        this.recommend = recommend;
    }

    /**
     * Season is a non-static inner class, so each instance is tied to an enclosing PlayInfoEntity
     * and outside code must write outer.new Season(...); its constructor is the only one and takes
     * all nine fields.
     */
    public class Season {
        private int id;
        private String videoNo;
        private String name;
        /**
         * Held as a single String, while the outer class keeps its episodes as a List of
         * EpisodeEntity.
         */
        private String dramaDTOS;
        private int videoType;
        private int ipInfoId;
        private String coverUrl;
        /**
         * newType and type are separate int fields; their getters return whatever was stored, with
         * no mapping between the two.
         */
        private int newType;
        private int type;

        public Season(int id, String videoNo, String name, String dramaDTOS, int videoType, int ipInfoId, String coverUrl, int newType, int type) {
            this.id = id;
            this.videoNo = videoNo;
            this.name = name;
            this.dramaDTOS = dramaDTOS;
            this.videoType = videoType;
            this.ipInfoId = ipInfoId;
            this.coverUrl = coverUrl;
            this.newType = newType;
            this.type = type;
        }

        public int getNewType() {
            return newType;
        }

        public void setNewType(int newType) {
            this.newType = newType;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getVideoNo() {
            return videoNo;
        }

        public void setVideoNo(String videoNo) {
            this.videoNo = videoNo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDramaDTOS() {
            return dramaDTOS;
        }

        public void setDramaDTOS(String dramaDTOS) {
            this.dramaDTOS = dramaDTOS;
        }

        public int getVideoType() {
            return videoType;
        }

        public void setVideoType(int videoType) {
            this.videoType = videoType;
        }

        public int getIpInfoId() {
            return ipInfoId;
        }

        public void setIpInfoId(int ipInfoId) {
            this.ipInfoId = ipInfoId;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
