package com.zalnenia.library.bean.pay;

/**
 * The order to cancel.
 */
public class OrderIdEntity {
    private String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

}
