/*
 * Executes the priority-filtered stats query bound by the DAO when subscribed, mapping each row to
 * an Event. No ORDER BY is given, so row order is whatever SQLite yields. The callable owns the
 * bound statement and releases it on finalization.
 */
package com.fenrerex.selnolia.persistence.base;

import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class PriorityEventsCallable implements Callable<List<Event>> {  final EventDaoImpl dao;

  final RoomSQLiteQuery statement;

  PriorityEventsCallable(EventDaoImpl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  public List<Event> queryByPriority() {
    final Cursor _cursor = dao.database.query(statement);
    try {
      // Resolving indexes by column name once, before the loop, keeps each row read cheap. It also
      // ties the mapping to the column names rather than to their positions.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfEvent = _cursor.getColumnIndexOrThrow("event");
      final int _cursorIndexOfExtra = _cursor.getColumnIndexOrThrow("extra");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("ts");
      final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
      // The list starts at the cursor's row count. Zero matching rows give an empty list, not an
      // exception.
      final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Event _item;
        _item = new Event();
        // isNull guards keep NULL id, ts and priority values as null in the boxed fields. For
        // example, a row inserted with no timestamp reads back with timestamp null.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getLong(_cursorIndexOfId);
        }
        _item.category = _cursor.getString(_cursorIndexOfCategory);
        _item.event = _cursor.getString(_cursorIndexOfEvent);
        _item.extra = _cursor.getString(_cursorIndexOfExtra);
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _item.timestamp = null;
        } else {
          _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        if (_cursor.isNull(_cursorIndexOfPriority)) {
          _item.priority = null;
        } else {
          _item.priority = _cursor.getInt(_cursorIndexOfPriority);
        }
        _result.add(_item);
      }
      if(_result == null) {
        throw new EmptyResultSetException("Query returned empty result set: " + statement.getSql());
      }
      return _result;
    } finally {
      // Closing in finally frees the cursor whether the loop finishes or throws.
      _cursor.close();
    }
  }

  @Override
  public List<Event> call() {
    return queryByPriority();
  }

  @Override
  protected void finalize() {
    // Hands the statement back to Room's pool when the garbage collector finalizes this object.
    statement.release();
  }
}
