/*
 * Maps the rows of getEventsByPriorityOrdered's query into Event objects for its Single. Rows are
 * appended in cursor order, so the list keeps the query's ascending ts order. Column indexes are
 * found by name once. The cursor is closed in every case. The bound statement is released back to
 * Room's pool only on finalization.
 */
package app.stats.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import com.fenrerex.selnolia.persistence.base.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class PriorityEventsSortedCallable implements Callable<List<Event>> {
    final EventDaoImpl dao;

    final RoomSQLiteQuery statement;

    PriorityEventsSortedCallable(EventDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public List<Event> call() {
        // The query runs on the subscribing thread at subscription time, not when the Single is
        // created.
        final Cursor cursor = dao.database.query(statement);
        try {
            // A missing column makes getColumnIndexOrThrow throw IllegalArgumentException before
            // any row is mapped.
            final int cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int cursorIndexOfCategory = cursor.getColumnIndexOrThrow("category");
            final int cursorIndexOfEvent = cursor.getColumnIndexOrThrow("event");
            final int cursorIndexOfExtra = cursor.getColumnIndexOrThrow("extra");
            final int cursorIndexOfTs = cursor.getColumnIndexOrThrow("ts");
            final int cursorIndexOfPriority = cursor.getColumnIndexOrThrow("priority");
            // Sized by getCount; an empty table or no matching priority gives an empty list.
            final List<Event> result = new ArrayList<Event>(cursor.getCount());
            while (cursor.moveToNext()) {
                final Event item;
                item = new Event();
                final Long tmpId;
                // getLong and getInt return primitives, so the isNull check is what keeps a NULL
                // column as a null field.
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
            // The finally block closes the cursor even if building an Event throws.
            cursor.close();
        }
    }

    /**
     * The statement stays bound for every resubscription and is returned to the pool only once
     * this callable is collected.
     */
    protected void finalize() {
        statement.release();
    }
}
