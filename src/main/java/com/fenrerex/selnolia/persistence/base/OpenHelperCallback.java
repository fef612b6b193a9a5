/*
 * Gives Room's open helper the stats schema. It creates and drops the table and forwards create
 * and open events to the database's callbacks. After a migration it checks that stats still has
 * the expected layout. onOpen attaches the database before any callback runs.
 */
package com.fenrerex.selnolia.persistence.base;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

class OpenHelperCallback extends RoomOpenHelper.Delegate {
  private final AppDatabase_Impl database;
  OpenHelperCallback(final AppDatabase_Impl database, int version) {
    super(version);
    this.database = database;
  }

  @Override
  public void dropAllTables(SupportSQLiteDatabase db) {
    db.execSQL("DROP TABLE IF EXISTS `stats`");
  }

  @Override
  public void createAllTables(SupportSQLiteDatabase db) {
    // AUTOINCREMENT on the primary key means a NULL id from the insertion adapter gets a new id
    // that SQLite never reuses from deleted rows.
    db.execSQL("CREATE TABLE IF NOT EXISTS `stats` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `category` TEXT, `event` TEXT, `extra` TEXT, `ts` INTEGER, `priority` INTEGER)");
    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // The fixed key 42 keeps room_master_table at a single row, and OR REPLACE overwrites it
    // whenever tables are created again.
    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"2aa668582cdde9e6935c4097164244bf\")");
  }

  @Override
  public void onOpen(SupportSQLiteDatabase db) {
    // Attaching first means the invalidation tracker and every callback see an open database when
    // they run.
    database.attach(db);
    if (database.callbacks() != null) {
      for (int i = 0, size = database.callbacks().size(); i < size; i++) {
        database.callbacks().get(i).onOpen(db);
      }
    }
  }

  @Override
  public void onCreate(SupportSQLiteDatabase db) {
    // Creation events go only to the registered callbacks; the table itself is made in
    // createAllTables.
    if (database.callbacks() != null) {
      for (int i = 0, size = database.callbacks().size(); i < size; i++) {
        database.callbacks().get(i).onCreate(db);
      }
    }
  }

  @Override
  protected void validateMigration(SupportSQLiteDatabase db) {
    final HashMap<String, TableInfo.Column> _columnsStats = new HashMap<String, TableInfo.Column>(6);
    // Each Column takes a name, a type, a not-null flag and a primary key position. Here id is key
    // position 1, and every other column has 0 and may be null.
    _columnsStats.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
    _columnsStats.put("category", new TableInfo.Column("category", "TEXT", false, 0));
    _columnsStats.put("event", new TableInfo.Column("event", "TEXT", false, 0));
    _columnsStats.put("extra", new TableInfo.Column("extra", "TEXT", false, 0));
    _columnsStats.put("ts", new TableInfo.Column("ts", "INTEGER", false, 0));
    _columnsStats.put("priority", new TableInfo.Column("priority", "INTEGER", false, 0));
    final HashSet<TableInfo.ForeignKey> _foreignKeysStats = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesStats = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoStats = new TableInfo("stats", _columnsStats, _foreignKeysStats, _indicesStats);
    // Reads the live schema of stats. If the columns, foreign keys or indices differ from the
    // expected layout, opening fails with both descriptions in the message.
    final TableInfo _existingStats = TableInfo.read(db, "stats");
    if (! _infoStats.equals(_existingStats)) {
      throw new IllegalStateException("Migration didn't properly handle stats(com.fenrerex.selnolia.persistence.base.Event).\n"
              + " Expected:\n" + _infoStats + "\n"
              + " Found:\n" + _existingStats);
    }
  }
}
