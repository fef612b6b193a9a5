// Stand-in for the YunOS AppPay SDK entry point (not served by any registry): no store is here, so an
// order is never paid: createOrder reports the order as created, then the user as having cancelled.
package com.yunos.tv.apppaysdk.business;

import android.content.Context;

import com.yunos.tv.apppaysdk.business.bean.BusinessError;
import com.yunos.tv.apppaysdk.business.bean.OrderPayStatus;
import com.yunos.tv.apppaysdk.business.listener.CreateOrderCallBack;
import com.yunos.tv.apppaysdk.business.parameters.CreateOrderParams;

public class AppPaySDK {

    private static final AppPaySDK INSTANCE = new AppPaySDK();
    private boolean initialized;

    public static void init(Context context, String appKey, String appSecret) {
        INSTANCE.initialized = context != null;
    }

    public static AppPaySDK getInstance() {
        return INSTANCE;
    }

    public void createOrder(CreateOrderParams params, CreateOrderCallBack callBack) {
        if (!initialized) {
            callBack.createOrderFailed(BusinessError.SDK_UN_INIT_ERROR);
            return;
        }
        if (params == null || params.getOrderNo() == null || params.getOrderNo().isEmpty()) {
            callBack.createOrderFailed(BusinessError.IN_PARAMETER_ERROR);
            return;
        }
        callBack.createOrderSuccess(params.getOrderNo());
        callBack.orderPayStatus(OrderPayStatus.PAY_CANCEL);
    }
}
