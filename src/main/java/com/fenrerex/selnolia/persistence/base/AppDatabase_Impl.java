/*
 * Sets up the Room database for the single stats table. It builds the SQLite open helper around an
 * OpenHelperCallback and registers stats with the invalidation tracker. It also creates one shared
 * DAO on first request.
 */
package com.fenrerex.selnolia.persistence.base;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.List;

import app.stats.db.EventDao;
import app.stats.db.EventDaoImpl;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile lets the unlocked first check in eventDao see a fully built DAO published by another
   * thread.
   */
  private volatile EventDao dao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1 goes to the callback. The first string equals the identity hash that
    // createAllTables writes into room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new OpenHelperCallback(this, 1), "2aa668582cdde9e6935c4097164244bf", "85a7442faa8dc35fc90880f4a2e246b8");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration builds the actual helper, so the configuration decides
    // which SQLite implementation is used.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "stats");
  }

  /**
   * Called by OpenHelperCallback.onOpen: the database is kept before the invalidation tracker and
   * the user callbacks see it.
   */
  void attach(SupportSQLiteDatabase db) {
    mDatabase = db;
    internalInitInvalidationTracker(db);
  }

  /**
   * Gives OpenHelperCallback the registered callbacks. The callback checks the result for null
   * before looping.
   */
  List<? extends Callback> callbacks() {
    return mCallbacks;
  }

  @Override
  public void clearAllTables() {
    // The writable database is obtained first. The delete then runs in a transaction, so a failure
    // rolls it back through endTransaction.
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    try {
      beginTransaction();
      _db.execSQL("DELETE FROM `stats`");
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
  }

  @Override
  public EventDao eventDao() {
    // Double-checked locking: the fast path skips the lock. The second check under the lock
    // ensures that only one EventDaoImpl is ever stored.
    if (this.dao != null) {
      return this.dao;
    } else {
      synchronized(this) {
        if(this.dao == null) {
          this.dao = new EventDaoImpl(this);
        }
        return this.dao;
      }
    }
  }
}
