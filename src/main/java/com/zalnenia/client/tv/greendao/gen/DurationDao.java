/*
 * Maps Duration objects to rows of the DURATION table: column 0 is a nullable Long primary key
 * _id, column 1 a NOT NULL integer duration, and columns 2 to 4 nullable text token, date and
 * formatDate. DaoMaster calls createTable and dropTable. The bindValues pair writes an entity into
 * an insert or update statement, and the readEntity pair and readKey read it back from a cursor at
 * a given column offset. updateKeyAfterInsert copies the new row id back into the entity. Property
 * ordinals, column order, bind indexes and cursor offsets must stay in step.
 */
package com.zalnenia.client.tv.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalnenia.client.tv.entity.Duration;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DurationDao extends AbstractDao<Duration, Long> {

    public static final String TABLENAME = "DURATION";

    /**
     * Properties of entity Duration.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * true marks _id as the primary key; each ordinal equals the cursor offset used in
         * readEntity and is one less than the bind index, e.g. Token has ordinal 2, is bound at
         * index 3 and read at offset+2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Duration = new Property(1, long.class, "duration", false, "DURATION");
        public final static Property Token = new Property(2, String.class, "token", false, "TOKEN");
        public final static Property Date = new Property(3, String.class, "date", false, "DATE");
        public final static Property FormatDate = new Property(4, String.class, "formatDate", false, "FORMAT_DATE");
    }


    public DurationDao(DaoConfig config) {
        super(config);
    }
    
    public DurationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column is SQLite's rowid, so inserting with _id left unbound
        // makes SQLite generate the id.
        db.execSQL("CREATE TABLE " + constraint + "\"DURATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DURATION\" INTEGER NOT NULL ," + // 1: duration
                "\"TOKEN\" TEXT," + // 2: token
                "\"DATE\" TEXT," + // 3: date
                "\"FORMAT_DATE\" TEXT);"); // 4: formatDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DURATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Duration entity) {
        // Clears first because greenDAO reuses the statement for many entities; without it a null
        // token would keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, i.e. NULL, so SQLite assigns the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive long, bound every time, matching the NOT NULL column.
        stmt.bindLong(2, entity.getDuration());
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }
 
        String formatDate = entity.getFormatDate();
        if (formatDate != null) {
            stmt.bindString(5, formatDate);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Duration entity) {
        // Same bindings as the overload above but on the platform SQLiteStatement; both overloads
        // must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDuration());
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }
 
        String formatDate = entity.getFormatDate();
        if (formatDate != null) {
            stmt.bindString(5, formatDate);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so they need not begin at
        // position 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Duration readEntity(Cursor cursor, int offset) {
        // Column 1 is read without an isNull check because the schema forbids NULL there; a NULL
        // would come back as 0.
        Duration entity = new Duration( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // duration
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // token
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // date
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // formatDate
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Duration entity, int offset) {
        // Refills an existing instance in place, as refresh does when it reloads an entity already
        // in memory.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDuration(cursor.getLong(offset + 1));
        entity.setToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFormatDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Duration entity, long rowId) {
        // rowId is the id SQLite returned for the insert; since _id is the rowid, it is the stored
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Duration entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Duration entity) {
        // entity must not be null here; unlike getKey there is no null guard.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to issue UPDATE statements for Duration rows.
        return true;
    }
    
}
