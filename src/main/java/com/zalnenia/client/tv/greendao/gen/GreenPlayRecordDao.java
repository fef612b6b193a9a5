/*
 * Maps GreenPlayRecord objects to rows of the GREEN_PLAY_RECORD SQLite table through greenDAO's
 * AbstractDao. Four things follow one fixed sequence of 23 columns: the Properties ordinals, the
 * column order in createTable, the 1-based bind indexes in both bindValues methods and the cursor
 * offsets in the read methods. Because of this, a row written by bindValues is read back field for
 * field by readEntity. The id is the row key; it may be null before insert, after which
 * updateKeyAfterInsert copies SQLite's row id into the entity. String fields may be NULL in the
 * table, while every other numeric and boolean field is NOT NULL.
 */
package com.zalnenia.client.tv.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalnenia.client.tv.entity.GreenPlayRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GREEN_PLAY_RECORD".
*/
public class GreenPlayRecordDao extends AbstractDao<GreenPlayRecord, Long> {

    /**
     * Must match the table name written literally in createTable and dropTable, which build their
     * SQL without this constant.
     */
    public static final String TABLENAME = "GREEN_PLAY_RECORD";

    /**
     * Properties of entity GreenPlayRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged as primary key (the true argument); its column
         * is "_id" rather than an upper-case name, and its Long type lets it be null until the row
         * is inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IpId = new Property(1, int.class, "ipId", false, "IP_ID");
        public final static Property SeasonId = new Property(2, int.class, "seasonId", false, "SEASON_ID");
        public final static Property Vid = new Property(3, String.class, "vid", false, "VID");
        public final static Property SeasonName = new Property(4, String.class, "seasonName", false, "SEASON_NAME");
        public final static Property CoverUrl = new Property(5, String.class, "coverUrl", false, "COVER_URL");
        public final static Property EpisodeId = new Property(6, int.class, "episodeId", false, "EPISODE_ID");
        /**
         * Long-typed properties such as this one are stored as INTEGER NOT NULL and read back with
         * getLong, so they keep their full 64-bit range.
         */
        public final static Property Duration = new Property(7, long.class, "duration", false, "DURATION");
        public final static Property Token = new Property(8, String.class, "token", false, "TOKEN");
        /**
         * Held as a Java boolean but stored as an INTEGER 0 or 1; the conversion happens in
         * bindValues and in both readEntity methods.
         */
        public final static Property HasSend = new Property(9, boolean.class, "hasSend", false, "HAS_SEND");
        public final static Property Date = new Property(10, String.class, "date", false, "DATE");
        public final static Property FormatDate = new Property(11, String.class, "formatDate", false, "FORMAT_DATE");
        public final static Property Lang = new Property(12, int.class, "lang", false, "LANG");
        public final static Property PlayStart = new Property(13, long.class, "playStart", false, "PLAY_START");
        public final static Property PlayId = new Property(14, String.class, "playId", false, "PLAY_ID");
        public final static Property HeadImg = new Property(15, String.class, "headImg", false, "HEAD_IMG");
        public final static Property IpName = new Property(16, String.class, "ipName", false, "IP_NAME");
        public final static Property Src = new Property(17, int.class, "src", false, "SRC");
        public final static Property DmSortby = new Property(18, int.class, "dmSortby", false, "DM_SORTBY");
        public final static Property DmName = new Property(19, String.class, "dmName", false, "DM_NAME");
        public final static Property Entrance = new Property(20, int.class, "entrance", false, "ENTRANCE");
        public final static Property ChildId = new Property(21, String.class, "childId", false, "CHILD_ID");
        /**
         * The last ordinal, 22; a new property would take ordinal 23, bind index 24 and cursor
         * offset offset + 23, plus a column added at the end of createTable.
         */
        public final static Property BreakTime = new Property(22, long.class, "breakTime", false, "BREAK_TIME");
    }


    /**
     * Builds the DAO from the config alone, without a session.
     */
    public GreenPlayRecordDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning session to the base class as well as the config.
     */
    public GreenPlayRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must stay the same as the Properties ordinals. "_id" as INTEGER
        // PRIMARY KEY without NOT NULL lets SQLite assign the row id when an insert binds NULL,
        // and only the TEXT columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"GREEN_PLAY_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"IP_ID\" INTEGER NOT NULL ," + // 1: ipId
                "\"SEASON_ID\" INTEGER NOT NULL ," + // 2: seasonId
                "\"VID\" TEXT," + // 3: vid
                "\"SEASON_NAME\" TEXT," + // 4: seasonName
                "\"COVER_URL\" TEXT," + // 5: coverUrl
                "\"EPISODE_ID\" INTEGER NOT NULL ," + // 6: episodeId
                "\"DURATION\" INTEGER NOT NULL ," + // 7: duration
                "\"TOKEN\" TEXT," + // 8: token
                "\"HAS_SEND\" INTEGER NOT NULL ," + // 9: hasSend
                "\"DATE\" TEXT," + // 10: date
                "\"FORMAT_DATE\" TEXT," + // 11: formatDate
                "\"LANG\" INTEGER NOT NULL ," + // 12: lang
                "\"PLAY_START\" INTEGER NOT NULL ," + // 13: playStart
                "\"PLAY_ID\" TEXT," + // 14: playId
                "\"HEAD_IMG\" TEXT," + // 15: headImg
                "\"IP_NAME\" TEXT," + // 16: ipName
                "\"SRC\" INTEGER NOT NULL ," + // 17: src
                "\"DM_SORTBY\" INTEGER NOT NULL ," + // 18: dmSortby
                "\"DM_NAME\" TEXT," + // 19: dmName
                "\"ENTRANCE\" INTEGER NOT NULL ," + // 20: entrance
                "\"CHILD_ID\" TEXT," + // 21: childId
                "\"BREAK_TIME\" INTEGER NOT NULL );"); // 22: breakTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL fail; true turns that
        // case into a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GREEN_PLAY_RECORD\"";
        db.execSQL(sql);
    }

    /**
     * Parameter i+1 carries the property with ordinal i because SQLite parameters are 1-based; for
     * example, token (ordinal 8) binds at 9. Bindings are cleared first because null strings and a
     * null id are skipped rather than bound. On a reused statement a skipped slot would otherwise
     * keep the previous entity's value, whereas after clearing it is NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GreenPlayRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so an insert gets a new row id from SQLite.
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
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(6, coverUrl);
        }
        stmt.bindLong(7, entity.getEpisodeId());
        stmt.bindLong(8, entity.getDuration());
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(9, token);
        }
        // The boolean becomes 1 or 0 to fit the INTEGER NOT NULL column.
        stmt.bindLong(10, entity.getHasSend() ? 1L: 0L);
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(11, date);
        }
 
        String formatDate = entity.getFormatDate();
        if (formatDate != null) {
            stmt.bindString(12, formatDate);
        }
        stmt.bindLong(13, entity.getLang());
        stmt.bindLong(14, entity.getPlayStart());
 
        String playId = entity.getPlayId();
        if (playId != null) {
            stmt.bindString(15, playId);
        }
 
        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.bindString(16, headImg);
        }
 
        String ipName = entity.getIpName();
        if (ipName != null) {
            stmt.bindString(17, ipName);
        }
        stmt.bindLong(18, entity.getSrc());
        stmt.bindLong(19, entity.getDmSortby());
 
        String dmName = entity.getDmName();
        if (dmName != null) {
            stmt.bindString(20, dmName);
        }
        stmt.bindLong(21, entity.getEntrance());
 
        String childId = entity.getChildId();
        if (childId != null) {
            stmt.bindString(22, childId);
        }
        stmt.bindLong(23, entity.getBreakTime());
    }

    /**
     * Same binding order and null handling as the DatabaseStatement overload, but for a plain
     * Android SQLiteStatement; the two overloads must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GreenPlayRecord entity) {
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
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(6, coverUrl);
        }
        stmt.bindLong(7, entity.getEpisodeId());
        stmt.bindLong(8, entity.getDuration());
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(9, token);
        }
        stmt.bindLong(10, entity.getHasSend() ? 1L: 0L);
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(11, date);
        }
 
        String formatDate = entity.getFormatDate();
        if (formatDate != null) {
            stmt.bindString(12, formatDate);
        }
        stmt.bindLong(13, entity.getLang());
        stmt.bindLong(14, entity.getPlayStart());
 
        String playId = entity.getPlayId();
        if (playId != null) {
            stmt.bindString(15, playId);
        }
 
        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.bindString(16, headImg);
        }
 
        String ipName = entity.getIpName();
        if (ipName != null) {
            stmt.bindString(17, ipName);
        }
        stmt.bindLong(18, entity.getSrc());
        stmt.bindLong(19, entity.getDmSortby());
 
        String dmName = entity.getDmName();
        if (dmName != null) {
            stmt.bindString(20, dmName);
        }
        stmt.bindLong(21, entity.getEntrance());
 
        String childId = entity.getChildId();
        if (childId != null) {
            stmt.bindString(22, childId);
        }
        stmt.bindLong(23, entity.getBreakTime());
    }

    /**
     * Reads only the key column at offset, returning null when the stored id is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from one row, reading column offset + i for ordinal i. offset is added
     * to every index, so this entity's columns can start anywhere in the cursor row.
     */
    @Override
    public GreenPlayRecord readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor's parameter order, which matches the Properties
        // order. NOT NULL numeric columns are read directly with no isNull check, while each TEXT
        // column is checked so a NULL becomes a Java null. hasSend is true for any non-zero stored
        // value.
        GreenPlayRecord entity = new GreenPlayRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // ipId
            cursor.getInt(offset + 2), // seasonId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // vid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // seasonName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // coverUrl
            cursor.getInt(offset + 6), // episodeId
            cursor.getLong(offset + 7), // duration
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // token
            cursor.getShort(offset + 9) != 0, // hasSend
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // date
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // formatDate
            cursor.getInt(offset + 12), // lang
            cursor.getLong(offset + 13), // playStart
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // playId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // headImg
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // ipName
            cursor.getInt(offset + 17), // src
            cursor.getInt(offset + 18), // dmSortby
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // dmName
            cursor.getInt(offset + 20), // entrance
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // childId
            cursor.getLong(offset + 22) // breakTime
        );
        return entity;
    }
     
    /**
     * Refills an existing entity in place from the row at offset, using the same offsets as the
     * constructor path, so both readEntity overloads must change together.
     */
    @Override
    public void readEntity(Cursor cursor, GreenPlayRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIpId(cursor.getInt(offset + 1));
        entity.setSeasonId(cursor.getInt(offset + 2));
        entity.setVid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSeasonName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCoverUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEpisodeId(cursor.getInt(offset + 6));
        entity.setDuration(cursor.getLong(offset + 7));
        entity.setToken(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Any non-zero value reads as true, so the 1 written by bindValues round-trips to true and
        // the 0 to false.
        entity.setHasSend(cursor.getShort(offset + 9) != 0);
        entity.setDate(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFormatDate(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLang(cursor.getInt(offset + 12));
        entity.setPlayStart(cursor.getLong(offset + 13));
        entity.setPlayId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setHeadImg(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIpName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSrc(cursor.getInt(offset + 17));
        entity.setDmSortby(cursor.getInt(offset + 18));
        entity.setDmName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setEntrance(cursor.getInt(offset + 20));
        entity.setChildId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setBreakTime(cursor.getLong(offset + 22));
     }
    
    /**
     * After an insert, stores SQLite's row id in the entity and returns it as the key; an entity
     * inserted with a null id and given row id 42 then carries id 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(GreenPlayRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Null-safe: a null entity yields a null key rather than an exception.
     */
    @Override
    public Long getKey(GreenPlayRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity, so the caller must pass a non-null entity; a record
     * not yet inserted, with a null id, reports false.
     */
    @Override
    public boolean hasKey(GreenPlayRecord entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells the base class that stored rows of this entity may be updated in place.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
