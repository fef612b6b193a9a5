/*
 * Implements EventDao over a RoomDatabase, passing writes to InsertAdapter and DeleteAdapter and
 * reads to the two priority callables. Writes run synchronously in a transaction on the caller's
 * thread. Reads only prepare and bind a statement, and the query waits until subscription through
 * Single.fromCallable. The database field is package-visible so those callables can query it.
 */
package app.stats.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.fenrerex.selnolia.persistence.base.Event;

import io.reactivex.Single;

import java.util.List;

@SuppressWarnings("unchecked")
public class EventDaoImpl implements EventDao {
  final RoomDatabase database;
  private final EntityInsertionAdapter insertAdapter;

  private final EntityDeletionOrUpdateAdapter deleteAdapter;

  public EventDaoImpl(RoomDatabase _db) {
    this.database = _db;
    this.insertAdapter = new InsertAdapter(this, _db);
    this.deleteAdapter = new DeleteAdapter(this, _db);
    new DeleteAllStatement(this, _db);
  }

  @Override
  public long[] insert(Event... events) {
    database.beginTransaction();
    try {
      // Returns one row id per event, in argument order. If any insert throws,
      // setTransactionSuccessful is skipped and endTransaction rolls the whole batch back.
      long[] _result = insertAdapter.insertAndReturnIdsArray(events);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Single<List<Event>> getEventsByPriority(int priority, int limit) {
    // The statement is acquired and bound now but runs only when the Single is subscribed. A
    // negative limit means no upper bound in SQLite.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM stats WHERE priority IS (?) LIMIT (?)", 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, priority);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    return Single.fromCallable(new PriorityEventsCallable(this,_statement));
  }

  @Override
  public Single<List<Event>> getEventsByPriorityOrdered(int priority, int limit) {
    // Same query as above, but oldest ts first; SQLite puts NULL ts ahead of every value in
    // ascending order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM stats WHERE priority IS (?) ORDER BY ts ASC LIMIT (?)", 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, priority);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    return Single.fromCallable(new PriorityEventsSortedCallable(this,_statement));
  }

  @Override
  public int delete(List<Event> events) {
    database.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple counts only rows actually deleted, so events absent from the table add 0. A
      // throw rolls back the whole batch.
      _total +=deleteAdapter.handleMultiple(events);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }
}
