/*
 * Implements the event DAO over a Room database. Writes go through adapter objects inside a
 * transaction. Reads bind a query and wrap it in an RxJava Single through a callable. All helpers
 * are built once in the constructor and share the same database.
 */
package com.fenrerex.selnolia.persistence.base;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;

import io.reactivex.Single;

import java.util.List;

public class EventDaoImpl implements EventDao {
  final RoomDatabase database;

  private final EntityInsertionAdapter insertionAdapter;

  private final EntityDeletionOrUpdateAdapter deletionAdapter;

  private final SharedSQLiteStatement clearStatement;

  public EventDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EventInsertionAdapter(this, database);
    this.deletionAdapter = new EventDeletionAdapter(this, database);
    this.clearStatement = new ClearEventsStatement(this, database);
  }

  @Override
  public long[] insertEvents(final Event... event) {
    // The batch runs in one transaction. If an exception escapes before setTransactionSuccessful,
    // endTransaction rolls back every row of the call.
    database.beginTransaction();
    try {
      // Ids come back in the same order as the arguments. Because the adapter uses INSERT OR
      // REPLACE, an event whose id already exists overwrites that row.
      final long[] _result = insertionAdapter.insertAndReturnIdsArray(event);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int deleteEvents(final List<Event> events) {
    int _total = 0;
    database.beginTransaction();
    try {
      // handleMultiple adds up the rows each delete removed, so events whose id matches no row add
      // zero to the total.
      _total += deletionAdapter.handleMultiple(events);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Single<List<Event>> getEventsByPriority(final int priority, final int limit) {
    // Slots are 1-based: priority fills slot 1 and limit fills slot 2. In SQLite a negative LIMIT
    // means no upper bound.
    final String _sql = "SELECT * FROM stats WHERE priority IS (?) LIMIT (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, priority);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    // fromCallable runs the query only when the Single is subscribed, on the subscribing thread.
    return Single.fromCallable(new PriorityEventsCallable(this, _statement));
  }

  @Override
  public Single<List<Event>> getEventsByPriorityOrdered(final int priority, final int limit) {
    // Rows are ordered oldest timestamp first. SQLite sorts NULL ts values before all others in
    // ascending order.
    final String _sql = "SELECT * FROM stats WHERE priority IS (?) ORDER BY ts ASC LIMIT (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, priority);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    return Single.fromCallable(new OrderedEventsCallable(this, _statement));
  }
}
