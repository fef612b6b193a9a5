package com.zalnenia.client.tv.common;

import com.zalnenia.library.utils.FeedBackUtil;

/**
 * 播放页等 Presenter 的基类：请求取消与本地日志
 */
public abstract class BasePresenter {

    /**
     * 中断请求；持有请求的子类覆盖它
     */
    public void cancelAllRequest() {
    }

    /**
     * 写入本地反馈日志
     */
    protected void saveLog(String message) {
        FeedBackUtil.getInstance(ZalneNiaApplication.instance).save(message);
    }
}
