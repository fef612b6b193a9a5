/*
 * Result callbacks for payment requests, where each method delivers one loaded bean or signals
 * failure or an empty result. Because it extends onHttpErrorListener, implementers such as
 * PayPresenter must also supply cancelAllRequest, complete and error.
 */
package app.pay;

import com.zalnenia.client.tv.widget.listener.onHttpErrorListener;
import com.zalnenia.library.bean.pay.OrderEntity;
import com.zalnenia.library.bean.pay.QrOrderEntity;
import com.zalnenia.library.bean.pay.RedemptionCodeEntity;
import com.zalnenia.library.bean.pay.SaleCard;

public interface PayCallback extends onHttpErrorListener {
    void onSaleCardLoaded(SaleCard saleCard);

    void onQrOrderLoaded(QrOrderEntity qrOrderEntity);

    void onLoadFailed();

    void onOrderLoaded(OrderEntity orderEntity);

    void onNoResult();

    void onRedemptionCodeLoaded(RedemptionCodeEntity redemptionCodeEntity);
}
