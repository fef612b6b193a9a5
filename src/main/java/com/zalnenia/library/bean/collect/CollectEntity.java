/*
 * Holds one collection record as a mutable bean: a top-level entry with ids, names and image URLs,
 * plus a nested list of VideoDmVOSBean items, each with its own ids, cover URL, name and an int
 * sortby. Every method only reads or writes one field, with no validation, copying or ordering.
 */
package com.zalnenia.library.bean.collect;

import java.util.List;

/**
 * 收藏实体类
 */

public class CollectEntity {

    /**
     * Int fields default to 0 when never set, so an unset id reads the same as a real id of 0.
     */
    private int ipId;
    /**
     * String fields stay null until their setter runs.
     */
    private String ipName;
    private String vdCvUrl;
    private int vdId;
    private int id;
    private String vdName;
    private String cnName;
    private String historyImg;     //历史记录封面图
    /**
     * Null until setVideoDmVOS is called. The getter hands back the stored list itself, so changes
     * made through it change this entity.
     */
    private List<VideoDmVOSBean> videoDmVOS;

    public int getIpId() {
        return ipId;
    }

    public void setIpId(int ipId) {
        this.ipId = ipId;
    }

    public String getIpName() {
        return ipName;
    }

    public void setIpName(String ipName) {
        this.ipName = ipName;
    }

    public String getVdCvUrl() {
        return vdCvUrl;
    }

    public void setVdCvUrl(String vdCvUrl) {
        this.vdCvUrl = vdCvUrl;
    }

    public int getVdId() {
        return vdId;
    }

    public void setVdId(int vdId) {
        this.vdId = vdId;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVdName() {
        return vdName;
    }

    public void setVdName(String vdName) {
        this.vdName = vdName;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getHistoryImg() {
        return historyImg;
    }

    public void setHistoryImg(String historyImg) {
        this.historyImg = historyImg;
    }

    public List<VideoDmVOSBean> getVideoDmVOS() {
        return videoDmVOS;
    }

    public void setVideoDmVOS(List<VideoDmVOSBean> videoDmVOS) {
        this.videoDmVOS = videoDmVOS;
    }

    /**
     * Static nested, so instances can exist without an outer CollectEntity. Its ipId and vdId
     * share names with outer fields, but nothing here links or checks them against the outer
     * values.
     */
    public static class VideoDmVOSBean {

        private int collectionId;
        private String dmCoverUrl;
        private int dmId;
        private String dmName;
        private int ipId;
        /**
         * Only stored; no code here sorts videoDmVOS by this value.
         */
        private int sortby;
        private int vdId;

        public int getCollectionId() {
            return collectionId;
        }

        public void setCollectionId(int collectionId) {
            this.collectionId = collectionId;
        }

        public String getDmCoverUrl() {
            return dmCoverUrl;
        }

        public void setDmCoverUrl(String dmCoverUrl) {
            this.dmCoverUrl = dmCoverUrl;
        }

        public int getDmId() {
            return dmId;
        }

        public void setDmId(int dmId) {
            this.dmId = dmId;
        }

        public String getDmName() {
            return dmName;
        }

        public void setDmName(String dmName) {
            this.dmName = dmName;
        }

        public int getIpId() {
            return ipId;
        }

        public void setIpId(int ipId) {
            this.ipId = ipId;
        }

        public int getSortby() {
            return sortby;
        }

        public void setSortby(int sortby) {
            this.sortby = sortby;
        }

        public int getVdId() {
            return vdId;
        }

        /**
         * A plain overwrite with no check against the enclosing entity's vdId.
         */
        public void setVdId(int vdId) {
            this.vdId = vdId;
        }


    }
}
