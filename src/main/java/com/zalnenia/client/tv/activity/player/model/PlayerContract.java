package com.zalnenia.client.tv.activity.player.model;

/**
 * @Description: 网络请求model接口
 */
public interface PlayerContract {
}
