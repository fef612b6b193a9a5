/*
 * Runs the bound priority query on the DAO's database and maps every cursor row into a new Event,
 * giving the list emitted by getEventsByPriority's Single. Column indexes are looked up by name
 * once before the loop. The cursor is closed whatever happens. The prepared statement goes back to
 * Room's pool only when this object is finalized.
 */
package app.stats.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import com.fenrerex.selnolia.persistence.base.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class PriorityEventsCallable implements Callable<List<Event>> {
    final EventDaoImpl dao;

    final RoomSQLiteQuery statement;

    PriorityEventsCallable(EventDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public List<Event> call() {
        // Runs on whichever thread subscribes to the Single. Each subscription reruns the same
        // bound statement.
        final Cursor cursor = dao.database.query(statement);
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing, before
            // any row is read.
            final int cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int cursorIndexOfCategory = cursor.getColumnIndexOrThrow("category");
            final int cursorIndexOfEvent = cursor.getColumnIndexOrThrow("event");
            final int cursorIndexOfExtra = cursor.getColumnIndexOrThrow("extra");
            final int cursorIndexOfTs = cursor.getColumnIndexOrThrow("ts");
            final int cursorIndexOfPriority = cursor.getColumnIndexOrThrow("priority");
            // Presized to the row count; zero rows yield an empty list rather than an error.
            final List<Event> result = new ArrayList<Event>(cursor.getCount());
            while (cursor.moveToNext()) {
                final Event item;
                item = new Event();
                final Long tmpId;
                // Numeric columns are tested with isNull first because getLong and getInt return
                // primitives and cannot carry NULL.
                if (cursor.isNull(cursorIndexOfId)) {
                    tmpId = null;
                } else {
                    tmpId = cursor.getLong(cursorIndexOfId);
                }
                item.id = tmpId;
                item.category = cursor.getString(cursorIndexOfCategory);
                item.event = cursor.getString(cursorIndexOfEvent);
                item.extra = cursor.getString(cursorIndexOfExtra);
                final Long tmpTs;
                if (cursor.isNull(cursorIndexOfTs)) {
                    tmpTs = null;
                } else {
                    tmpTs = cursor.getLong(cursorIndexOfTs);
                }
                item.timestamp = tmpTs;
                final Integer tmpPriority;
                if (cursor.isNull(cursorIndexOfPriority)) {
                    tmpPriority = null;
                } else {
                    tmpPriority = cursor.getInt(cursorIndexOfPriority);
                }
                item.priority = tmpPriority;
                result.add(item);
            }
            return result;
        } finally {
            // Closing in finally frees the cursor even when mapping a row throws.
            cursor.close();
        }
    }

    /**
     * Releasing here keeps the statement usable for repeated subscriptions, but holds it until
     * garbage collection.
     */
    protected void finalize() {
        statement.release();
    }
}
