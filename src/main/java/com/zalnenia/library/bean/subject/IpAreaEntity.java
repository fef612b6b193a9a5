/*
 * Holds an IP's details and two lists, seasons and topics, which share the nested Season type, so
 * entries of either are handled the same way. Outer fields are read-only; only Season.selected can
 * change.
 */
package com.zalnenia.library.bean.subject;

import java.util.List;

/**
 * An IP (a series) with its seasons and topics.
 */
public class IpAreaEntity {
    private String name;
    private String subName;
    private String descp;
    private String headImg;
    private String tags;
    /**
     * lang, paid and rcmdInitType are plain ints; an unset one reads 0, which cannot be told apart
     * from a real 0.
     */
    private int lang;
    private int paid;
    private String updateDesc;
    private String updateFrequency;
    private int rcmdInitType;
    private String rcmdInitTypeName;
    /**
     * getSeasons and getTopics return the stored list itself, so a caller that edits it, or calls
     * setSelected on an entry, changes this object; either list is null when it was not set.
     */
    private List<Season> seasons;
    private List<Season> topics;

    public String getName() {
        return name;
    }

    public String getSubName() {
        return subName;
    }

    public String getDescp() {
        return descp;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getTags() {
        return tags;
    }

    public int getLang() {
        return lang;
    }

    public int getPaid() {
        return paid;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public String getUpdateFrequency() {
        return updateFrequency;
    }

    public int getRcmdInitType() {
        return rcmdInitType;
    }

    public String getRcmdInitTypeName() {
        return rcmdInitTypeName;
    }

    public List<Season> getSeasons() {
        return seasons;
    }

    public List<Season> getTopics() {
        return topics;
    }

    /**
     * A season or a topic of an IP.
     */
    public static class Season {
        private int id;
        private String name;
        private int newType;
        private int subNum;
        private String coverUrl;
        /**
         * selected is the one mutable Season field and starts false; a screen that marks one entry
         * must clear the others itself, since nothing here keeps just one selected.
         */
        private boolean selected;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getNewType() {
            return newType;
        }

        public int getSubNum() {
            return subNum;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

    }

}
