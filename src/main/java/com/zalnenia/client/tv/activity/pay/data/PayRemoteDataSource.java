/*
 * Starts the pay screen's network calls through the shared RetrofitManager instance, each with its
 * own ZalneniaObserver that passes results back to a PayCallback. Every observer calls the
 * superclass handler first and then forwards, so the base observer's handling always runs before
 * the callback sees anything. Each subscription is added to the inherited disposables collection
 * as soon as it starts; PayPresenter.cancelAllRequest reaches this object through clearRequests.
 * Failures are routed by kind: sale card and order errors go to error(), QR errors to onQrError()
 * and redemption errors to onRedemptionError(), while cancelOrder reports nothing back.
 */
package com.zalnenia.client.tv.activity.pay.data;

import com.zalnenia.client.tv.activity.pay.presenter.PayCallback;
import com.zalnenia.client.tv.common.BaseModel;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.pay.OrderEntity;
import com.zalnenia.library.bean.pay.OrderIdEntity;
import com.zalnenia.library.bean.pay.QrOrderEntity;
import com.zalnenia.library.bean.pay.RedemptionCodeEntity;
import com.zalnenia.library.bean.pay.RequestOrderBody;
import com.zalnenia.library.bean.pay.SaleCard;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;

import io.reactivex.disposables.Disposable;

public class PayRemoteDataSource extends BaseModel implements PayDataSource {
    public PayRemoteDataSource() {
    }

    /**
     * Fetches one sale card by id; the card goes to onSaleCardReceived and any failure to the
     * generic callback.error().
     */
    public void fetchSaleCard(String saleCardId, PayCallback callback) {
        RetrofitManager.getInstance().getSaleCard(saleCardId, new ZalneniaObserver<SaleCard>() {
            @Override
            public void onNext(SaleCard saleCard) {
                super.onNext(saleCard);
                callback.onSaleCardReceived(saleCard);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.error();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // The Disposable is registered on subscribe, before any result arrives, so a
                // request still in flight is already held in the shared disposables collection.
                disposables.add(d);
            }
        });
    }

    /**
     * Requests a pay order for the given pay type, passing sign and token in that order with the
     * request body; the order goes to onOrderReceived and a failure to callback.error().
     */
    public void fetchPayOrder(int payType, String sign, String token, RequestOrderBody body, PayCallback callback) {
        RetrofitManager.getInstance().getPayOrder(payType, sign, token, body, new ZalneniaObserver<OrderEntity>() {
            @Override
            public void onNext(OrderEntity orderEntity) {
                super.onNext(orderEntity);
                callback.onOrderReceived(orderEntity);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.error();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        });
    }

    /**
     * Takes no callback, so neither the returned MsgInfo nor a failure reaches the caller; only
     * the base observer's handlers see them.
     */
    public void cancelOrder(String sign, String token, OrderIdEntity orderId) {
        RetrofitManager.getInstance().orderCancel(sign, token, orderId, new ZalneniaObserver<MsgInfo>() {
            @Override
            public void onNext(MsgInfo msgInfo) {
                super.onNext(msgInfo);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        });
    }

    /**
     * Expects sign before token; the result goes to onQrOrderReceived.
     */
    public void fetchOfficialPayUrl(int payType, String sign, String token, PayCallback callback) {
        RetrofitManager.getInstance().getOfficialPayUrl(payType, sign, token, new ZalneniaObserver<QrOrderEntity>() {
            @Override
            public void onNext(QrOrderEntity qrOrderEntity) {
                super.onNext(qrOrderEntity);
                callback.onQrOrderReceived(qrOrderEntity);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // QR failures use onQrError rather than error(), so the view can tell a failed QR
                // request apart from other failures.
                callback.onQrError();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        });
    }

    /**
     * Needs no sign, token or id; the code goes to onRedemptionCodeReceived.
     */
    public void fetchRedemptionCode(PayCallback callback) {
        RetrofitManager.getInstance().getRedemptionCode(new ZalneniaObserver<RedemptionCodeEntity>() {
            @Override
            public void onNext(RedemptionCodeEntity redemptionCodeEntity) {
                super.onNext(redemptionCodeEntity);
                callback.onRedemptionCodeReceived(redemptionCodeEntity);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Redemption failures get their own callback, onRedemptionError, not the generic
                // error().
                callback.onRedemptionError();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        });
    }

}
