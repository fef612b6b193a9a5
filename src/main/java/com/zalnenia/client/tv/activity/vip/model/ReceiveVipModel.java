/*
 * Sends the VIP claim request for a page source and package id, and passes the outcome to a
 * ReceiveVipListener. A received entity goes to the listener's onVipReceived, and a failure goes
 * to its error(). Each subscription is added to the disposables inherited from BaseStorage, which
 * the presenter releases through clearDisposables.
 */
package com.zalnenia.client.tv.activity.vip.model;

import com.zalnenia.client.tv.activity.vip.presenter.ReceiveVipListener;
import com.zalnenia.client.tv.common.BaseStorage;
import com.zalnenia.library.bean.user.ReceiveVipEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;

import io.reactivex.disposables.Disposable;

public class ReceiveVipModel extends BaseStorage {

    public void requestReceiveVip(String pageSource, String packageId, final ReceiveVipListener listener) {
        RetrofitManager.getInstance().receiveVip(pageSource, packageId, new ZalneniaObserver<ReceiveVipEntity>() {
            @Override
            public void onNext(ReceiveVipEntity receive) {
                onVipReceived(receive);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Without this, clearDisposables would have no handle on this request.
                ReceiveVipModel.this.disposables.add(d);
            }

            // onNext routes through this helper, which runs the base observer's onNext before
            // notifying the listener.
            public void onVipReceived(ReceiveVipEntity receive) {
                super.onNext(receive);
                listener.onVipReceived(receive);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                listener.error();
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }
}
