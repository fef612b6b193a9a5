/*
 * Carries one device login record as private fields behind getter and setter pairs, and no method
 * validates or converts a value. The record holds an id and name, login times, two int codes, a
 * current-device flag and a play status.
 */
package com.zalnenia.library.bean.user;

/**
 * 设备登录记录
 */

public class DeviceInfo {

    private String cip;
    /**
     * Login times are stored as strings, with no parsing and no check that firstLogin comes before
     * lastLogin.
     */
    private String firstLogin;
    private String lastLogin;
    /**
     * src and status are raw int codes, and this class gives them no meaning or range check.
     */
    private int src;
    private int status;
    private String udName;
    private String udid;
    /**
     * Stays false until setCurrent(true) is called.
     */
    private boolean current;
    /**
     * 1 while the device plays something.
     */
    private int playStatus;

    public String getCip() {
        return cip;
    }

    public String getFirstLogin() {
        return firstLogin;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public int getSrc() {
        return src;
    }

    public int getStatus() {
        return status;
    }

    public String getUdName() {
        return udName;
    }

    public String getUdid() {
        return udid;
    }

    /**
     * If the field was never given a value, it reads the int default 0, which is not the playing
     * value 1.
     */
    public int getPlayStatus() {
        return playStatus;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCip(String cip) {
        this.cip = cip;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public void setFirstLogin(String firstLogin) {
        this.firstLogin = firstLogin;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUdName(String udName) {
        this.udName = udName;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }
}
