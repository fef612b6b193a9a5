package com.fenrerex.selnolia.persistence.base;

import androidx.room.RoomDatabase;

import app.stats.db.EventDao;

/**
 * The stats database: one table, "stats", of {@link Event} rows. Room builds AppDatabase_Impl.
 */
public abstract class AppDatabase extends RoomDatabase {
    public abstract EventDao eventDao();
}
