/*
 * Maps SearchKeywordEntity objects to the SEARCH_KEYWORD_ENTITY table through greenDAO's
 * AbstractDao, which calls these hooks to create the table, bind insert parameters, read rows back
 * and record generated ids. The columns are a long id, a nullable keyword string and an int type.
 * The type column is declared NOT NULL, so it is always bound and read without a null check. A
 * Property's ordinal is its column position and cursor offset, and its bind index is the ordinal
 * plus one.
 */
package com.zalnenia.client.tv.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalnenia.client.tv.entity.SearchKeywordEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SEARCH_KEYWORD_ENTITY".
*/
public class SearchKeywordEntityDao extends AbstractDao<SearchKeywordEntity, Long> {

    public static final String TABLENAME = "SEARCH_KEYWORD_ENTITY";

    /**
     * Properties of entity SearchKeywordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Keyword = new Property(1, String.class, "keyword", false, "KEYWORD");
        /**
         * Type is a primitive int, so it has no null state, and the table declares its column NOT
         * NULL.
         */
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
    }


    public SearchKeywordEntityDao(DaoConfig config) {
        super(config);
    }
    
    public SearchKeywordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted keyword row.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_KEYWORD_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEYWORD\" TEXT," + // 1: keyword
                "\"TYPE\" INTEGER NOT NULL );"); // 2: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_KEYWORD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchKeywordEntity entity) {
        // The statement is reused across inserts. Clearing it lets a null id or keyword bind as
        // NULL instead of the previous value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so SQLite generates the id, which
            // updateKeyAfterInsert copies into the entity.
            stmt.bindLong(1, id);
        }
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }
        // This is bound unconditionally at index 3, which satisfies the NOT NULL constraint on
        // TYPE.
        stmt.bindLong(3, entity.getType());
    }

    /**
     * This must mirror the DatabaseStatement overload exactly, so change both together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchKeywordEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }
        stmt.bindLong(3, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SearchKeywordEntity readEntity(Cursor cursor, int offset) {
        // The keyword can come back null. The type is read directly with getInt, since the column
        // cannot hold NULL.
        SearchKeywordEntity entity = new SearchKeywordEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // keyword
            cursor.getInt(offset + 2) // type
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SearchKeywordEntity entity, int offset) {
        // Every field is overwritten, so a NULL keyword column clears the keyword the entity held.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKeyword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SearchKeywordEntity entity, long rowId) {
        // rowId is the id SQLite gave the inserted row. It is stored so the entity can be updated
        // or deleted later.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SearchKeywordEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchKeywordEntity entity) {
        // The entity must be non-null, because this has no null check, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
