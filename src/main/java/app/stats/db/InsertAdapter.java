/*
 * Room insertion adapter that writes one Event per execution into the six stats columns.
 */
package app.stats.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenrerex.selnolia.persistence.base.Event;

class InsertAdapter extends EntityInsertionAdapter<Event> {
    InsertAdapter(EventDaoImpl dao, RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // OR REPLACE turns a uniqueness conflict into a replacement of the existing row instead of
        // a failed insert.
        return "INSERT OR REPLACE INTO `stats`(`id`,`category`,`event`,`extra`,`ts`,`priority`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Event value) {
        bindEvent(stmt, value);
    }

    /**
     * Positions 1 to 6 must follow the column order in createQuery. Each null field is bound as
     * SQL NULL explicitly, because bindLong takes a primitive and unboxing a null Long would
     * throw.
     */
    public void bindEvent(SupportSQLiteStatement stmt, Event value) {
        if (value.id == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindLong(1, value.id);
        }
        if (value.category == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.category);
        }
        if (value.event == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.event);
        }
        if (value.extra == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.extra);
        }
        if (value.timestamp == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindLong(5, value.timestamp);
        }
        if (value.priority == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindLong(6, value.priority);
        }
    }
}
