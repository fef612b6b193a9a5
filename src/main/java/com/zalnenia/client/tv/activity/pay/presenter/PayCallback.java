/*
 * Receives each result or failure of a pay request, with one method per request type and separate
 * error hooks for QR and redemption requests; the generic error, complete and cancelAllRequest
 * come from onHttpErrorListener.
 */
package com.zalnenia.client.tv.activity.pay.presenter;

import com.zalnenia.client.tv.widget.listener.onHttpErrorListener;
import com.zalnenia.library.bean.pay.OrderEntity;
import com.zalnenia.library.bean.pay.QrOrderEntity;
import com.zalnenia.library.bean.pay.RedemptionCodeEntity;
import com.zalnenia.library.bean.pay.SaleCard;

public interface PayCallback extends onHttpErrorListener{
    void onSaleCardReceived(SaleCard saleCard);
    void onOrderReceived(OrderEntity order);
    void onQrOrderReceived(QrOrderEntity qrOrderEntity);
    void onRedemptionCodeReceived(RedemptionCodeEntity redemptionCodeEntity);
    void onRedemptionError();
    void onQrError();
}
