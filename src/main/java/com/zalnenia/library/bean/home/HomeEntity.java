/*
 * Describes one home-screen module as a mutable data object: identity and display fields, a
 * content type code and an initiation type code, a list of subject groups, a list of recommend
 * entries, and an optional Club holding two image addresses. The three nested static classes hold
 * no reference back to a HomeEntity, so a module and its children are linked only through the
 * subs, rcmds and club fields. Objects can be built empty and filled through setters, or filled in
 * one call through the all-field constructors of HomeEntity and subject. No method checks or
 * derives any value.
 */
package com.zalnenia.library.bean.home;

import java.util.List;

public class HomeEntity {

    /**
     * id is a plain int with no uniqueness or range check in this class.
     */
    private int id;
    private String name;
    /**
     * contentType and initiationType are stored as given, and no code here rejects a code outside
     * the listed values.
     */
    private int contentType; // 1：图画书 2动画 3音频 4:听力训练 5:语音乐园 6:思维训练
    private int initiationType; // 1:新版 2旧版节奏感
    private int modelType;
    private String zalneniaImg;
    private String descp;
    /**
     * sortby is only stored. Neither subs nor rcmds is reordered by it or by any other field here,
     * so each list keeps the order it was stored in.
     */
    private int sortby;
    /**
     * subs and rcmds start null and hold whatever list reference the constructor or setter
     * received, so later changes to that list show through the getters.
     */
    private List<subject> subs;
    private List<recommend> rcmds;

    private String modelTags;
    private String logoImg;
    /**
     * club stays null unless it is set, so code reading getClub() must allow for a module without
     * one.
     */
    private Club club;

    public Club getClub() {
        return club;
    }

    public int getContentType() {
        return contentType;
    }

    public String getDescp() {
        return descp;
    }

    public int getId() {
        return id;
    }

    public int getInitiationType() {
        return initiationType;
    }

    public String getLogoImg() {
        return logoImg;
    }

    public String getModelTags() {
        return modelTags;
    }

    public int getModelType() {
        return modelType;
    }

    public String getName() {
        return name;
    }

    public List<recommend> getRcmds() {
        return rcmds;
    }

    public int getSortby() {
        return sortby;
    }

    public List<subject> getSubs() {
        return subs;
    }

    public String getZalneniaImg() {
        return zalneniaImg;
    }

