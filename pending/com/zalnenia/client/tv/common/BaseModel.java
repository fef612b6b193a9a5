package com.zalnenia.client.tv.common;

import com.zalnenia.library.utils.FeedBackUtil;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseModel {

    public CompositeDisposable disposables = new CompositeDisposable();


    /**
     * 中断RxJava请求
     */
    public void cancelAllRequest() {
        // clear() disposes the current subscriptions and leaves the container usable for new ones.
        disposables.clear();
    }

    /**
     * 写入本地反馈日志
     */
    protected void logMessage(String message) {
        FeedBackUtil.getInstance(ZalneNiaApplication.instance).save(message);
    }
}
