package com.zalnenia.library.bean.pay;

/**
 * The QR code of a redemption or binding page, with the id to poll the sign-in by.
 */
public class RedemptionCodeEntity {
    private String url;
    private String loginReqId;

    public String getUrl() {
        return url;
    }

    public String getLoginReqId() {
        return loginReqId;
    }

}
