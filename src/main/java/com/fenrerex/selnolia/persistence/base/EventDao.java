/*
 * Declares the event store: batch insert and delete, plus two limited priority queries returned as
 * Single.
 */
package com.fenrerex.selnolia.persistence.base;

import io.reactivex.Single;

import java.util.List;

public interface EventDao {
    long[] insertEvents(Event... event);

    Single<List<Event>> getEventsByPriority(int priority, int limit);

    int deleteEvents(List<Event> events);

    Single<List<Event>> getEventsByPriorityOrdered(int priority, int limit);
}
