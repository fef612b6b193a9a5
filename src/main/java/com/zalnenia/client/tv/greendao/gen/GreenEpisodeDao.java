/*
 * Persists GreenEpisode objects in the GREEN_EPISODE table through greenDAO's AbstractDao. The
 * base class calls bindValues to write an entity's five fields into statement parameters 1 to 5,
 * and readEntity to rebuild one from cursor columns offset+0 to offset+4. When a field is added or
 * reordered, the Properties ordinal, the createTable column order, the bind index (ordinal plus
 * one) and the cursor offset must all change together. The row id SQLite assigns on insert is
 * copied back into the entity by updateKeyAfterInsert.
 */
package com.zalnenia.client.tv.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalnenia.client.tv.entity.GreenEpisode;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GREEN_EPISODE".
*/
public class GreenEpisodeDao extends AbstractDao<GreenEpisode, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "GREEN_EPISODE";

    /**
     * Properties of entity GreenEpisode.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * COUNT is the only int field, and so the only NOT NULL column besides the key.
         */
        public final static Property Count = new Property(1, int.class, "count", false, "COUNT");
        public final static Property Token = new Property(2, String.class, "token", false, "TOKEN");
        public final static Property Date = new Property(3, String.class, "date", false, "DATE");
        public final static Property FormatDate = new Property(4, String.class, "formatDate", false, "FORMAT_DATE");
    }


    public GreenEpisodeDao(DaoConfig config) {
        super(config);
    }
    
    public GreenEpisodeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The three string columns (TOKEN, DATE, FORMAT_DATE) accept NULL, and DATE is plain TEXT,
        // so SQL comparisons on it compare strings.
        db.execSQL("CREATE TABLE " + constraint + "\"GREEN_EPISODE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COUNT\" INTEGER NOT NULL ," + // 1: count
                "\"TOKEN\" TEXT," + // 2: token
                "\"DATE\" TEXT," + // 3: date
                "\"FORMAT_DATE\" TEXT);"); // 4: formatDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GREEN_EPISODE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GreenEpisode entity) {
        // Clearing first matters because skipped parameters must read as NULL rather than as
        // leftovers from an earlier entity bound to the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // count is a primitive, so parameter 2 is always bound.
        stmt.bindLong(2, entity.getCount());
 
        String token = entity.getToken();
        // A null token leaves parameter 3, and so the TOKEN column, NULL. DATE and FORMAT_DATE
        // below follow the same rule at parameters 4 and 5.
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
    protected final void bindValues(SQLiteStatement stmt, GreenEpisode entity) {
        // Mirror of the DatabaseStatement overload for Android's SQLiteStatement; the parameter
        // indexes must match it exactly.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCount());
 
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
        // Returns null for a NULL _id rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GreenEpisode readEntity(Cursor cursor, int offset) {
        // With offset 0, count comes from column 1 and formatDate from column 4. A nonzero offset
        // shifts every read by the same amount.
        GreenEpisode entity = new GreenEpisode( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // count
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // token
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // date
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // formatDate
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GreenEpisode entity, int offset) {
        // Refills an existing instance instead of allocating one. Every field is overwritten,
        // including id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCount(cursor.getInt(offset + 1));
        entity.setToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFormatDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GreenEpisode entity, long rowId) {
        // After this call the entity's id holds the new row id, so hasKey turns true for it.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GreenEpisode entity) {
        // Tolerates a null entity by returning null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GreenEpisode entity) {
        // Calls getId on the argument directly, so a null entity throws here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
