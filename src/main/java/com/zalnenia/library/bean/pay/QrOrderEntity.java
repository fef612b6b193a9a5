package com.zalnenia.library.bean.pay;

/**
 * The QR code of an official pay order, with the ids to poll the order and the sign-in by.
 */
public class QrOrderEntity {
    private String url;
    private String orderReqId;
    private String loginReqId;

    public String getUrl() {
        return url;
    }

    public String getOrderReqId() {
        return orderReqId;
    }

    public String getLoginReqId() {
        return loginReqId;
    }

}
