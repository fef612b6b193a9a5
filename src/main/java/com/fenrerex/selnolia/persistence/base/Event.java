/*
 * Holds one stats row as public boxed and string fields. The adapters and callables copy these
 * fields to and from columns of the same meaning.
 */
package com.fenrerex.selnolia.persistence.base;

public class Event {
    public Long id;

    public String category;

    public String event;

    public String extra;

    public Long timestamp;

    public Integer priority;

    public Event() {

   }

    /**
     * id is left null so the insert assigns one, and timestamp is set to the current wall-clock
     * time in milliseconds.
     */
    public Event(String category, String event, String extra, int priority) {
        this.category = category;
        this.event = event;
        this.extra = extra;
        this.priority = priority;
        timestamp = System.currentTimeMillis();
    }

    @Override public String toString() {
        return new StringBuffer()
                .append("id: ").append(id)
                .append(", category: ").append(category)
                .append(", event: ").append(event)
                .append(", extra: ").append(extra)
                .append(", ts: ").append(timestamp)
                .append(", prior: ").append(priority)
                .toString();
    }

    public @interface Marker {
    }
}
