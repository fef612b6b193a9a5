/*
 * Gate for normal-priority batches. It passes when the batch reaches the configured maximum size
 * or when the maximum interval has passed since the last successful upload.
 */
package app.stats;

import com.fenrerex.selnolia.persistence.base.Event;

import io.reactivex.functions.Predicate;

import java.util.List;

import app.selnolia.StatsLog;

final class UploadPredicate implements Predicate<List<Event>> {

    @Override
    public boolean test(List<Event> events) {
        boolean numLevel = events != null
                && events.size() >= SelnoLia.configure.getMaxUploadNun();

        // Example: with an interval of 600000 ms and the last upload 700000 ms ago, even a single
        // event passes.
        boolean timeLevel = (System.currentTimeMillis() - SelnoLia.lastUploadTime)
                >= SelnoLia.configure.getMaxUploadInterval();

        StatsLog.logInfo("match result: " + (numLevel || timeLevel)
                + ", num-level: " + numLevel
                + ", time-level: " + timeLevel);

        return numLevel || timeLevel;
    }
}
