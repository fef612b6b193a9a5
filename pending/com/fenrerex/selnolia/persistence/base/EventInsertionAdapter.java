/*
 * Binds each Event to the six slots of an insert-or-replace into stats, one statement run per
 * event.
 */
package com.fenrerex.selnolia.persistence.base;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

class EventInsertionAdapter extends EntityInsertionAdapter<Event> {
  final EventDaoImpl dao;

  EventInsertionAdapter(EventDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `stats`(`id`,`category`,`event`,`extra`,`ts`,`priority`) VALUES (?,?,?,?,?,?)";
  }

  /**
   * Slots follow the column list of the query: id, category, event, extra, ts, priority. A null id
   * binds NULL, so SQLite assigns a fresh id, while a set id replaces the row that already has it.
   */
  @Override
  public void bind(SupportSQLiteStatement stmt, Event value) {
    if (value.id == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, value.id);
    }
    if (value.category == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.category);
    }
    if (value.event == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.event);
    }
    if (value.extra == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.extra);
    }
    if (value.timestamp == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindLong(5, value.timestamp);
    }
    if (value.priority == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindLong(6, value.priority);
    }
  }
}
