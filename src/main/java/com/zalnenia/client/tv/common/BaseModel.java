/*
 * Base for models: on top of BaseStorage it cancels in-flight Rx requests through the inherited
 * disposables container, reads membership state from spUtils, and writes messages to the local
 * feedback log; clearRequests and saveLog only forward to cancelAllRequest and logMessage.
 */
package com.zalnenia.client.tv.common;

import com.zalnenia.library.utils.FeedBackUtil;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseModel extends BaseStorage {

    /**
     * The same container as disposables, under the name some models use.
     */
    protected final CompositeDisposable compositeDisposable = disposables;


    /**
     * 中断RxJava请求
     */
    public void cancelAllRequest() {
        // clear disposes every tracked subscription but leaves the container open, so later
        // requests can still be added to it.
        disposables.clear();
    }

    public void clearRequests() {
        cancelAllRequest();
    }

    public int getSvipType() {
        return spUtils.getSvipType();
    }

    /**
     * svipType 2 为超级会员
     */
    public boolean isNotSvip() {
        return getSvipType() != 2;
    }

    public boolean isVipActive() {
        return spUtils.getSvipState() == 1;
    }

    /**
     * 写入本地反馈日志
     */
    protected void logMessage(String message) {
        FeedBackUtil.getInstance(ZalneNiaApplication.instance).save(message);
    }

    protected void saveLog(String message) {
        logMessage(message);
    }
}
