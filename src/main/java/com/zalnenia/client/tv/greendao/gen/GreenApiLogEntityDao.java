/*
 * Maps GreenApiLogEntity to the GREEN_API_LOG_ENTITY SQLite table for greenDAO. Properties gives
 * each field a column index and name, and createTable and dropTable manage the schema. The two
 * bindValues methods write an entity into a prepared statement, and the two readEntity methods
 * rebuild one from a cursor. The key methods tie the autoincrement _id column to the entity's id.
 * One column order is shared by all of them: property ordinal n is cursor column offset + n and
 * statement parameter n + 1, so adding or moving a field means changing every method together.
 */
package com.zalnenia.client.tv.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalnenia.client.tv.entity.GreenApiLogEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GREEN_API_LOG_ENTITY".
*/
public class GreenApiLogEntityDao extends AbstractDao<GreenApiLogEntity, Long> {

    /**
     * Must match the quoted name that createTable and dropTable spell out again, because they do
     * not use this constant.
     */
    public static final String TABLENAME = "GREEN_API_LOG_ENTITY";

    /**
     * Properties of entity GreenApiLogEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag true marks id as the key; its column is named _id,
         * the name Android cursor-based adapters look for.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LogVersion = new Property(1, String.class, "logVersion", false, "LOG_VERSION");
        public final static Property Uuid = new Property(2, String.class, "uuid", false, "UUID");
        public final static Property Method = new Property(3, String.class, "method", false, "METHOD");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property Http_status = new Property(5, String.class, "http_status", false, "HTTP_STATUS");
        public final static Property Http_error = new Property(6, String.class, "http_error", false, "HTTP_ERROR");
        public final static Property Extra = new Property(7, String.class, "extra", false, "EXTRA");
        public final static Property Type = new Property(8, String.class, "type", false, "TYPE");
        public final static Property Http_result = new Property(9, String.class, "http_result", false, "HTTP_RESULT");
        public final static Property Start_time = new Property(10, String.class, "start_time", false, "START_TIME");
        /**
         * End_time is the only primitive property here, which is why its column is NOT NULL and
         * why it is bound and read without a null check.
         */
        public final static Property End_time = new Property(11, long.class, "end_time", false, "END_TIME");
        public final static Property Xfrom = new Property(12, String.class, "xfrom", false, "XFROM");
        public final static Property VersionName = new Property(13, String.class, "versionName", false, "VERSION_NAME");
        public final static Property Udid = new Property(14, String.class, "udid", false, "UDID");
        public final static Property UTag = new Property(15, String.class, "uTag", false, "U_TAG");
    }


    /**
     * Both constructors hand straight to AbstractDao; the second also passes the session the DAO
     * belongs to.
     */
    public GreenApiLogEntityDao(DaoConfig config) {
        super(config);
    }
    
    public GreenApiLogEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All text columns are nullable; only _id and END_TIME carry constraints. With
        // AUTOINCREMENT, SQLite never reuses an id, even after the row with the highest id is
        // deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"GREEN_API_LOG_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LOG_VERSION\" TEXT," + // 1: logVersion
                "\"UUID\" TEXT," + // 2: uuid
                "\"METHOD\" TEXT," + // 3: method
                "\"URL\" TEXT," + // 4: url
                "\"HTTP_STATUS\" TEXT," + // 5: http_status
                "\"HTTP_ERROR\" TEXT," + // 6: http_error
                "\"EXTRA\" TEXT," + // 7: extra
                "\"TYPE\" TEXT," + // 8: type
                "\"HTTP_RESULT\" TEXT," + // 9: http_result
                "\"START_TIME\" TEXT," + // 10: start_time
                "\"END_TIME\" INTEGER NOT NULL ," + // 11: end_time
                "\"XFROM\" TEXT," + // 12: xfrom
                "\"VERSION_NAME\" TEXT," + // 13: versionName
                "\"UDID\" TEXT," + // 14: udid
                "\"U_TAG\" TEXT);"); // 15: uTag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the drop throws when the table is absent; with true, it becomes a
        // no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GREEN_API_LOG_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GreenApiLogEntity entity) {
        // The statement is reused across entities, and a null field skips its bind. Without this
        // clear, such a column would keep the previous entity's value instead of being written as
        // NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, which is NULL, so on insert SQLite picks the next
        // autoincrement value. A non-null id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String logVersion = entity.getLogVersion();
        if (logVersion != null) {
            stmt.bindString(2, logVersion);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(3, uuid);
        }
 
        String method = entity.getMethod();
        if (method != null) {
            stmt.bindString(4, method);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        String http_status = entity.getHttp_status();
        if (http_status != null) {
            stmt.bindString(6, http_status);
        }
 
        String http_error = entity.getHttp_error();
        if (http_error != null) {
            stmt.bindString(7, http_error);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(8, extra);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }
 
        String http_result = entity.getHttp_result();
        if (http_result != null) {
            stmt.bindString(10, http_result);
        }
 
        String start_time = entity.getStart_time();
        if (start_time != null) {
            stmt.bindString(11, start_time);
        }
        // Always bound because end_time is a primitive long; an entity that never set it writes 0.
        stmt.bindLong(12, entity.getEnd_time());
 
        String xfrom = entity.getXfrom();
        if (xfrom != null) {
            stmt.bindString(13, xfrom);
        }
 
        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(14, versionName);
        }
 
        String udid = entity.getUdid();
        if (udid != null) {
            stmt.bindString(15, udid);
        }
 
        String uTag = entity.getUTag();
        if (uTag != null) {
            stmt.bindString(16, uTag);
        }
    }

    /**
     * Same bindings as the DatabaseStatement version, but for a raw Android SQLiteStatement; both
     * must bind the same parameters in the same order or inserts and updates would disagree.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GreenApiLogEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String logVersion = entity.getLogVersion();
        if (logVersion != null) {
            stmt.bindString(2, logVersion);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(3, uuid);
        }
 
        String method = entity.getMethod();
        if (method != null) {
            stmt.bindString(4, method);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        String http_status = entity.getHttp_status();
        if (http_status != null) {
            stmt.bindString(6, http_status);
        }
 
        String http_error = entity.getHttp_error();
        if (http_error != null) {
            stmt.bindString(7, http_error);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(8, extra);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }
 
        String http_result = entity.getHttp_result();
        if (http_result != null) {
            stmt.bindString(10, http_result);
        }
 
        String start_time = entity.getStart_time();
        if (start_time != null) {
            stmt.bindString(11, start_time);
        }
        stmt.bindLong(12, entity.getEnd_time());
 
        String xfrom = entity.getXfrom();
        if (xfrom != null) {
            stmt.bindString(13, xfrom);
        }
 
        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(14, versionName);
        }
 
        String udid = entity.getUdid();
        if (udid != null) {
            stmt.bindString(15, udid);
        }
 
        String uTag = entity.getUTag();
        if (uTag != null) {
            stmt.bindString(16, uTag);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column. offset is where this entity's columns start in the row, 0 for
        // a plain query and later for a joined one.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GreenApiLogEntity readEntity(Cursor cursor, int offset) {
        // Arguments must follow the constructor's parameter order exactly. The isNull test keeps a
        // NULL column as null, because Cursor.getLong returns 0 for NULL and would otherwise turn
        // a missing id into 0.
        GreenApiLogEntity entity = new GreenApiLogEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // logVersion
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uuid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // method
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // http_status
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // http_error
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // extra
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // type
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // http_result
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // start_time
            cursor.getLong(offset + 11), // end_time
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // xfrom
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // versionName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // udid
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // uTag
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GreenApiLogEntity entity, int offset) {
        // Overwrites every field of an existing object in place from the current cursor row, using
        // the same offsets as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLogVersion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMethod(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHttp_status(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHttp_error(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setExtra(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHttp_result(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStart_time(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // No isNull test is made; the NOT NULL column always holds a number, and getLong reads it
        // directly.
        entity.setEnd_time(cursor.getLong(offset + 11));
        entity.setXfrom(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setVersionName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUdid(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUTag(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GreenApiLogEntity entity, long rowId) {
        // After an insert, SQLite's new rowid becomes the entity's id, so later updates or deletes
        // of the same object reach the right row; for example, the first insert into an empty
        // table returns 1 and sets id to 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GreenApiLogEntity entity) {
        // A null entity gives a null key here rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GreenApiLogEntity entity) {
        // Unlike getKey, this calls a method on entity, so a null entity throws
        // NullPointerException. A false result means the object has no id yet, so it has not been
        // inserted or read from the table.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that rows can be written back from changed objects with
        // update, not only inserted and deleted.
        return true;
    }
    
}
