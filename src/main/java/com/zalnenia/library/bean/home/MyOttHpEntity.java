/*
 * Holds one poster entry with ids, a version, text and image strings, three int type codes, a
 * token, a RecordBean and two lists of items whose types are defined in HomeEntity. Two booleans
 * hold click and red-point state, and one more object holds a banner image whose type is defined
 * in AdvertConfigEntity. Every accessor just reads or writes one field, and no method checks or
 * combines values.
 */
package com.zalnenia.library.bean.home;

import com.zalnenia.library.bean.active.AdvertConfigEntity;

import java.util.List;

/**
 * 我的优酷海报
 */

public class MyOttHpEntity {

    /**
     * id and version are plain ints; nothing here compares versions or rejects 0.
     */
    private int id;
    private int version;
    private String name;
    private String descp;
    private String zalneniaImg;
    /**
     * The three type codes have no constants in this class, so any int is stored and each reads 0
     * until set.
     */
    private int modelType;
    private int initiationType;
    private int contentType;
    /**
     * modelTags is one String, not a list, so any splitting into tags is left to the caller.
     */
    private String modelTags;
    /**
     * The setter stores whatever String is passed, null included.
     */
    private String token;
    private RecordBean recordBean;
    private String logoImg;
    private String loginMarkUrl;
    /**
     * The accessors drop the is prefix, isUpClick() and setUpClick(), so JavaBeans introspection
     * sees a property named upClick while the field keeps the prefix.
     */
    private boolean isUpClick;
    /**
     * The explicit false equals the default a boolean field already has; the accessors follow the
     * same naming as isUpClick.
     */
    private boolean isShowRedPoint = false;
    /**
     * Both list setters store the given list by reference, and the getters return that same
     * object, so changes made by a caller show here; each reads null until set.
     */
    private List<HomeEntity.subject> subs;
    private List<HomeEntity.recommend> rcmds;
    private AdvertConfigEntity.BannerImgBean bannerImgBean;//领取海报

    public AdvertConfigEntity.BannerImgBean getBannerImgBean() {
        return bannerImgBean;
    }

    public void setBannerImgBean(AdvertConfigEntity.BannerImgBean bannerImgBean) {
        this.bannerImgBean = bannerImgBean;
    }

    public boolean isShowRedPoint() {
        return isShowRedPoint;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        isShowRedPoint = showRedPoint;
    }

    public boolean isUpClick() {
        return isUpClick;
    }

    public void setUpClick(boolean upClick) {
        isUpClick = upClick;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescp() {
        return descp;
    }

    public void setDescp(String descp) {
        this.descp = descp;
    }

    public String getZalneniaImg() {
        return zalneniaImg;
    }

    public void setZalneniaImg(String zalneniaImg) {
        this.zalneniaImg = zalneniaImg;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public int getInitiationType() {
        return initiationType;
    }

    public void setInitiationType(int initiationType) {
        this.initiationType = initiationType;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getModelTags() {
        return modelTags;
    }

    public void setModelTags(String modelTags) {
        this.modelTags = modelTags;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public RecordBean getRecordBean() {
        return recordBean;
    }

    public void setRecordBean(RecordBean recordBean) {
        this.recordBean = recordBean;
    }

    public String getLogoImg() {
        return logoImg;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
    }

    public String getLoginMarkUrl() {
        return loginMarkUrl;
    }

    public void setLoginMarkUrl(String loginMarkUrl) {
        this.loginMarkUrl = loginMarkUrl;
    }

    public List<HomeEntity.subject> getSubs() {
        return subs;
    }

    public void setSubs(List<HomeEntity.subject> subs) {
        this.subs = subs;
    }

    public List<HomeEntity.recommend> getRcmds() {
        return rcmds;
    }

    public void setRcmds(List<HomeEntity.recommend> rcmds) {
        this.rcmds = rcmds;
    }

    /**
     * RecordBean is a static nested class, so it can be created with new
     * MyOttHpEntity.RecordBean() without an enclosing instance, unlike ClubEntity.Program.
     */
    public static class RecordBean {

        private String imgUrl;
        /**
         * The accessors geteId, seteId, getvName and setvName keep the field's lowercase first
         * letter after get and set.
         */
        private int eId;
        private int ipId;
        private int seasonId;
        private String vName;
        private int src;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int geteId() {
            return eId;
        }

        public void seteId(int eId) {
            this.eId = eId;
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

        public String getvName() {
            return vName;
        }

        public void setvName(String vName) {
            this.vName = vName;
        }

        public int getSrc() {
            return src;
        }

        public void setSrc(int src) {
            this.src = src;
        }

    }
}