    public void setClub(Club club) {
        this.club = club;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setDescp(String descp) {
        this.descp = descp;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInitiationType(int initiationType) {
        this.initiationType = initiationType;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
    }

    public void setModelTags(String modelTags) {
        this.modelTags = modelTags;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRcmds(List<recommend> rcmds) {
        this.rcmds = rcmds;
    }

    public void setSortby(int sortby) {
        this.sortby = sortby;
    }

    public void setSubs(List<subject> subs) {
        this.subs = subs;
    }

    public void setZalneniaImg(String zalneniaImg) {
        this.zalneniaImg = zalneniaImg;
    }

    /**
     * Assigns all thirteen fields from its parameters in declaration order. Several adjacent
     * parameters share a type (int or String), so swapping two arguments still compiles but stores
     * the values in the wrong fields.
     */
    public HomeEntity(int id, String name, int contentType, int initiationType, int modelType, String zalneniaImg, String descp, int sortby, List<subject> subs, List<recommend> rcmds, String modelTags, String logoImg, Club club) {
        this.id = id;
        this.name = name;
        this.contentType = contentType;
        this.initiationType = initiationType;
        this.modelType = modelType;
        this.zalneniaImg = zalneniaImg;
        this.descp = descp;
        this.sortby = sortby;
        this.subs = subs;
        this.rcmds = rcmds;
        this.modelTags = modelTags;
        this.logoImg = logoImg;
        this.club = club;
    }

    /**
     * Leaves every int at 0 and every reference at null so the object can be filled through
     * setters.
     */
    public HomeEntity() {
    }

    // -----------------------------------------------------
    // 内部类
    public static class subject {
        /**
         * Nothing in subject checks pId against the id of the HomeEntity whose subs list contains
         * it.
         */
        private int id; // 分组ID
        private int pId; // 模块ID
        private String name; // 分组名
        private String modelTags; // 分组简介
        private int contentType; // 1：图画书 2:动画 3:能力训练 4:英语课堂 6:音频
        /**
         * These type-specific fields are stored regardless of contentType. Nothing here clears or
         * ignores them when contentType holds another code, and resourceType and resourceId behave
         * the same way.
         */
        private int ipId; // IP ID （contentType=3时）
        private int seasonId; //（contentType=3时）
        private int dramaId; // （contentType=3时）
        private int resourceType; // 内部跳转类型 1:RN 2:H5  （contentType=2，3时）
        private int resourceId; // 服务下发标记（contentType=2，时）
        private String subModelImg; // 分组模块Icon
        private String subModelBannerImg; // 分组模块大图
        private String descp; // 描述
        private int sortby; //排序因子

        /**
         * Kept apart from the parent HomeEntity's initiationType, and the two are set
         * independently.
         */
        private int initiationType; // 1:新版 2旧版节奏感 3:英语私塾
        /**
         * newType also appears in recommend as its own independent int, so each entry carries its
         * own value.
         */
        private int newType;//1：普通 2：推荐 3：全部
        private int audioId;
        private int audioPid;

        /**
         * forwardUrl, subModelNewImg and subTitle are not parameters of the full constructor, so
         * after that constructor they remain null until their setters run.
         */
        private String forwardUrl;//# 跳转地址
        private String subModelNewImg;//#更新服务返回栏目logo
        private String subTitle;//# 入口模块

        public int getAudioId() {
            return audioId;
        }

        public int getAudioPid() {
            return audioPid;
        }

        public int getContentType() {
            return contentType;
        }

        public String getDescp() {
            return descp;
        }

        public int getDramaId() {
            return dramaId;
        }

        public String getForwardUrl() {
            return forwardUrl;
        }

        public int getId() {
            return id;
        }

        public int getInitiationType() {
            return initiationType;
        }

        public int getIpId() {
            return ipId;
        }

        public String getModelTags() {
            return modelTags;
        }

        public String getName() {
            return name;
        }

        public int getNewType() {
            return newType;
        }

        public int getResourceId() {
            return resourceId;
        }

        public int getResourceType() {
            return resourceType;
        }

        public int getSeasonId() {
            return seasonId;
        }

        public int getSortby() {
            return sortby;
        }

        public String getSubModelBannerImg() {
            return subModelBannerImg;
        }

        public String getSubModelImg() {
            return subModelImg;
        }

        public String getSubModelNewImg() {
            return subModelNewImg;
        }

        public String getSubTitle() {
            return subTitle;
        }

        /**
         * The accessors for pId are named getpId and setpId, keeping the field's lowercase p. Code
         * looking for getPId will not find them.
         */
        public int getpId() {
            return pId;
        }

        public void setAudioId(int audioId) {
            this.audioId = audioId;
        }

        public void setAudioPid(int audioPid) {
            this.audioPid = audioPid;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public void setDescp(String descp) {
            this.descp = descp;
        }

        public void setDramaId(int dramaId) {
            this.dramaId = dramaId;
        }

        public void setForwardUrl(String forwardUrl) {
            this.forwardUrl = forwardUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInitiationType(int initiationType) {
            this.initiationType = initiationType;
        }

        public void setIpId(int ipId) {
            this.ipId = ipId;
        }

        public void setModelTags(String modelTags) {
            this.modelTags = modelTags;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNewType(int newType) {
            this.newType = newType;
        }

        public void setResourceId(int resourceId) {
            this.resourceId = resourceId;
        }

        public void setResourceType(int resourceType) {
            this.resourceType = resourceType;
        }

        public void setSeasonId(int seasonId) {
            this.seasonId = seasonId;
        }

        public void setSortby(int sortby) {
            this.sortby = sortby;
        }

        public void setSubModelBannerImg(String subModelBannerImg) {
            this.subModelBannerImg = subModelBannerImg;
        }

        public void setSubModelImg(String subModelImg) {
            this.subModelImg = subModelImg;
        }

        public void setSubModelNewImg(String subModelNewImg) {
            this.subModelNewImg = subModelNewImg;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setpId(int pId) {
            this.pId = pId;
        }

        /**
         * Takes eighteen values and assigns each to the field of the same name. As with the outer
         * constructor, many adjacent parameters are ints, so the argument order must follow this
         * parameter list exactly.
         */
        public subject(int id, int pId, String name, String modelTags, int contentType, int ipId, int seasonId, int dramaId, int resourceType, int resourceId, String subModelImg, String subModelBannerImg, String descp, int sortby, int initiationType, int newType, int audioId, int audioPid) {
            this.id = id;
            this.pId = pId;
            this.name = name;
            this.modelTags = modelTags;
            this.contentType = contentType;
            this.ipId = ipId;
            this.seasonId = seasonId;
            this.dramaId = dramaId;
            this.resourceType = resourceType;
            this.resourceId = resourceId;
            this.subModelImg = subModelImg;
            this.subModelBannerImg = subModelBannerImg;
            this.descp = descp;
            this.sortby = sortby;
            this.initiationType = initiationType;
            this.newType = newType;
            this.audioId = audioId;
            this.audioPid = audioPid;
        }

        /**
         * Leaves all fields at 0 or null so the group can be filled through setters.
         */
        public subject() {
        }
    }

    /**
     * One recommendation entry. It declares no constructor, so only the implicit no-argument one
     * exists and every field is filled through setters.
     */
    public static class recommend {

        private int id;
        private String name;
        private String mainImg;
        private String headImg;
        private String bColor;
        /**
         * The explicit 0 matches the int default, so a new entry reads type 0 until setType is
         * called.
         */
        private int type = 0;
        private int newType;
        public String getHeadImg() {
            return headImg;
        }

        public int getId() {
            return id;
        }

        public String getMainImg() {
            return mainImg;
        }

        public String getName() {
            return name;
        }

        public int getNewType() {
            return newType;
        }


        public int getType() {
            return type;
        }

        public String getbColor() {
            return bColor;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMainImg(String mainImg) {
            this.mainImg = mainImg;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNewType(int newType) {
            this.newType = newType;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setbColor(String bColor) {
            this.bColor = bColor;
        }
    }

    /**
     * Holds two image addresses. The fields are public and also have getters and setters, so a
     * direct field write and a setter call have the same effect.
     */
    public static class Club {
        public String primaryGif;
        public String growupGif;

        /**
         * The no-argument constructor leaves both fields null. The two-argument constructor takes
         * primaryGif first, then growupGif.
         */
        public Club() {
        }

        public String getGrowupGif() {
            return growupGif;
        }

        public String getPrimaryGif() {
            return primaryGif;
        }

        public void setGrowupGif(String growupGif) {
            this.growupGif = growupGif;
        }

        public void setPrimaryGif(String primaryGif) {
            this.primaryGif = primaryGif;
        }

        public Club(String primaryGif, String growupGif) {
            this.primaryGif = primaryGif;
            this.growupGif = growupGif;
        }
    }
}
