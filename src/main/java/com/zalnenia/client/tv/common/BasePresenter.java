/*
 * Subclasses add their request subscriptions to one shared CompositeDisposable.
 */
package com.zalnenia.client.tv.common;

import com.zalnenia.library.utils.FeedBackUtil;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 播放页等 Presenter 的基类：请求取消与本地日志
 */
public abstract class BasePresenter {

    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * 中断请求
     */
    public void cancelAllRequest() {
        // clear disposes the held subscriptions but leaves the container usable for later
        // requests.
        compositeDisposable.clear();
    }

    /**
     * 写入本地反馈日志
     */
    protected void saveLog(String message) {
        FeedBackUtil.getInstance(ZalneNiaApplication.instance).save(message);
    }
}
