package com.zalnenia.library.bean.pay;

import java.util.List;

/**
 * The body of a vendor pay order: the product, the pay type and the coupons used.
 */
public class RequestOrderBody {
    private int itemId;
    private int payType;
    private List<Promos> promos;

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPromos(List<Promos> promos) {
        this.promos = promos;
    }

    /**
     * A coupon used for the order.
     */
    public static class Promos {
        private String promoId;
        private int promoType;

        public void setPromoId(String promoId) {
            this.promoId = promoId;
        }

        public void setPromoType(int promoType) {
            this.promoType = promoType;
        }

    }

}
