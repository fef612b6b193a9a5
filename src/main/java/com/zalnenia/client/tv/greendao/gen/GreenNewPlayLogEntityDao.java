/*
 * Maps GreenNewPlayLogEntity objects to rows of one SQLite table through greenDAO's AbstractDao,
 * with a Long key stored in the "_id" column and twenty-three nullable text columns. createTable
 * and dropTable manage the schema. The two bindValues methods copy an entity's fields into
 * statement parameters for writes, and the two readEntity methods copy a cursor row back into a
 * new or existing entity. Column position is shared by Properties, the CREATE statement, the bind
 * indexes and the cursor offsets, so all four must change together. After an insert,
 * updateKeyAfterInsert writes the new row id into the entity, which getKey and hasKey then report.
 */
package com.zalnenia.client.tv.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalnenia.client.tv.entity.GreenNewPlayLogEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GREEN_NEW_PLAY_LOG_ENTITY".
*/
public class GreenNewPlayLogEntityDao extends AbstractDao<GreenNewPlayLogEntity, Long> {

    /**
     * The same table name is also written out literally inside createTable and dropTable, so
     * renaming the table means changing all three places.
     */
    public static final String TABLENAME = "GREEN_NEW_PLAY_LOG_ENTITY";

    /**
     * Properties of entity GreenNewPlayLogEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; the
         * ordinal is the zero-based cursor position read by readEntity and is one less than the
         * parameter index used in bindValues. Id is the only property flagged as primary key, and
         * its column is "_id" rather than its property name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Every remaining property is a non-key String whose column name equals its property name,
         * and ordinals run from 1 to 23 with no gaps.
         */
        public final static Property A2 = new Property(1, String.class, "A2", false, "A2");
        public final static Property A3 = new Property(2, String.class, "A3", false, "A3");
        public final static Property A4 = new Property(3, String.class, "A4", false, "A4");
        public final static Property A5 = new Property(4, String.class, "A5", false, "A5");
        public final static Property A6 = new Property(5, String.class, "A6", false, "A6");
        public final static Property A7 = new Property(6, String.class, "A7", false, "A7");
        /**
         * A12 has ordinal 7 because it comes right after A7; ordinals follow position in this
         * list, not the digits in the name.
         */
        public final static Property A12 = new Property(7, String.class, "A12", false, "A12");
        public final static Property A17 = new Property(8, String.class, "A17", false, "A17");
        public final static Property A19 = new Property(9, String.class, "A19", false, "A19");
        public final static Property A25 = new Property(10, String.class, "A25", false, "A25");
        public final static Property B1 = new Property(11, String.class, "B1", false, "B1");
        public final static Property B2 = new Property(12, String.class, "B2", false, "B2");
        public final static Property B3 = new Property(13, String.class, "B3", false, "B3");
        public final static Property B4 = new Property(14, String.class, "B4", false, "B4");
        public final static Property B5 = new Property(15, String.class, "B5", false, "B5");
        public final static Property B6 = new Property(16, String.class, "B6", false, "B6");
        public final static Property B7 = new Property(17, String.class, "B7", false, "B7");
        public final static Property B8 = new Property(18, String.class, "B8", false, "B8");
        public final static Property E1 = new Property(19, String.class, "E1", false, "E1");
        public final static Property E2 = new Property(20, String.class, "E2", false, "E2");
        public final static Property E3 = new Property(21, String.class, "E3", false, "E3");
        public final static Property E4 = new Property(22, String.class, "E4", false, "E4");
        /**
         * A26 is last at ordinal 23, so it is read from cursor offset 23 and bound at parameter
         * index 24.
         */
        public final static Property A26 = new Property(23, String.class, "A26", false, "A26");
    }


    /**
     * Builds the DAO from a DaoConfig alone, with no DaoSession handed to AbstractDao.
     */
    public GreenNewPlayLogEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes both the config and the owning session up to AbstractDao.
     */
    public GreenNewPlayLogEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true a second call is a no-op in SQLite; with false, creating an
        // existing table makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is declared INTEGER PRIMARY KEY, which SQLite treats as an alias for the rowid, so
        // inserting a NULL id gets a new id assigned automatically. No text column is NOT NULL, so
        // null fields are stored as SQL NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"GREEN_NEW_PLAY_LOG_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"A2\" TEXT," + // 1: A2
                "\"A3\" TEXT," + // 2: A3
                "\"A4\" TEXT," + // 3: A4
                "\"A5\" TEXT," + // 4: A5
                "\"A6\" TEXT," + // 5: A6
                "\"A7\" TEXT," + // 6: A7
                "\"A12\" TEXT," + // 7: A12
                "\"A17\" TEXT," + // 8: A17
                "\"A19\" TEXT," + // 9: A19
                "\"A25\" TEXT," + // 10: A25
                "\"B1\" TEXT," + // 11: B1
                "\"B2\" TEXT," + // 12: B2
                "\"B3\" TEXT," + // 13: B3
                "\"B4\" TEXT," + // 14: B4
                "\"B5\" TEXT," + // 15: B5
                "\"B6\" TEXT," + // 16: B6
                "\"B7\" TEXT," + // 17: B7
                "\"B8\" TEXT," + // 18: B8
                "\"E1\" TEXT," + // 19: E1
                "\"E2\" TEXT," + // 20: E2
                "\"E3\" TEXT," + // 21: E3
                "\"E4\" TEXT," + // 22: E4
                "\"A26\" TEXT);"); // 23: A26
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw. Either way a
        // successful drop deletes every stored row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GREEN_NEW_PLAY_LOG_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Parameter indexes are 1-based, one more than each property's ordinal: id goes to 1, A2 to 2,
     * and A26 to 24. Each index here must stay in step with the column order in createTable.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GreenNewPlayLogEntity entity) {
        // Clearing first matters because a statement can be reused across entities and null fields
        // below are skipped rather than bound; without the clear, a skipped slot would keep the
        // previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // A null id stays unbound, so SQLite inserts NULL into the INTEGER PRIMARY KEY and assigns
        // the next rowid. A non-null id is written as given, and reusing an existing id conflicts
        // with the primary key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Every string field follows the same rule: null leaves the parameter as NULL, while any
        // other value, including an empty string, is bound as text, so empty text and NULL stay
        // distinct in the table.
        String A2 = entity.getA2();
        if (A2 != null) {
            stmt.bindString(2, A2);
        }
 
        String A3 = entity.getA3();
        if (A3 != null) {
            stmt.bindString(3, A3);
        }
 
        String A4 = entity.getA4();
        if (A4 != null) {
            stmt.bindString(4, A4);
        }
 
        String A5 = entity.getA5();
        if (A5 != null) {
            stmt.bindString(5, A5);
        }
 
        String A6 = entity.getA6();
        if (A6 != null) {
            stmt.bindString(6, A6);
        }
 
        String A7 = entity.getA7();
        if (A7 != null) {
            stmt.bindString(7, A7);
        }
 
        // A12 lands at index 8, not 12: the index is its position among the columns plus one.
        String A12 = entity.getA12();
        if (A12 != null) {
            stmt.bindString(8, A12);
        }
 
        String A17 = entity.getA17();
        if (A17 != null) {
            stmt.bindString(9, A17);
        }
 
        String A19 = entity.getA19();
        if (A19 != null) {
            stmt.bindString(10, A19);
        }
 
        String A25 = entity.getA25();
        if (A25 != null) {
            stmt.bindString(11, A25);
        }
 
        String B1 = entity.getB1();
        if (B1 != null) {
            stmt.bindString(12, B1);
        }
 
        String B2 = entity.getB2();
        if (B2 != null) {
            stmt.bindString(13, B2);
        }
 
        String B3 = entity.getB3();
        if (B3 != null) {
            stmt.bindString(14, B3);
        }
 
        String B4 = entity.getB4();
        if (B4 != null) {
            stmt.bindString(15, B4);
        }
 
        String B5 = entity.getB5();
        if (B5 != null) {
            stmt.bindString(16, B5);
        }
 
        String B6 = entity.getB6();
        if (B6 != null) {
            stmt.bindString(17, B6);
        }
 
        String B7 = entity.getB7();
        if (B7 != null) {
            stmt.bindString(18, B7);
        }
 
        String B8 = entity.getB8();
        if (B8 != null) {
            stmt.bindString(19, B8);
        }
 
        String E1 = entity.getE1();
        if (E1 != null) {
            stmt.bindString(20, E1);
        }
 
        String E2 = entity.getE2();
        if (E2 != null) {
            stmt.bindString(21, E2);
        }
 
        String E3 = entity.getE3();
        if (E3 != null) {
            stmt.bindString(22, E3);
        }
 
        String E4 = entity.getE4();
        if (E4 != null) {
            stmt.bindString(23, E4);
        }
 
        // The last parameter, 24, matches the twenty-four columns created by createTable.
        String A26 = entity.getA26();
        if (A26 != null) {
            stmt.bindString(24, A26);
        }
    }

    /**
     * Performs the same field-to-index mapping for the Android SQLiteStatement type. Both
     * overloads must stay identical, or rows written through one path would differ from rows
     * written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GreenNewPlayLogEntity entity) {
        // Cleared for the same reason as in the other overload: skipped null fields must end up as
        // NULL, not as leftovers from an earlier bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String A2 = entity.getA2();
        if (A2 != null) {
            stmt.bindString(2, A2);
        }
 
        String A3 = entity.getA3();
        if (A3 != null) {
            stmt.bindString(3, A3);
        }
 
        String A4 = entity.getA4();
        if (A4 != null) {
            stmt.bindString(4, A4);
        }
 
        String A5 = entity.getA5();
        if (A5 != null) {
            stmt.bindString(5, A5);
        }
 
        String A6 = entity.getA6();
        if (A6 != null) {
            stmt.bindString(6, A6);
        }
 
        String A7 = entity.getA7();
        if (A7 != null) {
            stmt.bindString(7, A7);
        }
 
        // Same position rule as the other overload: A12 binds at index 8.
        String A12 = entity.getA12();
        if (A12 != null) {
            stmt.bindString(8, A12);
        }
 
        String A17 = entity.getA17();
        if (A17 != null) {
            stmt.bindString(9, A17);
        }
 
        String A19 = entity.getA19();
        if (A19 != null) {
            stmt.bindString(10, A19);
        }
 
        String A25 = entity.getA25();
        if (A25 != null) {
            stmt.bindString(11, A25);
        }
 
        String B1 = entity.getB1();
        if (B1 != null) {
            stmt.bindString(12, B1);
        }
 
        String B2 = entity.getB2();
        if (B2 != null) {
            stmt.bindString(13, B2);
        }
 
        String B3 = entity.getB3();
        if (B3 != null) {
            stmt.bindString(14, B3);
        }
 
        String B4 = entity.getB4();
        if (B4 != null) {
            stmt.bindString(15, B4);
        }
 
        String B5 = entity.getB5();
        if (B5 != null) {
            stmt.bindString(16, B5);
        }
 
        String B6 = entity.getB6();
        if (B6 != null) {
            stmt.bindString(17, B6);
        }
 
        String B7 = entity.getB7();
        if (B7 != null) {
            stmt.bindString(18, B7);
        }
 
        String B8 = entity.getB8();
        if (B8 != null) {
            stmt.bindString(19, B8);
        }
 
        String E1 = entity.getE1();
        if (E1 != null) {
            stmt.bindString(20, E1);
        }
 
        String E2 = entity.getE2();
        if (E2 != null) {
            stmt.bindString(21, E2);
        }
 
        String E3 = entity.getE3();
        if (E3 != null) {
            stmt.bindString(22, E3);
        }
 
        String E4 = entity.getE4();
        if (E4 != null) {
            stmt.bindString(23, E4);
        }
 
        // Ends at index 24, as in the DatabaseStatement version.
        String A26 = entity.getA26();
        if (A26 != null) {
            stmt.bindString(24, A26);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column is read, at the given offset. The isNull check turns an SQL NULL
        // into a null Long instead of depending on how getLong treats NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GreenNewPlayLogEntity readEntity(Cursor cursor, int offset) {
        // Arguments must follow the entity constructor's parameter order and the column order.
        // Each column is read at offset plus its ordinal, so with offset 2 the id comes from
        // cursor column 2 and A2 from column 3; a NULL column becomes a null field.
        GreenNewPlayLogEntity entity = new GreenNewPlayLogEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // A2
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // A3
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // A4
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // A5
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // A6
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // A7
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // A12
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // A17
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // A19
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // A25
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // B1
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // B2
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // B3
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // B4
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // B5
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // B6
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // B7
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // B8
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // E1
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // E2
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // E3
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // E4
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // A26
        );
        // A new object is built on every call, so two reads of the same row give two separate
        // instances.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GreenNewPlayLogEntity entity, int offset) {
        // Overwrites every field of the existing entity, setting a field to null when its column
        // is NULL, so no stale value from before the refresh survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setA2(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setA3(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setA4(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setA5(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setA6(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setA7(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setA12(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setA17(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setA19(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setA25(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setB1(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setB2(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setB3(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setB4(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setB5(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setB6(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setB7(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setB8(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setE1(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setE2(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setE3(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setE4(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        // The last column sits at offset plus 23, matching ordinal 23 of A26.
        entity.setA26(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GreenNewPlayLogEntity entity, long rowId) {
        // rowId is the rowid SQLite assigned on insert. Because "_id" aliases the rowid, it equals
        // the stored key, and writing it back lets later updates and deletes find the row by id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GreenNewPlayLogEntity entity) {
        // Accepts a null entity and returns null rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GreenNewPlayLogEntity entity) {
        // Unlike getKey there is no null check, so a null entity throws NullPointerException. The
        // entity counts as keyed once its id is set, either by the caller or by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao's update operations for this entity type, which match
        // rows by the "_id" key.
        return true;
    }
    
}
