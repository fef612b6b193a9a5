/*
 * Sits between PayView and a PayRemoteDataSource that it creates itself, passing itself as the
 * callback for every fetch. Load methods hand the view's arguments to the data source, and
 * callback methods pass each result or QR or redemption failure straight to the view with nothing
 * changed. The generic error() and complete() hooks do nothing here. cancelAllRequest is the
 * presenter's way to clear the requests that the data source has recorded.
 */
package com.zalnenia.client.tv.activity.pay.presenter;

import com.zalnenia.client.tv.activity.pay.data.PayRemoteDataSource;
import com.zalnenia.client.tv.activity.pay.view.PayView;
import com.zalnenia.library.bean.pay.OrderEntity;
import com.zalnenia.library.bean.pay.OrderIdEntity;
import com.zalnenia.library.bean.pay.QrOrderEntity;
import com.zalnenia.library.bean.pay.RedemptionCodeEntity;
import com.zalnenia.library.bean.pay.RequestOrderBody;
import com.zalnenia.library.bean.pay.SaleCard;

public class PayPresenter implements PayCallback{
    private PayView view;
    private PayRemoteDataSource dataSource;

    public PayPresenter(PayView view) {
        this.view = view;
        // One data source per presenter, so clearing its requests affects only this presenter's
        // calls.
        dataSource=new PayRemoteDataSource();
    }


    public void loadSaleCard(String saleCardId) {
        dataSource.fetchSaleCard(saleCardId,this);
    }

    @Override
    public void onRedemptionCodeReceived(RedemptionCodeEntity redemptionCodeEntity) {  view.onRedemptionCodeReceived(redemptionCodeEntity);
    }

    @Override
    public void cancelAllRequest() {
        // Delegates to the data source's inherited clearRequests, which covers every request
        // started through this presenter.
        dataSource.clearRequests();
    }

    @Override
    public void error() {

    }

    @Override
    public void complete() {

    }

    @Override
    public void onRedemptionError() {
        view.onRedemptionError();
    }

    @Override
    public void onQrError() {
        view.onQrError();
    }

    /**
     * Takes token before sign, unlike loadPayOrder, and swaps them into the data source's sign,
     * token order; callers must pass them as token then sign here.
     */
    public void loadOfficialPayUrl(int payType, String token, String sign) {
        dataSource.fetchOfficialPayUrl(payType, sign, token,this);
    }

    public void loadPayOrder(int payType, String sign, String token, RequestOrderBody body) {
        dataSource.fetchPayOrder(payType, sign, token, body, this);
    }

    /**
     * Sends no result to the view, because the data source's cancelOrder takes no callback.
     */
    public void cancelOrder(String sign, String token, OrderIdEntity orderId) {
        dataSource.cancelOrder(sign, token, orderId);
    }

    public void loadRedemptionCode() {
        dataSource.fetchRedemptionCode(this);
    }

    @Override
    public void onSaleCardReceived(SaleCard saleCard) {
        view.onSaleCardReceived(saleCard);
    }

    @Override
    public void onOrderReceived(OrderEntity order) {
        view.onOrderReceived(order);
    }

    @Override
    public void onQrOrderReceived(QrOrderEntity qrOrderEntity) {
        view.onQrOrderReceived(qrOrderEntity);
    }

}
