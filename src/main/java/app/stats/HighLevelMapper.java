/*
 * Second step of the upload stream: it takes the high-priority events just queried and picks the
 * batch to upload.
 */
package app.stats;

import com.fenrerex.selnolia.persistence.base.Event;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import java.util.List;

import app.selnolia.StatsLog;

final class HighLevelMapper implements Function<List<Event>, Maybe<List<Event>>> {

    @Override
    public Maybe<List<Event>> apply(List<Event> events) {
        // With no high-priority events, the batch is normal events, emitted only when the count or
        // time threshold in UploadPredicate is met.
        if (events == null || events.isEmpty()) {
            StatsLog.logInfo("since there is no high-level event, try to upload normal events when num-level matched or time-level matched.");
            return SelnoLia.queryNormalEvents();
        } else if (events.size() < SelnoLia.configure.getMaxUploadNun()) {
            StatsLog.logInfo("exist high-level events which is less than " + SelnoLia.configure.getMaxUploadNun());
            return SelnoLia.queryMergedEvents(events);
        }
        StatsLog.logInfo("exist high-level events which is more than " + SelnoLia.configure.getMaxUploadNun());
        return Maybe.just(events);
    }
}
