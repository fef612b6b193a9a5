/*
 * Holds the result of an update check: the package address, a check code, a description, the
 * publish time, a force flag and the local and latest version strings. Each value is read and
 * written through a plain getter and setter pair, with no checks or conversion.
 */
package com.zalnenia.library.bean.update;

public class UpdateEntity {

    //验证码
    private String fileCode;

    //最新更新包地址
    private String fileUrl;

    //更新描述
    private String descp;

    //升级时间
    private String pubTime;

    //是否强更 1-强更 0-非强更
    private int isForced;

    //当前版本
    private String locVersion;

    //最新版本
    private String exVersion;

    public String getDescp() {
        return descp;
    }

    /**
     * Both versions are kept as strings, and nothing here compares them, so any ordering of
     * locVersion against exVersion is left to the caller.
     */
    public String getExVersion() {
        return exVersion;
    }

    public String getFileCode() {
        return fileCode;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    /**
     * Returns the raw int. If setIsForced was never called, this reads the int default 0, which
     * the field comment maps to a non-forced update.
     */
    public int getIsForced() {
        return isForced;
    }

    public String getLocVersion() {
        return locVersion;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setDescp(String descp) {
        this.descp = descp;
    }

    public void setExVersion(String exVersion) {
        this.exVersion = exVersion;
    }

    public void setFileCode(String fileCode) {
        this.fileCode = fileCode;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setIsForced(int isForced) {
        this.isForced = isForced;
    }

    public void setLocVersion(String locVersion) {
        this.locVersion = locVersion;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

}
