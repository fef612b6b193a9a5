/*
 * Keeps table rows when the DAO schema changes. Each listed table that exists is first renamed to
 * a copy ending in _TEMP. Then each DAO's static createTable builds the current table, and columns
 * found in both the old and new table are copied over with INSERT ... SELECT before the copy is
 * dropped. The three loops must run in this order. If a table were still there under its old name,
 * createTable(db, true) would skip it and keep the old schema. A NOT NULL column missing from the
 * old table is filled with '' for TEXT and 0 for any other type.
 */
package com.zalnenia.client.tv.greendao.manager;

import android.database.Cursor;
import android.util.Log;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 升级时保留数据：把每张表改名为临时表，按当前 DAO 重建，再把新旧都有的列拷回，最后删掉临时表。
 */
public class MigrationHelper {

    private static final String TAG = "MigrationHelper";
    private static final String TEMP_SUFFIX = "_TEMP";

    @SafeVarargs
    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        // Each DaoConfig gives the table name and the current column list of one DAO. It is built
        // once here and used by both the rename loop and the copy loop.
        List<DaoConfig> configs = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            configs.add(new DaoConfig(db, daoClass));
        }
        for (DaoConfig config : configs) {
            if (tableExists(db, config.tablename)) {
                // Clears a _TEMP table that a run stopped midway may have left, so the rename
                // cannot clash with it.
                db.execSQL("DROP TABLE IF EXISTS \"" + config.tablename + TEMP_SUFFIX + "\"");
                db.execSQL("ALTER TABLE \"" + config.tablename + "\" RENAME TO \"" + config.tablename + TEMP_SUFFIX + "\"");
            }
        }
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            try {
                // The target is null because createTable is static. Passing true makes it CREATE
                // TABLE IF NOT EXISTS.
                daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, true);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("createTable of " + daoClass.getName(), e);
            }
        }
        for (DaoConfig config : configs) {
            String temp = config.tablename + TEMP_SUFFIX;
            // A table that did not exist before this migration has no _TEMP copy, so it is left
            // empty.
            if (!tableExists(db, temp)) {
                continue;
            }
            List<String> oldColumns = columns(db, temp);
            List<String> kept = new ArrayList<>();
            List<String> values = new ArrayList<>();
            // Keeps the current columns that the old table also has. For example, with old columns
            // (A, B) and new columns (A, C), only "A" is kept. B's data is lost when the copy is
            // dropped.
            for (String column : config.allColumns) {
                if (oldColumns.contains(column)) {
                    kept.add("\"" + column + "\"");
                    values.add("\"" + column + "\"");
                }
            }
            // A NOT NULL column that the old table lacks gets its type's zero, as a new entity's field has.
            try (Cursor info = db.rawQuery("PRAGMA table_info(\"" + config.tablename + "\")", null)) {
                while (info.moveToNext()) {
                    String column = info.getString(info.getColumnIndex("name"));
                    // Continuing the example, if C is NOT NULL INTEGER, the insert lists "A","C"
                    // and selects "A",0. A nullable column that is new gets nothing here and takes
                    // its default.
                    if (!oldColumns.contains(column) && info.getInt(info.getColumnIndex("notnull")) == 1) {
                        kept.add("\"" + column + "\"");
                        values.add("TEXT".equalsIgnoreCase(info.getString(info.getColumnIndex("type"))) ? "''" : "0");
                    }
                }
            }
            // If no old column names were read, the insert is skipped, and the copy is still
            // dropped below.
            if (!oldColumns.isEmpty()) {
                db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + String.join(",", kept) + ") SELECT "
                        + String.join(",", values) + " FROM \"" + temp + "\"");
            }
            // The copy is dropped even when no rows were copied, so a later run starts without
            // leftovers.
            db.execSQL("DROP TABLE \"" + temp + "\"");
            Log.d(TAG, "migrated " + config.tablename + " " + kept.size() + " columns");
        }
    }

    private static boolean tableExists(Database db, String table) {
        // The name is passed as a bound argument. Any matching row in sqlite_master means the
        // table exists.
        try (Cursor cursor = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table})) {
            return cursor.moveToFirst();
        }
    }

    private static List<String> columns(Database db, String table) {
        // LIMIT 0 reads no rows, but the cursor still reports the table's column names.
        try (Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null)) {
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        }
    }
}
