/*
 * Read-only product card whose nine fields are each returned by a getter; nothing here sets them,
 * so unset ints read 0 and unset strings read null.
 */
package com.zalnenia.library.bean.pay;

/**
 * A VIP product card; prices in cents.
 */
public class VipCard {
    private int id;
    private int type;
    private String title;
    private String titleDesc;
    /**
     * originPrice, salePrice and realPrice are separate ints, and no getter computes one from
     * another, so realPrice is read as stored rather than worked out here.
     */
    private int originPrice;
    private int salePrice;
    private int realPrice;
    private int couponsPar;
    private String couponsRecordId;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleDesc() {
        return titleDesc;
    }

    public int getOriginPrice() {
        return originPrice;
    }

    public int getSalePrice() {
        return salePrice;
    }

    public int getRealPrice() {
        return realPrice;
    }

    public int getCouponsPar() {
        return couponsPar;
    }

    public String getCouponsRecordId() {
        return couponsRecordId;
    }

}
