/*
 * Describes one collected item that extends BaseEntity and holds a language code, a type flag and
 * two nested records, a FilmVO and a VideoVO, each with its own ids, names, cover link and
 * language. The outer class stores both nested objects independently and does not check type when
 * either is set or read, so the caller must pick which one to use. All members are plain getters
 * and setters with no conversion.
 */
package com.zalnenia.library.bean.collect;

import com.zalnenia.library.bean.BaseEntity;

public class MixCollectEntity extends BaseEntity {
    /**
     * This outer lang is a separate field from the lang inside FilmVO and VideoVO; nothing here
     * keeps them in step.
     */
    private int lang;
    private int type; // 1--影片; 2--视频
    /**
     * Either nested object may be null, since neither is created here; a reader should check the
     * one that type points to before using it.
     */
    private VideoVO myVideoVO;
    private FilmVO myFilmVO;

    public int getLang() {
        return lang;
    }

    public FilmVO getMyFilmVO() {
        return myFilmVO;
    }

    public VideoVO getMyVideoVO() {
        return myVideoVO;
    }

    public int getType() {
        return type;
    }

    public void setLang(int lang) {
        this.lang = lang;
    }

    public void setMyFilmVO(FilmVO myFilmVO) {
        this.myFilmVO = myFilmVO;
    }

    public void setMyVideoVO(VideoVO myVideoVO) {
        this.myVideoVO = myVideoVO;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * FilmVO has the same three int id fields as AddCollectEntity.DramaInfo (dmId, ipId and vdId),
     * plus name, cover, language and sort values.
     */
    public static class FilmVO {
        private String dmCoverUrl;
        private int dmId;
        private String dmName;
        private int ipId;
        private int lang;
        private int sortby;
        private int vdId;

        public String getDmCoverUrl() {
            return dmCoverUrl;
        }

        public int getDmId() {
            return dmId;
        }

        public String getDmName() {
            return dmName;
        }

        public int getIpId() {
            return ipId;
        }

        public int getLang() {
            return lang;
        }

        public int getSortby() {
            return sortby;
        }

        public int getVdId() {
            return vdId;
        }

        public void setDmCoverUrl(String dmCoverUrl) {
            this.dmCoverUrl = dmCoverUrl;
        }

        public void setDmId(int dmId) {
            this.dmId = dmId;
        }

        public void setDmName(String dmName) {
            this.dmName = dmName;
        }

        public void setIpId(int ipId) {
            this.ipId = ipId;
        }

        public void setLang(int lang) {
            this.lang = lang;
        }

        public void setSortby(int sortby) {
            this.sortby = sortby;
        }

        public void setVdId(int vdId) {
            this.vdId = vdId;
        }
    }

    /**
     * VideoVO shares ipId, vdId and lang with FilmVO but has no dmId; videoCount is stored as
     * given and is not derived from any list.
     */
    public static class VideoVO {
        private int ipId;
        private String ipName;
        private int lang;
        private String vdCvUrl;
        private int vdId;
        private String vdName;
        private int videoCount;

        public int getIpId() {
            return ipId;
        }

        public String getIpName() {
            return ipName;
        }

        public int getLang() {
            return lang;
        }

        public String getVdCvUrl() {
            return vdCvUrl;
        }

        public int getVdId() {
            return vdId;
        }

        public String getVdName() {
            return vdName;
        }

        public int getVideoCount() {
            return videoCount;
        }

        public void setIpId(int ipId) {
            this.ipId = ipId;
        }

        public void setIpName(String ipName) {
            this.ipName = ipName;
        }

        public void setLang(int lang) {
            this.lang = lang;
        }

        public void setVdCvUrl(String vdCvUrl) {
            this.vdCvUrl = vdCvUrl;
        }

        public void setVdId(int vdId) {
            this.vdId = vdId;
        }

        public void setVdName(String vdName) {
            this.vdName = vdName;
        }

        public void setVideoCount(int videoCount) {
            this.videoCount = videoCount;
        }
    }
}
