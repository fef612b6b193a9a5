/*
 * Room deletion adapter that removes stats rows by matching each Event's id, the only value it
 * binds.
 */
package app.stats.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenrerex.selnolia.persistence.base.Event;

class DeleteAdapter extends EntityDeletionOrUpdateAdapter<Event> {
    DeleteAdapter(EventDaoImpl dao, RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `stats` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Event value) {
        bindEvent(stmt, value);
    }

    public void bindEvent(SupportSQLiteStatement stmt, Event value) {
        // A null id binds NULL, and `id = NULL` is never true in SQL, so such an event deletes no
        // row and adds 0 to the count.
        if (value.id == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindLong(1, value.id);
        }
    }
}
