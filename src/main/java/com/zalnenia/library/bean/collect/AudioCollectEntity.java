/*
 * Describes one collected audio album: its cover, id, name, notes, like flag, song count, type,
 * sort order and the list of AudioSongVOSBean songs inside it. Besides the as-prefixed getters,
 * getId, getName, getCoverUrl and getCount read the same fields, so one entity can be read under
 * either set of names. Each nested song bean also carries per-item screen state: a selection flag,
 * a download status and a percent.
 */
package com.zalnenia.library.bean.collect;

import java.util.List;

public class AudioCollectEntity {
    private String asCoverUrl;
    private int asId;
    private String asName;
    private boolean likeAudio;
    private String notes; //DES
    private int songCount;
    private int songType;
    private int sortby;
    /**
     * The song list is stored by reference as set and stays null until setAudioSongVOS is called.
     */
    private List<AudioSongVOSBean> audioSongVOS;
    /**
     * What a collected item opens: "vd", "film" or "ad".
     */
    private String contentType;

    public String getAsCoverUrl() {
        return asCoverUrl;
    }

    public int getAsId() {
        return asId;
    }

    public String getAsName() {
        return asName;
    }

    /**
     * The collection screens read the album under these shorter names.
     */
    public int getId() {
        return asId;
    }

    public String getName() {
        return asName;
    }

    public String getCoverUrl() {
        return asCoverUrl;
    }

    /**
     * Returns songCount, so it always equals getSongCount; there is no separate count field.
     */
    public int getCount() {
        return songCount;
    }

    public String getContentType() {
        return contentType;
    }

    public List<AudioSongVOSBean> getAudioSongVOS() {
        return audioSongVOS;
    }

    public String getNotes() {
        return notes;
    }

    public int getSongCount() {
        return songCount;
    }

    public int getSongType() {
        return songType;
    }

    public int getSortby() {
        return sortby;
    }

    /**
     * Follows the boolean is-prefix getter form, so JavaBeans-style tools see the property as
     * likeAudio.
     */
    public boolean isLikeAudio() {
        return likeAudio;
    }

    public void setAsCoverUrl(String asCoverUrl) {
        this.asCoverUrl = asCoverUrl;
    }

    public void setAsId(int asId) {
        this.asId = asId;
    }

    public void setAsName(String asName) {
        this.asName = asName;
    }

    public void setAudioSongVOS(List<AudioSongVOSBean> audioSongVOS) {
        this.audioSongVOS = audioSongVOS;
    }

    public void setLikeAudio(boolean likeAudio) {
        this.likeAudio = likeAudio;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setSongCount(int songCount) {
        this.songCount = songCount;
    }

    public void setSongType(int songType) {
        this.songType = songType;
    }

    public void setSortby(int sortby) {
        this.sortby = sortby;
    }

    /**
     * One song entry; its own asId field is independent of the enclosing AudioCollectEntity's
     * asId, and nothing here keeps the two equal.
     */
    public static class AudioSongVOSBean {
        private int asId;
        private String siCoverUrl;
        private int siId;
        private String siName;
        private int siSortby;
        private int songType;
        /**
         * isSelect, downloadStatus and percent are mutable per-entry state kept alongside the song
         * data; they start as false, 0 and 0.
         */
        private boolean isSelect;
        private int downloadStatus;
        /**
         * setPercent stores any int, including negatives, without clamping.
         */
        private int percent;

        public int getAsId() {
            return asId;
        }

        public int getDownloadStatus() {
            return downloadStatus;
        }

        public int getPercent() {
            return percent;
        }

        public String getSiCoverUrl() {
            return siCoverUrl;
        }

        public int getSiId() {
            return siId;
        }

        public String getSiName() {
            return siName;
        }

        public int getSiSortby() {
            return siSortby;
        }

        public int getSongType() {
            return songType;
        }

        /**
         * A getter named isSelect paired with setSelect makes the JavaBeans property name select,
         * not isSelect.
         */
        public boolean isSelect() {
            return isSelect;
        }

        public void setAsId(int asId) {
            this.asId = asId;
        }

        public void setDownloadStatus(int downloadStatus) {
            this.downloadStatus = downloadStatus;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setSiCoverUrl(String siCoverUrl) {
            this.siCoverUrl = siCoverUrl;
        }

        public void setSiId(int siId) {
            this.siId = siId;
        }

        public void setSiName(String siName) {
            this.siName = siName;
        }

        public void setSiSortby(int siSortby) {
            this.siSortby = siSortby;
        }

        public void setSongType(int songType) {
            this.songType = songType;
        }
    }

}
