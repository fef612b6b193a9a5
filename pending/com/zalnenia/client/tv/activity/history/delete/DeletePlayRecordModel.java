/*
 * Sends a request to delete the play records for a list of episode ids through the shared
 * RetrofitManager, and reports the outcome to a DeleteCallback. Each MsgInfo the request emits
 * goes to onDeleteSuccess, and a failure goes to error. The subscription is added to the
 * disposables field inherited from BaseModel, so the model tracks it along with its other
 * requests.
 */
package com.zalnenia.client.tv.activity.history.delete;

import com.zalnenia.client.tv.common.BaseModel;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class DeletePlayRecordModel extends BaseModel implements RecordModel {

    public DeletePlayRecordModel() {
    }

    public void deleteRecords(String token, List<Integer> episodeIds, int type, final DeleteCallback callback) {
        RetrofitManager.getInstance().deletePlayRecord(token, episodeIds, type, new ZalneniaObserver<MsgInfo>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(MsgInfo data) {
                callback.onDeleteSuccess(data);
            }

            @Override
            public void onError(Throwable e) {
                callback.error();
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
