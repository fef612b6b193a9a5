/*
 * Displays the loaded short link, which may be null on failure.
 */
package com.zalnenia.client.tv.activity.game.c;

import com.zalnenia.library.bean.growthtree.ShortUrlEntity;

/**
 * 短链接展示页面
 */

public interface ShortUrlView {


	void showShortUrl(ShortUrlEntity shortUrl);
}
