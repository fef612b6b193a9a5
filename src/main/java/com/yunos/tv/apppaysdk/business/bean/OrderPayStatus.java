/*
 * Order payment states, each holding a string equal to its own constant name.
 */
package com.yunos.tv.apppaysdk.business.bean;

public enum OrderPayStatus {

    CREATED("CREATED"), //             订单已生成
    WAITING_FOR_PAY("WAITING_FOR_PAY"), //          等待付款
    PAID("PAID"),
    PAY_FAILED("PAY_FAILED"), //         交易失败
    CLOSED("CLOSED"),
    REFUNDING("REFUNDING"), //          退款中
    REFUNDED("REFUNDED"), //           退款到账
    PAY_TIME_OUT("PAY_TIME_OUT"), //         交易超时，交易关闭
    PAY_CANCEL("PAY_CANCEL"), //         用户放弃付款，交易关闭
    UNKNOWN("UNKNOWN") //              未知状态
    ;

    /**
     * For every constant this text matches name(), e.g. PAID holds "PAID".
     */
    public String orderStatus;

    OrderPayStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

}
