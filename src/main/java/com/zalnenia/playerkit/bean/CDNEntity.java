/*
 * Mutable holder for one CDN line of a video's playback info: a line key and name, a cloud type, a
 * play URL and a definition string. Each field has a plain getter and setter with no checks, so
 * any of the four strings may be null.
 */
package com.zalnenia.playerkit.bean;

/**
 * Description : 视频播放信息的CDN部分
 */
public class CDNEntity {

    private String cdnLineKey;
    private String cdnLineName;
    private int cloudType;
    private String playUrl;
    private String def;

    public String getCdnLineKey() {
        return cdnLineKey;
    }

    public String getCdnLineName() {
        return cdnLineName;
    }

    public int getCloudType() {
        return cloudType;
    }

    public String getDef() {
        return def;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setCdnLineKey(String cdnLineKey) {
        this.cdnLineKey = cdnLineKey;
    }

    public void setCdnLineName(String cdnLineName) {
        this.cdnLineName = cdnLineName;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public void setDef(String def) {
        this.def = def;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    @Override
    public String toString() {
        // Strings are printed inside single quotes and cloudType bare; a null string field prints
        // as 'null', e.g. playUrl='null'.
        return "CDNEntity{" +
                "cdnLineKey='" + cdnLineKey + '\'' +
                ", cdnLineName='" + cdnLineName + '\'' +
                ", cloudType=" + cloudType +
                ", playUrl='" + playUrl + '\'' +
                ", def='" + def + '\'' +
                '}';
    }
}
