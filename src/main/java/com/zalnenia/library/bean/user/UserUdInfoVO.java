/*
 * Holds one record as eleven independent fields, six strings, two booleans and three ints, each
 * with a plain getter and setter.
 */
package com.zalnenia.library.bean.user;

public class UserUdInfoVO {

    private String actDesc;
    /**
     * current is held per record; nothing here ensures that only one record in a list has it set.
     */
    private boolean current;
    private String lastAct;
    private boolean pd;
    private String plat;
    /**
     * playStatus, src and status are raw ints with no range check; each reads 0 until set, so an
     * unset value looks the same as a stored 0.
     */
    private int playStatus;
    private int src;
    private int status;
    private String teeDesc;
    private String udName;
    /**
     * udid is only a string here; this class does not enforce that it is unique across records.
     */
    private String udid;

    public String getActDesc() {
        return actDesc;
    }

    public String getLastAct() {
        return lastAct;
    }

    public String getPlat() {
        return plat;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public int getSrc() {
        return src;
    }

    public int getStatus() {
        return status;
    }

    public String getTeeDesc() {
        return teeDesc;
    }

    public String getUdName() {
        return udName;
    }

    public String getUdid() {
        return udid;
    }

    /**
     * The two boolean getters use the is prefix, isCurrent and isPd, while the other getters use
     * get.
     */
    public boolean isCurrent() {
        return current;
    }

    public boolean isPd() {
        return pd;
    }

    public void setActDesc(String actDesc) {
        this.actDesc = actDesc;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public void setLastAct(String lastAct) {
        this.lastAct = lastAct;
    }

    public void setPd(boolean pd) {
        this.pd = pd;
    }

    public void setPlat(String plat) {
        this.plat = plat;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTeeDesc(String teeDesc) {
        this.teeDesc = teeDesc;
    }

    public void setUdName(String udName) {
        this.udName = udName;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }
}
