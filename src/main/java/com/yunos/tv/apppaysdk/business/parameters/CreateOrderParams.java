/*
 * Holds the order-creation request fields, all as strings, with no validation or defaults, so any
 * field left unset stays null.
 */
package com.yunos.tv.apppaysdk.business.parameters;

public class CreateOrderParams {

    private String buyer;
    private String callbackUrl;
    private String orderNo;
    /**
     * Kept as a string, so its format and unit are not checked here.
     */
    private String price;
    private String productId;
    private String productName;

    public String getBuyer() {
        return buyer;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * Each setter returns this, so calls chain, e.g. new
     * CreateOrderParams().setOrderNo(n).setPrice(p); setting a field twice keeps the last value.
     */
    public CreateOrderParams setBuyer(String buyer) {
        this.buyer = buyer;
        return this;
    }

    public CreateOrderParams setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
        return this;
    }

    public CreateOrderParams setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    public CreateOrderParams setPrice(String price) {
        this.price = price;
        return this;
    }

    public CreateOrderParams setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public CreateOrderParams setProductName(String productName) {
        this.productName = productName;
        return this;
    }
}
