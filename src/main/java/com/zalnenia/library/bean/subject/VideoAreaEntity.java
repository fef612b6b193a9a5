/*
 * Holds one entry as three ints and three strings, each with a plain getter and setter and nothing
 * linking one field to another.
 */
package com.zalnenia.library.bean.subject;

public class VideoAreaEntity{

    /**
     * The ints default to 0 and the strings to null until set, so a dmNum that was never set reads
     * as 0; setters accept any value without checks.
     */
    private int dmNum;
    private int ipId;
    private String  name;
    private int newType;
    private String notes;
    private String  squareImg;

    public int getDmNum() {
        return dmNum;
    }

    public int getIpId() {
        return ipId;
    }

    public String getName() {
        return name;
    }

    public int getNewType() {
        return newType;
    }

    public String getNotes() {
        return notes;
    }

    public String getSquareImg() {
        return squareImg;
    }

    public void setDmNum(int dmNum) {
        this.dmNum = dmNum;
    }

    public void setIpId(int ipId) {
        this.ipId = ipId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewType(int newType) {
        this.newType = newType;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setSquareImg(String squareImg) {
        this.squareImg = squareImg;
    }
}
