/*
 * Room callback, added by StatsDatabase.init, that writes an info log line when the stats database
 * is first created and each time it is opened.
 */
package app.stats;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.selnolia.StatsLog;

class DatabaseCallback extends RoomDatabase.Callback {

    DatabaseCallback(StatsDatabase toWrap) {
        super();
    }

    @Override
    public void onCreate(@NonNull SupportSQLiteDatabase db) {
        StatsLog.logInfo("database created");
    }

    @Override
    public void onOpen(@NonNull SupportSQLiteDatabase db) {
        StatsLog.logInfo("database open");
    }
}
