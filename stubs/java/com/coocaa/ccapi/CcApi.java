// Stand-in for the Coocaa pay SDK (not served by any registry): no Coocaa store is here, so every
// purchase comes back cancelled (ret 1), never paid (ret 0).
package com.coocaa.ccapi;

import android.content.Context;

public class CcApi {

    public static final int RET_CANCELLED = 1;

    public interface PurchaseCallBack {
        void pBack(int ret, String tradeNo, String status, String cpparam);
    }

    private final Context context;

    public CcApi(Context context) {
        this.context = context;
    }

    public void purchase(OrderData order, PurchaseCallBack callBack) {
        callBack.pBack(RET_CANCELLED, order == null ? null : order.getTradeId(), "cancel", null);
    }
}
