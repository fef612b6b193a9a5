package com.zalnenia.client.tv.activity.game.a;

/**
 * 短链接请求协议
 */

public interface ShortUrlContract {
}
