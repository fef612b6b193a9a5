package com.zalnenia.client.tv.widget;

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
}
