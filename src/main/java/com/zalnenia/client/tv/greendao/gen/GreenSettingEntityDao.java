/*
 * Maps GreenSettingEntity objects to rows of the GREEN_SETTING_ENTITY SQLite table through
 * greenDAO's AbstractDao, which calls these hooks. createTable and dropTable manage the schema.
 * bindValues turns an entity into positional insert parameters. readKey and readEntity turn a
 * cursor row back into a key or an entity, and updateKeyAfterInsert writes the new row id back
 * into the entity. One column order ties it all together: a Property's ordinal is its position in
 * CREATE TABLE, its cursor offset, and one less than its bind index. All three string columns may
 * be NULL and come back as null.
 */
package com.zalnenia.client.tv.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalnenia.client.tv.entity.GreenSettingEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GREEN_SETTING_ENTITY".
*/
public class GreenSettingEntityDao extends AbstractDao<GreenSettingEntity, Long> {

    public static final String TABLENAME = "GREEN_SETTING_ENTITY";

    /**
     * Properties of entity GreenSettingEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id carries the primary-key flag (true) and maps to _id. For any property, bind
         * index = ordinal + 1 and cursor column = offset + ordinal. For example, Token is ordinal
         * 3, is bound at index 4 and is read at offset + 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SettingInfo = new Property(1, String.class, "settingInfo", false, "SETTING_INFO");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property Token = new Property(3, String.class, "token", false, "TOKEN");
    }


    public GreenSettingEntityDao(DaoConfig config) {
        super(config);
    }
    
    public GreenSettingEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite pick ids above any it has used before in this table, so the
        // id of a deleted row is not handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"GREEN_SETTING_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SETTING_INFO\" TEXT," + // 1: settingInfo
                "\"USER_ID\" TEXT," + // 2: userId
                "\"TOKEN\" TEXT);"); // 3: token
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GREEN_SETTING_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GreenSettingEntity entity) {
        // The compiled statement is reused from one insert to the next. Clearing it first makes
        // any field skipped below bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the row id, and
        // updateKeyAfterInsert copies it back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String settingInfo = entity.getSettingInfo();
        if (settingInfo != null) {
            stmt.bindString(2, settingInfo);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(4, token);
        }
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, but to Android's own statement type,
     * so any column change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GreenSettingEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String settingInfo = entity.getSettingInfo();
        if (settingInfo != null) {
            stmt.bindString(2, settingInfo);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(4, token);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. With offset 2, the id is
        // read from column 2.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GreenSettingEntity readEntity(Cursor cursor, int offset) {
        GreenSettingEntity entity = new GreenSettingEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // settingInfo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // token
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GreenSettingEntity entity, int offset) {
        // Every field is overwritten, including with null, so a column that is now NULL clears the
        // value the entity held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSettingInfo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setToken(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GreenSettingEntity entity, long rowId) {
        // rowId is the id SQLite reported for the inserted row. Storing it lets a later hasKey or
        // update find this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GreenSettingEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GreenSettingEntity entity) {
        // The entity must be non-null here, because it is dereferenced without the check that
        // getKey makes.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
