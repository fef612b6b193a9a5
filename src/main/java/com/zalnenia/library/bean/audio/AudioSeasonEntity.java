/*
 * Mutable record describing one season: ids and counters as ints, text and dates as strings. Each
 * field has a direct getter and setter, with no validation and no derived values, so unset ints
 * read 0 and unset strings read null.
 */
package com.zalnenia.library.bean.audio;

public class AudioSeasonEntity {

    /**
     * rights, paid, status, songType and newType are raw ints with no named constants here;
     * callers interpret their values.
     */
    private int rights;
    private String applyAge;
    private String audioType;
    private String copyrightEnd;
    private String coverUrl;
    private int id;
    private int lang;
    /**
     * isDownload is an int, as in AppGrowthPhaseDramaVO, whereas AppListenVO keeps a boolean of
     * the same name.
     */
    private int isDownload;
    private String name;
    private String newBegin;
    private int newType;
    private String notes;
    private int paid;
    private int songType;
    /**
     * Spelled in lowercase, so the accessor pair is getSortby and setSortby, matching
     * AppListenVO's second sort field rather than its sortBy.
     */
    private int sortby;
    private int status;
    /**
     * subNum is stored as given, with no check against any actual count of items.
     */
    private int subNum;

    public String getApplyAge() {
        return applyAge;
    }

    public int getRights() {
        return rights;
    }

    public void setRights(int rights) {
        this.rights = rights;
    }

    public void setApplyAge(String applyAge) {
        this.applyAge = applyAge;
    }

    public String getAudioType() {
        return audioType;
    }

    public void setAudioType(String audioType) {
        this.audioType = audioType;
    }

    public String getCopyrightEnd() {
        return copyrightEnd;
    }

    public void setCopyrightEnd(String copyrightEnd) {
        this.copyrightEnd = copyrightEnd;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLang() {
        return lang;
    }

    public void setLang(int lang) {
        this.lang = lang;
    }

    public int getIsDownload() {
        return isDownload;
    }

    public void setIsDownload(int isDownload) {
        this.isDownload = isDownload;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNewBegin() {
        return newBegin;
    }

    public void setNewBegin(String newBegin) {
        this.newBegin = newBegin;
    }

    public int getNewType() {
        return newType;
    }

    public void setNewType(int newType) {
        this.newType = newType;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getPaid() {
        return paid;
    }

    public void setPaid(int paid) {
        this.paid = paid;
    }

    public int getSongType() {
        return songType;
    }

    public void setSongType(int songType) {
        this.songType = songType;
    }

    public int getSortby() {
        return sortby;
    }

    public void setSortby(int sortby) {
        this.sortby = sortby;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSubNum() {
        return subNum;
    }

    public void setSubNum(int subNum) {
        this.subNum = subNum;
    }
}
