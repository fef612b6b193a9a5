/*
 * Maps GreenChildEntity objects to rows of the GREEN_CHILD_ENTITY SQLite table, which has three
 * columns: an autoincrement key, CHD_ID and TOKEN, all nullable. greenDAO's AbstractDao drives the
 * work. createTable builds the table, bindValues writes an entity's fields into a reused insert or
 * update statement, readEntity and readKey turn cursor rows back into objects, and
 * updateKeyAfterInsert copies the row id SQLite assigned back into the entity. Column order is the
 * shared rule: Properties ordinal n is cursor column offset+n and statement parameter n+1, and
 * every method here must keep that order.
 */
package com.zalnenia.client.tv.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalnenia.client.tv.entity.GreenChildEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GREEN_CHILD_ENTITY".
*/
public class GreenChildEntityDao extends AbstractDao<GreenChildEntity, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "GREEN_CHILD_ENTITY";

    /**
     * Properties of entity GreenChildEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in "_id". The ordinals here fix the column order
         * used by the SQL, the binders and the readers.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChdId = new Property(1, String.class, "chdId", false, "CHD_ID");
        public final static Property Token = new Property(2, String.class, "token", false, "TOKEN");
    }


    public GreenChildEntityDao(DaoConfig config) {
        super(config);
    }
    
    public GreenChildEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true the statement becomes CREATE TABLE IF NOT EXISTS "GREEN_CHILD_ENTITY" (...),
        // so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GREEN_CHILD_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CHD_ID\" TEXT," + // 1: chdId
                "\"TOKEN\" TEXT);"); // 2: token
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GREEN_CHILD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GreenChildEntity entity) {
        // The statement is reused across rows, so all parameters are reset to NULL first. Fields
        // skipped below because they are null then stay NULL instead of carrying the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite generates the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String chdId = entity.getChdId();
        if (chdId != null) {
            // Bind positions are 1-based: chdId is property 1, so it is parameter 2.
            stmt.bindString(2, chdId);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GreenChildEntity entity) {
        // Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement; the
        // two must stay identical in index order.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String chdId = entity.getChdId();
        if (chdId != null) {
            stmt.bindString(2, chdId);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key is read at
        // offset, not at 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GreenChildEntity readEntity(Cursor cursor, int offset) {
        GreenChildEntity entity = new GreenChildEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // chdId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // token
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GreenChildEntity entity, int offset) {
        // Refreshes an existing object in place, using the same column order as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChdId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GreenChildEntity entity, long rowId) {
        // rowId is the id SQLite assigned to the new row; storing it makes hasKey true for later
        // updates and deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GreenChildEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GreenChildEntity entity) {
        // Unlike getKey, this needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
