/*
 * Stores GreenDownLoad records in the GREEN_DOWN_LOAD table, which has nineteen columns: an
 * autoincrement key, ten NOT NULL integer columns and eight nullable text columns. AbstractDao
 * uses bindValues to write an entity into a reused insert or update statement, and readEntity or
 * readKey to rebuild objects or keys from cursor rows. It uses updateKeyAfterInsert to store the
 * generated row id. Numeric columns are bound unconditionally and read without null checks; text
 * columns are bound only when non-null and read back as null when NULL. Property ordinal n is
 * cursor column offset+n and bind parameter n+1. Adding or reordering a column therefore means
 * changing Properties, createTable, both bindValues and both readEntity methods together.
 */
package com.zalnenia.client.tv.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalnenia.client.tv.entity.GreenDownLoad;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GREEN_DOWN_LOAD".
*/
public class GreenDownLoadDao extends AbstractDao<GreenDownLoad, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "GREEN_DOWN_LOAD";

    /**
     * Properties of entity GreenDownLoad.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column, stored as "_id". It is a Long so that an entity can exist without an id
         * before it is inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IpId = new Property(1, int.class, "ipId", false, "IP_ID");
        public final static Property SeasonId = new Property(2, int.class, "seasonId", false, "SEASON_ID");
        public final static Property Vid = new Property(3, String.class, "vid", false, "VID");
        public final static Property SeasonName = new Property(4, String.class, "seasonName", false, "SEASON_NAME");
        public final static Property SeasonCoverUrl = new Property(5, String.class, "seasonCoverUrl", false, "SEASON_COVER_URL");
        public final static Property EpisodeId = new Property(6, int.class, "episodeId", false, "EPISODE_ID");
        public final static Property EpisodeCoverUrl = new Property(7, String.class, "episodeCoverUrl", false, "EPISODE_COVER_URL");
        public final static Property EpisodeTitle = new Property(8, String.class, "episodeTitle", false, "EPISODE_TITLE");
        /**
         * Fields with an m prefix keep it in their column names, giving M_PROGRESS, M_STATUS and
         * M_SAVE_PATH.
         */
        public final static Property MProgress = new Property(9, int.class, "mProgress", false, "M_PROGRESS");
        public final static Property MStatus = new Property(10, int.class, "mStatus", false, "M_STATUS");
        public final static Property MSavePath = new Property(11, String.class, "mSavePath", false, "M_SAVE_PATH");
        public final static Property Sortby = new Property(12, int.class, "sortby", false, "SORTBY");
        /**
         * TITLES and CREDITS are the only long-typed properties; every other numeric one is int.
         * This is why the readers use getLong for exactly these two.
         */
        public final static Property Titles = new Property(13, long.class, "titles", false, "TITLES");
        public final static Property Credits = new Property(14, long.class, "credits", false, "CREDITS");
        public final static Property IpName = new Property(15, String.class, "ipName", false, "IP_NAME");
        public final static Property SeasonSortby = new Property(16, int.class, "seasonSortby", false, "SEASON_SORTBY");
        public final static Property PlayAuth = new Property(17, String.class, "playAuth", false, "PLAY_AUTH");
        /**
         * Last ordinal, 18; it maps to bind parameter 19 and cursor column offset+18.
         */
        public final static Property VideoType = new Property(18, int.class, "videoType", false, "VIDEO_TYPE");
    }


    public GreenDownLoadDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Besides the config, hands AbstractDao the DaoSession this DAO is part of.
     */
    public GreenDownLoadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true produces CREATE TABLE IF NOT EXISTS "GREEN_DOWN_LOAD" (...). False
        // produces a plain CREATE TABLE, which fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GREEN_DOWN_LOAD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IP_ID\" INTEGER NOT NULL ," + // 1: ipId
                "\"SEASON_ID\" INTEGER NOT NULL ," + // 2: seasonId
                "\"VID\" TEXT," + // 3: vid
                "\"SEASON_NAME\" TEXT," + // 4: seasonName
                "\"SEASON_COVER_URL\" TEXT," + // 5: seasonCoverUrl
                "\"EPISODE_ID\" INTEGER NOT NULL ," + // 6: episodeId
                "\"EPISODE_COVER_URL\" TEXT," + // 7: episodeCoverUrl
                "\"EPISODE_TITLE\" TEXT," + // 8: episodeTitle
                "\"M_PROGRESS\" INTEGER NOT NULL ," + // 9: mProgress
                "\"M_STATUS\" INTEGER NOT NULL ," + // 10: mStatus
                "\"M_SAVE_PATH\" TEXT," + // 11: mSavePath
                "\"SORTBY\" INTEGER NOT NULL ," + // 12: sortby
                "\"TITLES\" INTEGER NOT NULL ," + // 13: titles
                "\"CREDITS\" INTEGER NOT NULL ," + // 14: credits
                "\"IP_NAME\" TEXT," + // 15: ipName
                "\"SEASON_SORTBY\" INTEGER NOT NULL ," + // 16: seasonSortby
                "\"PLAY_AUTH\" TEXT," + // 17: playAuth
                "\"VIDEO_TYPE\" INTEGER NOT NULL );"); // 18: videoType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is not an error; otherwise DROP TABLE fails when the
        // table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GREEN_DOWN_LOAD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GreenDownLoad entity) {
        // The statement object is reused, so all parameters are reset to NULL first. Text fields
        // skipped below for being null then really store NULL instead of the prior row's text.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Unbound when null, letting SQLite generate the key for an insert;
            // updateKeyAfterInsert then copies it back.
            stmt.bindLong(1, id);
        }
        // Primitive fields are bound unconditionally, since their columns are NOT NULL; 0 is
        // stored as 0, not NULL. ipId is property 1, so parameter 2.
        stmt.bindLong(2, entity.getIpId());
        stmt.bindLong(3, entity.getSeasonId());
 
        String vid = entity.getVid();
        if (vid != null) {
            // vid is property 3, so parameter 4; each text field follows this n+1 rule.
            stmt.bindString(4, vid);
        }
 
        String seasonName = entity.getSeasonName();
        if (seasonName != null) {
            stmt.bindString(5, seasonName);
        }
 
        String seasonCoverUrl = entity.getSeasonCoverUrl();
        if (seasonCoverUrl != null) {
            stmt.bindString(6, seasonCoverUrl);
        }
        stmt.bindLong(7, entity.getEpisodeId());
 
        String episodeCoverUrl = entity.getEpisodeCoverUrl();
        if (episodeCoverUrl != null) {
            stmt.bindString(8, episodeCoverUrl);
        }
 
        String episodeTitle = entity.getEpisodeTitle();
        if (episodeTitle != null) {
            stmt.bindString(9, episodeTitle);
        }
        // Progress and status are properties 9 and 10, so parameters 10 and 11.
        stmt.bindLong(10, entity.getMProgress());
        stmt.bindLong(11, entity.getMStatus());
 
        String mSavePath = entity.getMSavePath();
        if (mSavePath != null) {
            stmt.bindString(12, mSavePath);
        }
        stmt.bindLong(13, entity.getSortby());
        // Properties declares TITLES and CREDITS as long; the int values elsewhere are widened to
        // long by bindLong.
        stmt.bindLong(14, entity.getTitles());
        stmt.bindLong(15, entity.getCredits());
 
        String ipName = entity.getIpName();
        if (ipName != null) {
            stmt.bindString(16, ipName);
        }
        stmt.bindLong(17, entity.getSeasonSortby());
 
        String playAuth = entity.getPlayAuth();
        if (playAuth != null) {
            stmt.bindString(18, playAuth);
        }
        // Parameter 19, the last of the nineteen placeholders, holds property 18.
        stmt.bindLong(19, entity.getVideoType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GreenDownLoad entity) {
        // Same binding for Android's SQLiteStatement; keep it identical to the DatabaseStatement
        // overload in index and order.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getIpId());
        stmt.bindLong(3, entity.getSeasonId());
 
        String vid = entity.getVid();
        if (vid != null) {
            stmt.bindString(4, vid);
        }
 
        String seasonName = entity.getSeasonName();
        if (seasonName != null) {
            stmt.bindString(5, seasonName);
        }
 
        String seasonCoverUrl = entity.getSeasonCoverUrl();
        if (seasonCoverUrl != null) {
            stmt.bindString(6, seasonCoverUrl);
        }
        stmt.bindLong(7, entity.getEpisodeId());
 
        String episodeCoverUrl = entity.getEpisodeCoverUrl();
        if (episodeCoverUrl != null) {
            stmt.bindString(8, episodeCoverUrl);
        }
 
        String episodeTitle = entity.getEpisodeTitle();
        if (episodeTitle != null) {
            stmt.bindString(9, episodeTitle);
        }
        stmt.bindLong(10, entity.getMProgress());
        stmt.bindLong(11, entity.getMStatus());
 
        String mSavePath = entity.getMSavePath();
        if (mSavePath != null) {
            stmt.bindString(12, mSavePath);
        }
        stmt.bindLong(13, entity.getSortby());
        stmt.bindLong(14, entity.getTitles());
        stmt.bindLong(15, entity.getCredits());
 
        String ipName = entity.getIpName();
        if (ipName != null) {
            stmt.bindString(16, ipName);
        }
        stmt.bindLong(17, entity.getSeasonSortby());
 
        String playAuth = entity.getPlayAuth();
        if (playAuth != null) {
            stmt.bindString(18, playAuth);
        }
        stmt.bindLong(19, entity.getVideoType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so the key sits at offset+0 even
        // when other columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GreenDownLoad readEntity(Cursor cursor, int offset) {
        // Builds a new entity from nineteen consecutive columns starting at offset, passed in the
        // constructor's parameter order. Text columns become null when NULL, while numeric ones
        // are read directly because the schema keeps them NOT NULL. TITLES and CREDITS use getLong
        // and the other numbers use getInt.
        GreenDownLoad entity = new GreenDownLoad( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // ipId
            cursor.getInt(offset + 2), // seasonId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // vid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // seasonName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // seasonCoverUrl
            cursor.getInt(offset + 6), // episodeId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // episodeCoverUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // episodeTitle
            cursor.getInt(offset + 9), // mProgress
            cursor.getInt(offset + 10), // mStatus
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // mSavePath
            cursor.getInt(offset + 12), // sortby
            cursor.getLong(offset + 13), // titles
            cursor.getLong(offset + 14), // credits
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // ipName
            cursor.getInt(offset + 16), // seasonSortby
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // playAuth
            cursor.getInt(offset + 18) // videoType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GreenDownLoad entity, int offset) {
        // Refreshes an existing object field by field with the same offsets as the constructor
        // path, so any change in column order must be mirrored here.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIpId(cursor.getInt(offset + 1));
        entity.setSeasonId(cursor.getInt(offset + 2));
        entity.setVid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSeasonName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSeasonCoverUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEpisodeId(cursor.getInt(offset + 6));
        entity.setEpisodeCoverUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEpisodeTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMProgress(cursor.getInt(offset + 9));
        entity.setMStatus(cursor.getInt(offset + 10));
        entity.setMSavePath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSortby(cursor.getInt(offset + 12));
        // The two long columns are read with getLong, so values beyond the int range are kept
        // whole.
        entity.setTitles(cursor.getLong(offset + 13));
        entity.setCredits(cursor.getLong(offset + 14));
        entity.setIpName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSeasonSortby(cursor.getInt(offset + 16));
        entity.setPlayAuth(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setVideoType(cursor.getInt(offset + 18));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GreenDownLoad entity, long rowId) {
        // Stores the id SQLite assigned to the new row; after this, hasKey is true and updates
        // target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GreenDownLoad entity) {
        if(entity != null) {
            // A null entity yields a null key instead of an exception.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GreenDownLoad entity) {
        // Needs a non-null entity, unlike getKey. A null id means there is no key to address a row
        // by.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets AbstractDao change entities in place, as the three-argument readEntity and
        // updateKeyAfterInsert do.
        return true;
    }
    
}
