/*
 * Sends a request to delete the listed play records of one type and passes each MsgInfo reply to
 * the caller's callback, keeping the subscription in the inherited disposables collection.
 */
package com.zalnenia.client.tv.activity.history.model;

import com.zalnenia.client.tv.common.BaseStorage;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 删除播放记录.
 */
public class DeleteRecordRequest extends BaseStorage {

    /**
     * 删除.
     */
    public void deleteRecords(String token, List<Integer> playIdList, final int type, final DeleteRecordCallback callback) {
        RetrofitManager.getInstance().deletePlayRecord(token, playIdList, type, new ZalneniaObserver<MsgInfo>() {
            @Override public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Stores the subscription alongside any others already held in the inherited
                // disposables collection.
                disposables.add(d);
            }

            @Override public void onNext(MsgInfo info) {
                // Each reply is forwarded through onDeleteResult to callback.onResult, so the
                // callback must be non-null when a reply arrives.
                onDeleteResult(info);
            }

            @Override public void onError(Throwable throwable) {
            }

            @Override public void onComplete() {
            }

            public void onDeleteResult(MsgInfo info) {
                callback.onResult(info);
            }
        });
    }
}
