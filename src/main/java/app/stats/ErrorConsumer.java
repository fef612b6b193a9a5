/*
 * Error handler for the upload query stream. SQLite failures are also passed to SelnoLia, which
 * tells the configured exception observer, and every error is printed and logged.
 */
package app.stats;

import android.database.sqlite.SQLiteException;

import io.reactivex.functions.Consumer;

import app.selnolia.StatsLog;

final class ErrorConsumer implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) {
        if (throwable instanceof SQLiteException) {
            SelnoLia.onDatabaseException((SQLiteException) throwable);
        }
        throwable.printStackTrace();
        StatsLog.logInfo("query error occur: " + throwable.getMessage());
    }
}
