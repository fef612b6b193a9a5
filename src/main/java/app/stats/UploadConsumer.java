/*
 * Final step of the upload stream: it logs the batch size and passes the batch to
 * SelnoLia.uploadEventList. That method slows the scheduler for an empty batch and posts the
 * events otherwise.
 */
package app.stats;

import com.fenrerex.selnolia.persistence.base.Event;

import io.reactivex.functions.Consumer;

import java.util.List;

import app.selnolia.StatsLog;

final class UploadConsumer implements Consumer<List<Event>> {
    @Override
    public void accept(List<Event> events) {
        StatsLog.logInfo("num of events to be upload: " + (events == null ? 0 : events.size()));
        SelnoLia.uploadEventList(events);
    }
}
