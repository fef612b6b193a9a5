package com.fenrerex.selnolia.persistence.base;

import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

public class AppDatabase_Impl extends AppDatabase {
  private volatile EventDao dao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The first hash must match the identity_hash written to room_master_table in createAllTables;
    // Room compares the stored value against it on open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new OpenHelperCallback(this, 1), "2aa668582cdde9e6935c4097164244bf", "85a7442faa8dc35fc90880f4a2e246b8");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only the "stats" table is tracked for change notifications.
    return new InvalidationTracker(this, "stats");
  }

  @Override
  public EventDao eventDao() {
    // Double-checked locking on a volatile field gives one EventDaoImpl per database instance.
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
