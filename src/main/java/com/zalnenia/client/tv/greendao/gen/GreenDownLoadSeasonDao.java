/*
 * Maps GreenDownLoadSeason objects to rows of the GREEN_DOWN_LOAD_SEASON SQLite table for
 * greenDAO's AbstractDao, which calls these methods to insert, update, load and key entities. On
 * the write side, bindValues copies the entity's fields into statement parameters 1 to 8. On the
 * read side, readEntity fills an entity from cursor columns offset+0 to offset+7. The Properties
 * ordinals, the CREATE TABLE column order, the bind indexes and the cursor offsets must therefore
 * stay in step. After an insert, the SQLite row id flows back through updateKeyAfterInsert into
 * the entity's id, which getKey and hasKey then report.
 */
package com.zalnenia.client.tv.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalnenia.client.tv.entity.GreenDownLoadSeason;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GREEN_DOWN_LOAD_SEASON".
*/
public class GreenDownLoadSeasonDao extends AbstractDao<GreenDownLoadSeason, Long> {

    /**
     * Kept equal to the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "GREEN_DOWN_LOAD_SEASON";

    /**
     * Properties of entity GreenDownLoadSeason.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key (the true flag) and maps to column _id. Each ordinal is also the
         * column position, so SEASON_NAME at ordinal 3 is bound at parameter 4 and read at
         * offset+3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IpId = new Property(1, int.class, "ipId", false, "IP_ID");
        public final static Property SeasonId = new Property(2, int.class, "seasonId", false, "SEASON_ID");
        public final static Property SeasonName = new Property(3, String.class, "seasonName", false, "SEASON_NAME");
        public final static Property SeasonCoverUrl = new Property(4, String.class, "seasonCoverUrl", false, "SEASON_COVER_URL");
        /**
         * The int properties map to NOT NULL INTEGER columns, which is why readEntity reads them
         * with getInt and no null check.
         */
        public final static Property MProgress = new Property(5, int.class, "mProgress", false, "M_PROGRESS");
        public final static Property MStatus = new Property(6, int.class, "mStatus", false, "M_STATUS");
        public final static Property MSavePath = new Property(7, String.class, "mSavePath", false, "M_SAVE_PATH");
    }


    public GreenDownLoadSeasonDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning DaoSession to the base class together with the table config.
     */
    public GreenDownLoadSeasonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "GREEN_DOWN_LOAD_SEASON"
        // (...), so repeated calls do nothing. With false, a second call fails because the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id keeps SQLite from reusing a row id, even after the highest row is
        // deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"GREEN_DOWN_LOAD_SEASON\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IP_ID\" INTEGER NOT NULL ," + // 1: ipId
                "\"SEASON_ID\" INTEGER NOT NULL ," + // 2: seasonId
                "\"SEASON_NAME\" TEXT," + // 3: seasonName
                "\"SEASON_COVER_URL\" TEXT," + // 4: seasonCoverUrl
                "\"M_PROGRESS\" INTEGER NOT NULL ," + // 5: mProgress
                "\"M_STATUS\" INTEGER NOT NULL ," + // 6: mStatus
                "\"M_SAVE_PATH\" TEXT);"); // 7: mSavePath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error. With true
        // it does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GREEN_DOWN_LOAD_SEASON\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GreenDownLoadSeason entity) {
        // The statement can be reused across entities, so the bindings are cleared first. Any
        // parameter skipped below then stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, and on insert SQLite then assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive getters cannot return null, so parameters 2, 3, 6 and 7 are always bound,
        // which satisfies the NOT NULL columns.
        stmt.bindLong(2, entity.getIpId());
        stmt.bindLong(3, entity.getSeasonId());
 
        String seasonName = entity.getSeasonName();
        // A null string is skipped so the column is stored as NULL. Parameter 4 is SEASON_NAME,
        // one more than its ordinal 3.
        if (seasonName != null) {
            stmt.bindString(4, seasonName);
        }
 
        String seasonCoverUrl = entity.getSeasonCoverUrl();
        if (seasonCoverUrl != null) {
            stmt.bindString(5, seasonCoverUrl);
        }
        stmt.bindLong(6, entity.getMProgress());
        stmt.bindLong(7, entity.getMStatus());
 
        String mSavePath = entity.getMSavePath();
        if (mSavePath != null) {
            stmt.bindString(8, mSavePath);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GreenDownLoadSeason entity) {
        // Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement.
        // Change the two together, or rows written through each path will differ.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getIpId());
        stmt.bindLong(3, entity.getSeasonId());
 
        String seasonName = entity.getSeasonName();
        if (seasonName != null) {
            stmt.bindString(4, seasonName);
        }
 
        String seasonCoverUrl = entity.getSeasonCoverUrl();
        if (seasonCoverUrl != null) {
            stmt.bindString(5, seasonCoverUrl);
        }
        stmt.bindLong(6, entity.getMProgress());
        stmt.bindLong(7, entity.getMStatus());
 
        String mSavePath = entity.getMSavePath();
        if (mSavePath != null) {
            stmt.bindString(8, mSavePath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id comes back as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GreenDownLoadSeason readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor. With offset 0, SEASON_ID
        // comes from column 2; with offset 5 it would come from column 7.
        GreenDownLoadSeason entity = new GreenDownLoadSeason( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // ipId
            cursor.getInt(offset + 2), // seasonId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // seasonName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // seasonCoverUrl
            cursor.getInt(offset + 5), // mProgress
            cursor.getInt(offset + 6), // mStatus
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // mSavePath
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GreenDownLoadSeason entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same column layout as
        // the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIpId(cursor.getInt(offset + 1));
        entity.setSeasonId(cursor.getInt(offset + 2));
        entity.setSeasonName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSeasonCoverUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMProgress(cursor.getInt(offset + 5));
        entity.setMStatus(cursor.getInt(offset + 6));
        entity.setMSavePath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GreenDownLoadSeason entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so an entity inserted with a null id
        // now carries its key. The same value is returned to the base class.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GreenDownLoadSeason entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GreenDownLoadSeason entity) {
        // Unlike getKey this dereferences entity, so the argument must not be null. The result is
        // false for an entity whose id was never set or written back by an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports this entity type as updateable to AbstractDao, in line with updateKeyAfterInsert
        // writing keys into entities.
        return true;
    }
    
}
