/*
 * Plain mutable holder for one classify content item: ids, name, image strings, a video number and
 * two int codes, read and written only through getters and setters.
 */
package com.zalnenia.library.bean.subject;

public class ClassifyContentEntity {

    private String coverUrl;
    /**
     * dramaDTOS is held as a single String, not a list, so any structure inside it is left to the
     * code that reads it.
     */
    private String  dramaDTOS;
    /**
     * id, ipInfoId, newType and videoType read as 0 until set, and readers cannot tell that apart
     * from a real 0 value.
     */
    private int id;
    private int ipInfoId;
    private String name;
    private int newType;
    private String squareImg;
    /**
     * videoNo is a String, so leading zeros or non-digit characters pass through as given.
     */
    private String videoNo;
    private int videoType;

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDramaDTOS() {
        return dramaDTOS;
    }

    public int getId() {
        return id;
    }

    public int getIpInfoId() {
        return ipInfoId;
    }

    public String getName() {
        return name;
    }

    public int getNewType() {
        return newType;
    }

    public String getSquareImg() {
        return squareImg;
    }

    public String getVideoNo() {
        return videoNo;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDramaDTOS(String dramaDTOS) {
        this.dramaDTOS = dramaDTOS;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIpInfoId(int ipInfoId) {
        this.ipInfoId = ipInfoId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewType(int newType) {
        this.newType = newType;
    }

    public void setSquareImg(String squareImg) {
        this.squareImg = squareImg;
    }

    public void setVideoNo(String videoNo) {
        this.videoNo = videoNo;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }
}
