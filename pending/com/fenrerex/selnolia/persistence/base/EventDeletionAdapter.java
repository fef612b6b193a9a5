/*
 * Maps an Event to a delete of its stats row by id, for the DAO's batch delete.
 */
package com.fenrerex.selnolia.persistence.base;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

class EventDeletionAdapter extends EntityDeletionOrUpdateAdapter<Event> {
  final EventDaoImpl dao;

  EventDeletionAdapter(EventDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `stats` WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Event value) {
    if (value.id == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, value.id);
    }
  }
}
