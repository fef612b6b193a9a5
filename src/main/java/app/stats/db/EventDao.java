/*
 * Storage contract for stats events: batch insert returning row ids, priority-filtered reads
 * wrapped in Single, and batch delete returning a row count.
 */
package app.stats.db;

import com.fenrerex.selnolia.persistence.base.Event;

import io.reactivex.Single;

import java.util.List;

public interface EventDao {

    long[] insert(Event... events);

    Single<List<Event>> getEventsByPriority(int priority, int limit);

    Single<List<Event>> getEventsByPriorityOrdered(int priority, int limit);

    int delete(List<Event> events);
}
