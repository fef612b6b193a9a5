/*
 * Lazily created singleton that owns the Room database holding pending events. init must run
 * before getEventDao, because the database field stays null until then; SelnoLia calls init during
 * initialization. Before the database opens, the file is checked: an empty file is deleted, and an
 * unreadable or unwritable file gets its permission restored. The exception observer is told about
 * each change.
 */
package app.stats;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.stats.db.EventDao;

import com.fenrerex.selnolia.persistence.base.AppDatabase;

import java.io.File;

public class StatsDatabase {
    static final String DATABASE_NAME = "app_stats.db";
    private AppDatabase database;
    private RoomDatabase.Callback callback = new DatabaseCallback(this);

    public static StatsDatabase getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that happen once across threads.
     */
    private static class InstanceHolder {
        private static final StatsDatabase instance = new StatsDatabase();
    }

    private StatsDatabase() {
    }

    /**
     * Check the stats database mDatabaseFile: delete it if empty,
     * otherwise make it readable and writable, and notify the exception observer.
     *
     * @see {@link File#setReadable(boolean)}
     * @see {@link File#setWritable(boolean)}
     */
    private void checkDatabaseFile(Context context) {
        File databaseFile = context.getDatabasePath(DATABASE_NAME);
        // No file yet, as on a first run, so there is nothing to check.
        if (databaseFile == null || !databaseFile.exists()) {
            return;
        } else if (databaseFile.length() == 0) {
            if (databaseFile.delete()
                    && SelnoLia.getConfigure().getExceptionObserver() != null) {
                SelnoLia.getConfigure().getExceptionObserver().onDatabaseDeleted();
            }
        } else if (!databaseFile.canRead()) {
            databaseFile.setReadable(true);
            if (SelnoLia.getConfigure().getExceptionObserver() != null) {
                SelnoLia.getConfigure()
                        .getExceptionObserver()
                        .onPermissionFixed(databaseFile, "setReadable");
            }
        } else if (!databaseFile.canWrite()) {
            databaseFile.setWritable(true);
            if (SelnoLia.getConfigure().getExceptionObserver() != null) {
                SelnoLia.getConfigure()
                        .getExceptionObserver()
                        .onPermissionFixed(databaseFile, "setWritable");
            }
        }
    }

    public void init(Context context) {
        checkDatabaseFile(context);
        // fallbackToDestructiveMigration drops and rebuilds the tables when the schema version
        // changes without a migration, which loses any stored events.
        database = Room.databaseBuilder(context, AppDatabase.class, DATABASE_NAME)
                .fallbackToDestructiveMigration()
                .addCallback(callback)
                .build();
    }

    public EventDao getEventDao() {
        return database.eventDao();
    }
}
