/*
 * Read-only search hit except for type, the one field with a setter, so code may relabel a hit's
 * kind after it arrives; every other field is read through its getter only.
 */
package com.zalnenia.library.bean.search;

/**
 * A search hit: a season, an episode, a film or a song (type says which).
 */
public class SearchDramaEntity {
    private int type;
    private int id;
    private int ipId;
    /**
     * videoInfoId and albumId are plain ints beside id and ipId, so each one reads 0 whenever it
     * was never set.
     */
    private int videoInfoId;
    private int albumId;
    private String title;
    private String ipTitle;
    private String albumTitle;
    private String coverUrl;
    private int lang;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public int getIpId() {
        return ipId;
    }

    public int getVideoInfoId() {
        return videoInfoId;
    }

    public int getAlbumId() {
        return albumId;
    }

    public String getTitle() {
        return title;
    }

    public String getIpTitle() {
        return ipTitle;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getLang() {
        return lang;
    }

}
