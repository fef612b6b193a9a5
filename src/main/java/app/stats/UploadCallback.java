/*
 * Network callback for one upload batch. On a non-null result it deletes the uploaded events from
 * the database and stores the upload time in memory and in persistent storage for the time
 * threshold. It then empties the batch list. A failure leaves the events stored so a later upload
 * includes them again.
 */
package app.stats;

import com.fenrerex.selnolia.model.Result;

import java.util.List;

import app.selnolia.StatsHelper;
import app.selnolia.StatsLog;
import app.network.ResultCallback;

final class UploadCallback extends ResultCallback<Result> {
    final List events;

    UploadCallback(List eventList) {
        events = eventList;
    }

    @Override
    protected void onSuccess(Result result) {
        if (result != null) {
            try {
                StatsLog.logInfo("upload success, then delete the local data");
                StatsDatabase.getInstance().getEventDao().delete(events);
                SelnoLia.lastUploadTime = System.currentTimeMillis();
                StatsHelper.saveTime(SelnoLia.appContext, "last_upload_time", SelnoLia.lastUploadTime);
                SelnoLia.commonParams.remove("event");
                events.clear();
            } catch (Exception exception) {
                SelnoLia.onDatabaseException(exception);
                exception.printStackTrace();
            }
        }
    }

    @Override
    protected void onFailure(int code, String msg) {
        StatsLog.logWarn("upload failed, code: " + code + ", msg: " + msg + ", try to upload on the next time.");
    }
}
