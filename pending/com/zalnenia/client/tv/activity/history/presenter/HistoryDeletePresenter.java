/*
 * Links the history delete view to DeletePlayRecordModel. deleteRecords passes the request to the
 * model with this presenter as its callback, and a successful result goes straight on to the view.
 * cancelAllRequest hands off to the model's clearRequests.
 */
package com.zalnenia.client.tv.activity.history.presenter;

import com.zalnenia.client.tv.activity.history.delete.DeleteCallback;
import com.zalnenia.client.tv.activity.history.delete.DeletePlayRecordModel;
import com.zalnenia.client.tv.activity.history.view.HistoryDeleteView;
import com.zalnenia.library.bean.MsgInfo;

import java.util.List;

public class HistoryDeletePresenter implements DeleteCallback {

    HistoryDeleteView view;
    DeletePlayRecordModel model;

    public HistoryDeletePresenter(HistoryDeleteView view) {
        this.view = view;
        model = new DeletePlayRecordModel();
    }

    public void deleteRecords(String token, List<Integer> episodeIds, int type) {
        // Only type 4 is changed: a call with type 4 is sent to the model as 7, and any other type
        // is sent unchanged.
        if (type == 4) {
            type = 7;
        }
        model.deleteRecords(token, episodeIds, type, this);
    }

    @Override
    public void onDeleteSuccess(MsgInfo info) {
        view.onDeleteSuccess(info);
    }

    @Override
    public void cancelAllRequest() {
        model.clearRequests();
    }

    @Override
    public void complete() {

    }

    @Override
    public void error() {

    }
}
