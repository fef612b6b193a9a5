/*
 * Runnable queued on SelnoLia's executor that inserts one event into the stats database off the
 * caller's thread. An insert failure is logged and printed rather than thrown, so that event is
 * dropped.
 */
package app.stats;

import com.fenrerex.selnolia.persistence.base.Event;

import app.selnolia.StatsLog;

final class RecordEventTask implements Runnable {
    final Event event;

    RecordEventTask(Event toInserted) {
        this.event = toInserted;
    }

    @Override
    public void run() {
        try {
            StatsLog.logDebug("insert event num: " + StatsDatabase.getInstance().getEventDao().insert(event).length);
        } catch (Exception e) {
            StatsLog.logWarn("recordEvent insertEvent():" + e.getMessage());
            e.printStackTrace();
        }
    }
}
