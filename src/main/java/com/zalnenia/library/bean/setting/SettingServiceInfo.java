/*
 * Carries four strings that are set and read one at a time; toString is the only method that
 * combines them.
 */
package com.zalnenia.library.bean.setting;

public class SettingServiceInfo {

    private String srcs;
    private String title;
    private String wechatNumber;
    private String wechatQrCode;

    public String getSrcs() {
        return srcs;
    }

    public String getTitle() {
        return title;
    }

    public String getWechatNumber() {
        return wechatNumber;
    }

    public String getWechatQrCode() {
        return wechatQrCode;
    }

    public void setSrcs(String srcs) {
        this.srcs = srcs;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWechatNumber(String wechatNumber) {
        this.wechatNumber = wechatNumber;
    }

    public void setWechatQrCode(String wechatQrCode) {
        this.wechatQrCode = wechatQrCode;
    }

    /**
     * Builds the text by concatenation and wraps each value in single quotes, so an unset field
     * prints as 'null': srcs never set gives srcs='null', not an empty pair of quotes.
     */
    @Override
    public String toString() {
        return "SettingServiceInfo{" +
                "srcs='" + srcs + '\'' +
                ", title='" + title + '\'' +
                ", wechatNumber='" + wechatNumber + '\'' +
                ", wechatQrCode='" + wechatQrCode + '\'' +
                '}';
    }
}
