/*
 * Home-page data in four nested types. ChannelEntity is a channel tab. ChannelContentEntity is a
 * block holding subject cards (subs), recent cards (rcmds), a HomeTreeEntity and a channel list.
 * subject is a card that can hold further subjects in insubs, and recommend is a recent-watching
 * card. Most fields have only getters and keep Java defaults (0, false, null) unless filled from
 * outside. The setters that do exist let code build or change entries after loading: the selected
 * flags, recommend's fields except type, and a block's contentType, homeTreeEntity and
 * channelEntityList.
 */
package com.zalnenia.library.bean.home;

import com.zalnenia.library.bean.growthtree.HomeTreeEntity;

import java.util.List;

/**
 * The home page: its channels and, per channel, its content blocks with their cards.
 */
public class MyOttHomeEntity {

    /**
     * A card of a content block; contentType tells what it opens.
     */
    public static class subject {
        private int contentType;
        private int newType;
        private String name;
        private String subTitle;
        private String subModelImg;
        private String subModelNewImg;
        private String modelTags;
        private String onlineTime;
        /**
         * These ids are ints, so one the data leaves out reads as 0, not null.
         */
        private int ipId;
        private int seasonId;
        private int dramaId;
        private int picId;
        private int resourceId;
        private int resourceType;
        private int jumperLang;
        private int audioPid;
        private int audioId;
        /**
         * Holds cards of the same type, so cards can nest to any depth. It is null when no inner
         * cards are set.
         */
        private List<subject> insubs;
        /**
         * The only field of subject with a setter, so this flag is the only part of a card that
         * can change here.
         */
        private boolean selected;

        public int getContentType() {
            return contentType;
        }

        public int getNewType() {
            return newType;
        }

        public String getName() {
            return name;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getSubModelImg() {
            return subModelImg;
        }

        public String getSubModelNewImg() {
            return subModelNewImg;
        }

        public String getModelTags() {
            return modelTags;
        }

        public String getOnlineTime() {
            return onlineTime;
        }

        public int getIpId() {
            return ipId;
        }

        public int getSeasonId() {
            return seasonId;
        }

        public int getDramaId() {
            return dramaId;
        }

        public int getPicId() {
            return picId;
        }

        public int getResourceId() {
            return resourceId;
        }

        public int getResourceType() {
            return resourceType;
        }

        public int getJumperLang() {
            return jumperLang;
        }

        public int getAudioPid() {
            return audioPid;
        }

        public int getAudioId() {
            return audioId;
        }

        public List<subject> getInsubs() {
            return insubs;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

    }

    /**
     * A card of the recent-watching block, from the server or from the local play history.
     */
    public static class recommend {
        private int id;
        private String name;
        private String subModelImg;
        private int dramaId;
        private int seasonId;
        /**
         * vid is a String, unlike the int ids beside it.
         */
        private String vid;
        /**
         * type has no setter. A recommend built in code keeps type 0 even when its other fields
         * are set.
         */
        private int type;
        /**
         * Both history and tree start false and are set only through their setters.
         */
        private boolean history;
        private boolean tree;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSubModelImg() {
            return subModelImg;
        }

        public void setSubModelImg(String subModelImg) {
            this.subModelImg = subModelImg;
        }

        public int getDramaId() {
            return dramaId;
        }

        public void setDramaId(int dramaId) {
            this.dramaId = dramaId;
        }

        public int getSeasonId() {
            return seasonId;
        }

        public void setSeasonId(int seasonId) {
            this.seasonId = seasonId;
        }

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public int getType() {
            return type;
        }

        public boolean isHistory() {
            return history;
        }

        public void setHistory(boolean history) {
            this.history = history;
        }

        public boolean isTree() {
            return tree;
        }

        public void setTree(boolean tree) {
            this.tree = tree;
        }

    }

    /**
     * A channel tab of the home page.
     */
    public static class ChannelEntity {
        /**
         * A channel id is a String, unlike the int ids of cards.
         */
        private String id;
        private String name;
        /**
         * img and imgBg have only getters, so they keep what was loaded.
         */
        private String img;
        private String imgBg;
        /**
         * Starts false and changes only through setSelected.
         */
        private boolean selected;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public String getImgBg() {
            return imgBg;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

    }

    /**
     * A content block of a channel.
     */
    public static class ChannelContentEntity {
        private String name;
        /**
         * contentType can be set here, unlike the card type's own contentType.
         */
        private int contentType;
        private int modelType;
        private String statisKey;
        private String zalneniaImg;
        /**
         * The getters return these lists themselves, not copies. Changes to a returned list show
         * in the block, and either list is null when it was never filled.
         */
        private List<subject> subs;
        private List<recommend> rcmds;
        /**
         * homeTreeEntity and channelEntityList can both be set after loading, so a block can carry
         * a tree or channel list added in code.
         */
        private HomeTreeEntity homeTreeEntity;
        private List<ChannelEntity> channelEntityList;

        public String getName() {
            return name;
        }

        public int getContentType() {
            return contentType;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public int getModelType() {
            return modelType;
        }

        public String getStatisKey() {
            return statisKey;
        }

        public String getZalneniaImg() {
            return zalneniaImg;
        }

        public List<subject> getSubs() {
            return subs;
        }

        public List<recommend> getRcmds() {
            return rcmds;
        }

        public HomeTreeEntity getHomeTreeEntity() {
            return homeTreeEntity;
        }

        public void setHomeTreeEntity(HomeTreeEntity homeTreeEntity) {
            this.homeTreeEntity = homeTreeEntity;
        }

        public List<ChannelEntity> getChannelEntityList() {
            return channelEntityList;
        }

        public void setChannelEntityList(List<ChannelEntity> channelEntityList) {
            this.channelEntityList = channelEntityList;
        }

    }

}
