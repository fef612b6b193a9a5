/*
 * Appends the normal-priority events fetched for a merge onto the high-priority list given at
 * construction and emits that same list, so high-priority events come first.
 */
package app.stats;

import com.fenrerex.selnolia.persistence.base.Event;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import java.util.List;

import app.selnolia.StatsLog;

final class MergeFunction implements Function<List<Event>, Maybe<List<Event>>> {
    final List normalEvents;

    MergeFunction(List source) {
        normalEvents = source;
    }

    @Override
    public Maybe<List<Event>> apply(List<Event> events) {
        StatsLog.logInfo("merge events, normal events count: "
                + (events == null ? 0 : events.size()));
        if (events != null && !events.isEmpty()) {
            // Adds in place, so the list passed to the constructor is itself changed and emitted.
            normalEvents.addAll(events);
        }
        return Maybe.just(normalEvents);
    }
}
