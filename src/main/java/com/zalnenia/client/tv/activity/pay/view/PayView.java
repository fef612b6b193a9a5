/*
 * Screen-side receiver of pay results: one method per successful request (sale card, pay order, QR
 * order, redemption code) and separate failure hooks for the QR and redemption requests only.
 */
package com.zalnenia.client.tv.activity.pay.view;

import com.zalnenia.library.bean.pay.OrderEntity;
import com.zalnenia.library.bean.pay.QrOrderEntity;
import com.zalnenia.library.bean.pay.RedemptionCodeEntity;
import com.zalnenia.library.bean.pay.SaleCard;

public interface PayView {

    void onSaleCardReceived(SaleCard saleCard);
    void onOrderReceived(OrderEntity order);
    void onQrOrderReceived(QrOrderEntity qrOrderEntity);
    void onRedemptionCodeReceived(RedemptionCodeEntity redemptionCodeEntity);
    void onRedemptionError();
    void onQrError();
}
