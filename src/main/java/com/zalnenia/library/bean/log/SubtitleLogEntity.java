/*
 * Builds a subtitle failure report field by field through seven setters. It has no getters and
 * only the default constructor, so any field left unset stays null.
 */
package com.zalnenia.library.bean.log;

/**
 * A subtitle failure as reported to the log server.
 */
public class SubtitleLogEntity {
    /**
     * ipid, seasonid and dramaid are ids held as Strings, so a numeric id must be turned into text
     * by the caller before it is set.
     */
    private String ipid;
    private String seasonid;
    private String dramaid;
    private String subtitle;
    private String error;
    private String version;
    private String platform;

    public void setIpid(String ipid) {
        this.ipid = ipid;
    }

    public void setSeasonid(String seasonid) {
        this.seasonid = seasonid;
    }

    public void setDramaid(String dramaid) {
        this.dramaid = dramaid;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

}
