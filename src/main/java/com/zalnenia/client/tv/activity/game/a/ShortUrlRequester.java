/*
 * Fetches a share short link for an image URL through the shared Retrofit client and passes the
 * result to a ShortUrlCallback. Each subscription is kept in the inherited disposables so it can
 * be cancelled with the model's other requests.
 */
package com.zalnenia.client.tv.activity.game.a;

import com.zalnenia.client.tv.common.BaseModel;
import com.zalnenia.library.bean.growthtree.ShortUrlEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;

import io.reactivex.disposables.Disposable;

/**
 * 短链接模块
 */

public class ShortUrlRequester extends BaseModel implements ShortUrlContract {

    /**
     * 获取分享的短链接
     */
    public void requestShortUrl(String imgUrl, final ShortUrlCallback callback) {
        RetrofitManager.getInstance().getShortUrl(imgUrl, new ZalneniaObserver<ShortUrlEntity>() {
            @Override
            public void onNext(ShortUrlEntity value) {
                callback.onShortUrlLoaded(value);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Storing the subscription lets clearRequests on this model dispose it while the
                // request is still running.
                ShortUrlRequester.this.disposables.add(d);
            }

            @Override
            public void onError(Throwable e) {
                // A failure is reported as a null entity, so callbacks must handle null.
                callback.onShortUrlLoaded(null);
            }
        });
    }
}
