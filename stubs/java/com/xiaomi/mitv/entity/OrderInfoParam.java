// Stand-in for the Xiaomi TV pay SDK's order parameters (not served by any registry): the fields that
// the app sets.
package com.xiaomi.mitv.entity;

public class OrderInfoParam {

    private String country, deviceID, language, platform, sdkVersion, codever, bizChannel, mac;
    private String customerOrderId, orderDesc, rid;
    private int biz;
    private long appId, trxAmount;

    public void setCountry(String country) { this.country = country; }
    public void setDeviceID(String deviceID) { this.deviceID = deviceID; }
    public void setLanguage(String language) { this.language = language; }
    public void setPlatform(String platform) { this.platform = platform; }
    public void setSdk_version(String sdkVersion) { this.sdkVersion = sdkVersion; }
    public void setCodever(String codever) { this.codever = codever; }
    public void setBizChannel(String bizChannel) { this.bizChannel = bizChannel; }
    public void setMac(String mac) { this.mac = mac; }
    public void setCustomerOrderId(String customerOrderId) { this.customerOrderId = customerOrderId; }
    public void setOrderDesc(String orderDesc) { this.orderDesc = orderDesc; }
    public void setRid(String rid) { this.rid = rid; }
    public void setBiz(int biz) { this.biz = biz; }
    public void setAppId(long appId) { this.appId = appId; }
    public void setTrxAmount(long trxAmount) { this.trxAmount = trxAmount; }

    public String getCustomerOrderId() { return customerOrderId; }
    public long getTrxAmount() { return trxAmount; }
}
