/*
 * Connects a ShortUrlView to a ShortUrlRequester that it creates itself. loadShortUrl starts the
 * request with this presenter as the callback, and each loaded entity, or null on failure, goes
 * straight to the view.
 */
package com.zalnenia.client.tv.activity.game.b;

import com.zalnenia.client.tv.activity.game.a.ShortUrlCallback;
import com.zalnenia.client.tv.activity.game.a.ShortUrlRequester;
import com.zalnenia.client.tv.activity.game.c.ShortUrlView;
import com.zalnenia.library.bean.growthtree.ShortUrlEntity;

/**
 * 短链接逻辑中间处理类
 */

public class ShortUrlPresenter implements ShortUrlCallback {

    private ShortUrlRequester requester;
    private ShortUrlView view;

    public ShortUrlPresenter(ShortUrlView view) {
        this.view = view;
        requester = new ShortUrlRequester();
    }

    /**
     * 获取成长树分享短链接
     *
     * @param imgUrl 图片链接
     */
    public void loadShortUrl(String imgUrl) {
        requester.requestShortUrl(imgUrl, this);
    }

    @Override
    public void cancelAllRequest() {
        // Forwards cancellation to the requester, which collects each request's subscription when
        // it subscribes.
        requester.clearRequests();
    }

    @Override
    public void complete() {

    }

    @Override
    public void error() {

    }

    @Override
    public void onShortUrlLoaded(ShortUrlEntity shortUrl) {
        view.showShortUrl(shortUrl);
    }
}
