/*
 * Stores GreenLaunchLogEntity records in the GREEN_LAUNCH_LOG_ENTITY table through greenDAO's
 * AbstractDao. Besides the auto-incremented _id key, each of the 17 columns is nullable TEXT.
 * bindValues writes them into statement parameters 2 to 18, and readEntity reads them back from
 * cursor columns offset+1 to offset+17. A field's ordinal in Properties, its column position in
 * createTable, its bind index minus one and its cursor offset are the same number, and any change
 * to the column list must keep all four aligned. The row id SQLite assigns on insert is written
 * back into the entity by updateKeyAfterInsert and later reported by getKey and hasKey.
 */
package com.zalnenia.client.tv.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalnenia.client.tv.entity.GreenLaunchLogEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GREEN_LAUNCH_LOG_ENTITY".
*/
public class GreenLaunchLogEntityDao extends AbstractDao<GreenLaunchLogEntity, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "GREEN_LAUNCH_LOG_ENTITY";

    /**
     * Properties of entity GreenLaunchLogEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key and is the only Long property; each ordinal after it names a String
         * stored as TEXT.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1 is bound at parameter 2 and read at offset+1; every following property keeps
         * that plus-one relation to its bind index.
         */
        public final static Property Terminal_category = new Property(1, String.class, "terminal_category", false, "TERMINAL_CATEGORY");
        public final static Property Device_info = new Property(2, String.class, "device_info", false, "DEVICE_INFO");
        public final static Property Device_type = new Property(3, String.class, "device_type", false, "DEVICE_TYPE");
        public final static Property Os_version = new Property(4, String.class, "os_version", false, "OS_VERSION");
        public final static Property Channel_id = new Property(5, String.class, "channel_id", false, "CHANNEL_ID");
        /**
         * USER_ID is TEXT like every other column here, so queries must compare it against
         * strings.
         */
        public final static Property User_id = new Property(6, String.class, "user_id", false, "USER_ID");
        public final static Property User_phone = new Property(7, String.class, "user_phone", false, "USER_PHONE");
        public final static Property User_status = new Property(8, String.class, "user_status", false, "USER_STATUS");
        public final static Property App_version = new Property(9, String.class, "app_version", false, "APP_VERSION");
        /**
         * START_TIME is kept as TEXT, so ordering by it sorts the strings character by character
         * rather than by numeric or time value.
         */
        public final static Property Start_time = new Property(10, String.class, "start_time", false, "START_TIME");
        public final static Property Start_kind = new Property(11, String.class, "start_kind", false, "START_KIND");
        public final static Property Push_id = new Property(12, String.class, "push_id", false, "PUSH_ID");
        public final static Property Network_environment = new Property(13, String.class, "network_environment", false, "NETWORK_ENVIRONMENT");
        public final static Property Isp = new Property(14, String.class, "isp", false, "ISP");
        /**
         * TOTAL_MEMORY and FREE_MEMORY are strings too, so a SQL comparison between them compares
         * text: "9" sorts after "10".
         */
        public final static Property Total_memory = new Property(15, String.class, "total_memory", false, "TOTAL_MEMORY");
        public final static Property Free_memory = new Property(16, String.class, "free_memory", false, "FREE_MEMORY");
        /**
         * Ordinal 17 is the last column. Its bind index is 18, the highest parameter bindValues
         * sets.
         */
        public final static Property Environment = new Property(17, String.class, "environment", false, "ENVIRONMENT");
    }


    public GreenLaunchLogEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the owning DaoSession to the base class alongside the table config.
     */
    public GreenLaunchLogEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Choosing true yields CREATE TABLE IF NOT EXISTS, which can run on every start; false
        // makes a second run fail on the existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id carries a constraint. AUTOINCREMENT keeps SQLite from handing out a row id
        // again after rows are deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"GREEN_LAUNCH_LOG_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TERMINAL_CATEGORY\" TEXT," + // 1: terminal_category
                "\"DEVICE_INFO\" TEXT," + // 2: device_info
                "\"DEVICE_TYPE\" TEXT," + // 3: device_type
                "\"OS_VERSION\" TEXT," + // 4: os_version
                "\"CHANNEL_ID\" TEXT," + // 5: channel_id
                "\"USER_ID\" TEXT," + // 6: user_id
                "\"USER_PHONE\" TEXT," + // 7: user_phone
                "\"USER_STATUS\" TEXT," + // 8: user_status
                "\"APP_VERSION\" TEXT," + // 9: app_version
                "\"START_TIME\" TEXT," + // 10: start_time
                "\"START_KIND\" TEXT," + // 11: start_kind
                "\"PUSH_ID\" TEXT," + // 12: push_id
                "\"NETWORK_ENVIRONMENT\" TEXT," + // 13: network_environment
                "\"ISP\" TEXT," + // 14: isp
                "\"TOTAL_MEMORY\" TEXT," + // 15: total_memory
                "\"FREE_MEMORY\" TEXT," + // 16: free_memory
                "\"ENVIRONMENT\" TEXT);"); // 17: environment
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent is an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GREEN_LAUNCH_LOG_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GreenLaunchLogEntity entity) {
        // Clears values left from a previous bind of this statement, so each skipped column below
        // is written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, letting SQLite pick the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String terminal_category = entity.getTerminal_category();
        // A null string is skipped rather than bound, so the column stays NULL. The same holds for
        // each field down to environment.
        if (terminal_category != null) {
            stmt.bindString(2, terminal_category);
        }
 
        String device_info = entity.getDevice_info();
        if (device_info != null) {
            stmt.bindString(3, device_info);
        }
 
        String device_type = entity.getDevice_type();
        if (device_type != null) {
            stmt.bindString(4, device_type);
        }
 
        String os_version = entity.getOs_version();
        if (os_version != null) {
            stmt.bindString(5, os_version);
        }
 
        String channel_id = entity.getChannel_id();
        if (channel_id != null) {
            stmt.bindString(6, channel_id);
        }
 
        String user_id = entity.getUser_id();
        // USER_ID, ordinal 6, goes to parameter 7.
        if (user_id != null) {
            stmt.bindString(7, user_id);
        }
 
        String user_phone = entity.getUser_phone();
        if (user_phone != null) {
            stmt.bindString(8, user_phone);
        }
 
        String user_status = entity.getUser_status();
        if (user_status != null) {
            stmt.bindString(9, user_status);
        }
 
        String app_version = entity.getApp_version();
        if (app_version != null) {
            stmt.bindString(10, app_version);
        }
 
        String start_time = entity.getStart_time();
        // START_TIME, ordinal 10, goes to parameter 11.
        if (start_time != null) {
            stmt.bindString(11, start_time);
        }
 
        String start_kind = entity.getStart_kind();
        if (start_kind != null) {
            stmt.bindString(12, start_kind);
        }
 
        String push_id = entity.getPush_id();
        if (push_id != null) {
            stmt.bindString(13, push_id);
        }
 
        String network_environment = entity.getNetwork_environment();
        if (network_environment != null) {
            stmt.bindString(14, network_environment);
        }
 
        String isp = entity.getIsp();
        // ISP, ordinal 14, goes to parameter 15.
        if (isp != null) {
            stmt.bindString(15, isp);
        }
 
        String total_memory = entity.getTotal_memory();
        if (total_memory != null) {
            stmt.bindString(16, total_memory);
        }
 
        String free_memory = entity.getFree_memory();
        if (free_memory != null) {
            stmt.bindString(17, free_memory);
        }
 
        String environment = entity.getEnvironment();
        // ENVIRONMENT closes the list at parameter 18; adding a field means a new parameter 19
        // here and in the SQLiteStatement overload.
        if (environment != null) {
            stmt.bindString(18, environment);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GreenLaunchLogEntity entity) {
        // Same sequence for Android's SQLiteStatement; the indexes must stay identical to the
        // DatabaseStatement overload above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Mirrors parameter 1 above: a null id is left unbound so the database assigns it.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String terminal_category = entity.getTerminal_category();
        if (terminal_category != null) {
            stmt.bindString(2, terminal_category);
        }
 
        String device_info = entity.getDevice_info();
        if (device_info != null) {
            stmt.bindString(3, device_info);
        }
 
        String device_type = entity.getDevice_type();
        if (device_type != null) {
            stmt.bindString(4, device_type);
        }
 
        String os_version = entity.getOs_version();
        if (os_version != null) {
            stmt.bindString(5, os_version);
        }
 
        String channel_id = entity.getChannel_id();
        if (channel_id != null) {
            stmt.bindString(6, channel_id);
        }
 
        String user_id = entity.getUser_id();
        // Parameter 7 is USER_ID here as well.
        if (user_id != null) {
            stmt.bindString(7, user_id);
        }
 
        String user_phone = entity.getUser_phone();
        if (user_phone != null) {
            stmt.bindString(8, user_phone);
        }
 
        String user_status = entity.getUser_status();
        if (user_status != null) {
            stmt.bindString(9, user_status);
        }
 
        String app_version = entity.getApp_version();
        if (app_version != null) {
            stmt.bindString(10, app_version);
        }
 
        String start_time = entity.getStart_time();
        if (start_time != null) {
            stmt.bindString(11, start_time);
        }
 
        String start_kind = entity.getStart_kind();
        if (start_kind != null) {
            stmt.bindString(12, start_kind);
        }
 
        String push_id = entity.getPush_id();
        if (push_id != null) {
            stmt.bindString(13, push_id);
        }
 
        String network_environment = entity.getNetwork_environment();
        if (network_environment != null) {
            stmt.bindString(14, network_environment);
        }
 
        String isp = entity.getIsp();
        if (isp != null) {
            stmt.bindString(15, isp);
        }
 
        String total_memory = entity.getTotal_memory();
        if (total_memory != null) {
            stmt.bindString(16, total_memory);
        }
 
        String free_memory = entity.getFree_memory();
        if (free_memory != null) {
            stmt.bindString(17, free_memory);
        }
 
        String environment = entity.getEnvironment();
        // Parameter 18 is ENVIRONMENT, matching the other overload.
        if (environment != null) {
            stmt.bindString(18, environment);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at the start of this entity's columns; NULL becomes null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GreenLaunchLogEntity readEntity(Cursor cursor, int offset) {
        // Because every string column is nullable, each read checks isNull first. With offset 0,
        // DEVICE_TYPE comes from column 3 and ENVIRONMENT from column 17.
        GreenLaunchLogEntity entity = new GreenLaunchLogEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // terminal_category
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // device_info
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // device_type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // os_version
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // channel_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // user_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // user_phone
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // user_status
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // app_version
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // start_time
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // start_kind
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // push_id
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // network_environment
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // isp
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // total_memory
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // free_memory
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // environment
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GreenLaunchLogEntity entity, int offset) {
        // Refills an existing instance field by field with the same layout and null handling as
        // the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTerminal_category(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDevice_info(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDevice_type(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOs_version(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChannel_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUser_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUser_phone(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUser_status(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Column offset+9 is APP_VERSION.
        entity.setApp_version(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStart_time(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStart_kind(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPush_id(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setNetwork_environment(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIsp(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTotal_memory(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setFree_memory(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // Column offset+17, the last one read, is ENVIRONMENT.
        entity.setEnvironment(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GreenLaunchLogEntity entity, long rowId) {
        // Stores the row id assigned on insert in the entity and returns it as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GreenLaunchLogEntity entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GreenLaunchLogEntity entity) {
        // The argument must be non-null, since getId is called on it directly. The result is false
        // until an id is set or written back after insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports this entity type as updateable to AbstractDao, in line with keys being written
        // into entities after insert.
        return true;
    }
    
}
