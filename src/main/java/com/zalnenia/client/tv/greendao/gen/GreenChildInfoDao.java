/*
 * Persists GreenChildInfo objects in the GREEN_CHILD_INFO table: an autoincrement key, BIRTHDAY,
 * GENDER, NICK_NAME, AVATAR_URL and TOKEN. AbstractDao calls bindValues to write an entity into a
 * reused statement on insert or update. It calls readEntity or readKey to turn a cursor row into
 * an object or key, and updateKeyAfterInsert to copy the new row id into the entity. Gender is a
 * primitive int backed by a NOT NULL column, so it is bound and read without null checks, while
 * every String column may be NULL. Property ordinal n is cursor column offset+n and bind parameter
 * n+1 throughout.
 */
package com.zalnenia.client.tv.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalnenia.client.tv.entity.GreenChildInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GREEN_CHILD_INFO".
*/
public class GreenChildInfoDao extends AbstractDao<GreenChildInfo, Long> {

    /**
     * Must match the quoted table name in the CREATE and DROP statements.
     */
    public static final String TABLENAME = "GREEN_CHILD_INFO";

    /**
     * Properties of entity GreenChildInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Birthday = new Property(1, String.class, "birthday", false, "BIRTHDAY");
        /**
         * Declared as int.class rather than a wrapper, matching the NOT NULL GENDER column; a Java
         * int cannot hold null.
         */
        public final static Property Gender = new Property(2, int.class, "gender", false, "GENDER");
        public final static Property NickName = new Property(3, String.class, "nickName", false, "NICK_NAME");
        public final static Property AvatarUrl = new Property(4, String.class, "avatarUrl", false, "AVATAR_URL");
        public final static Property Token = new Property(5, String.class, "token", false, "TOKEN");
    }


    public GreenChildInfoDao(DaoConfig config) {
        super(config);
    }
    
    public GreenChildInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS "GREEN_CHILD_INFO" (...), which
        // leaves an existing table untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GREEN_CHILD_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BIRTHDAY\" TEXT," + // 1: birthday
                "\"GENDER\" INTEGER NOT NULL ," + // 2: gender
                "\"NICK_NAME\" TEXT," + // 3: nickName
                "\"AVATAR_URL\" TEXT," + // 4: avatarUrl
                "\"TOKEN\" TEXT);"); // 5: token
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists false yields DROP TABLE "GREEN_CHILD_INFO", which fails when the table is
        // absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GREEN_CHILD_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GreenChildInfo entity) {
        // Resets every parameter to NULL, so fields skipped below for being null don't keep the
        // previous entity's values in this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Left unbound when null, so SQLite assigns the key on insert.
            stmt.bindLong(1, id);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(2, birthday);
        }
        // Always bound, since the column is NOT NULL; a gender of 0 is written as 0, not NULL.
        // Property 2 becomes parameter 3.
        stmt.bindLong(3, entity.getGender());
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
 
        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(5, avatarUrl);
        }
 
        String token = entity.getToken();
        if (token != null) {
            // token is property 5, hence parameter 6, the last placeholder.
            stmt.bindString(6, token);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GreenChildInfo entity) {
        // Mirror of the DatabaseStatement overload for Android's SQLiteStatement; any column
        // change has to be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(2, birthday);
        }
        stmt.bindLong(3, entity.getGender());
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
 
        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(5, avatarUrl);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(6, token);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GreenChildInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which matches column order 0 to 5.
        // Positions are relative to offset, so the entity's columns can follow others in a joined
        // row. GENDER is read with getInt and no isNull check because the schema keeps it NOT
        // NULL.
        GreenChildInfo entity = new GreenChildInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // birthday
            cursor.getInt(offset + 2), // gender
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nickName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatarUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // token
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GreenChildInfo entity, int offset) {
        // Overwrites each field of an existing object from the row, using the same offsets as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBirthday(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGender(cursor.getInt(offset + 2));
        entity.setNickName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatarUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setToken(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GreenChildInfo entity, long rowId) {
        // Copies the SQLite row id into the entity, so the object now carries its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GreenChildInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GreenChildInfo entity) {
        // Requires a non-null entity, unlike getKey, which returns null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that entities of this type may be changed in place, as the
        // three-argument readEntity and updateKeyAfterInsert do.
        return true;
    }
    
}
