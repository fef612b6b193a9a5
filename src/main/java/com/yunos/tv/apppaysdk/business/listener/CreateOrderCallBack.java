/*
 * Callbacks for order creation: a business failure, the new order number, a payment status, or a
 * request failure with its exception.
 */
package com.yunos.tv.apppaysdk.business.listener;

import com.yunos.tv.apppaysdk.business.bean.BusinessError;
import com.yunos.tv.apppaysdk.business.bean.OrderPayStatus;

public interface CreateOrderCallBack {

    public void createOrderFailed(BusinessError businessError);

    public void createOrderSuccess(String ordernNo);

    public void orderPayStatus(OrderPayStatus payStatus);

    public void requestFailure(String errorMsg, Exception e);

}
