package com.zalnenia.client.tv.activity.game.a;

import com.zalnenia.client.tv.widget.listener.onHttpErrorListener;
import com.zalnenia.library.bean.growthtree.ShortUrlEntity;

/**
 * 短链接请求回调
 */

public interface ShortUrlCallback extends onHttpErrorListener {
    /**
     * 返回分享短链接
     */
    void onShortUrlLoaded(ShortUrlEntity shortUrl);


}
