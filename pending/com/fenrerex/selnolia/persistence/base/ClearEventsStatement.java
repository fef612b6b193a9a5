/*
 * Supplies a shared statement that deletes every row of the stats table, keeping the owning DAO
 * and handing the database to Room's base class.
 */
package com.fenrerex.selnolia.persistence.base;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

class ClearEventsStatement extends SharedSQLiteStatement {
  final EventDaoImpl dao;

  ClearEventsStatement(EventDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    String _query = "DELETE FROM stats";
    return _query;
  }
}
