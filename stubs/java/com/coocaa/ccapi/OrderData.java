// Stand-in for the Coocaa pay SDK's order data (not served by any registry): the fields that the app sets.
package com.coocaa.ccapi;

public class OrderData {

    private String appcode, tradeId, productName, productType, specialType;
    private double amount;

    public void setappcode(String appcode) { this.appcode = appcode; }
    public void setTradeId(String tradeId) { this.tradeId = tradeId; }
    public void setProductName(String productName) { this.productName = productName; }
    public void setProductType(String productType) { this.productType = productType; }
    public void setSpecialType(String specialType) { this.specialType = specialType; }
    public void setamount(double amount) { this.amount = amount; }

    public String getTradeId() { return tradeId; }
}
