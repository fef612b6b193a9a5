/*
 * Read-only holder of four String fields, each exposed by a getter. Nothing here sets them, so
 * each getter returns null until the object is filled from outside.
 */
package com.zalnenia.library.bean.newtv;

/**
 * The sign-in answer of the NewTV platform.
 */
public class NewTvLoginObj {
    private String status;
    private String message;
    private String deviceid;
    private String loginmac;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public String getLoginmac() {
        return loginmac;
    }

}
