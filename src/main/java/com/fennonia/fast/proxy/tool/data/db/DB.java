/*
 * Declares the abstract Room database around the event DAO. It also holds a lazily built shared
 * instance and the hand-written migration from schema version 1 to 2, which the builder registers.
 */
package com.fennonia.fast.proxy.tool.data.db;

import app.event.EventDao;

import androidx.room.migration.Migration;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The Room database for this app
 */
public abstract class DB extends RoomDatabase {

    public static final Lazy<DB> instanceProvider;

    public abstract EventDao getDao();

    static {

        instanceProvider = LazyKt.lazy(DatabaseHolder.INSTANCE);
    }

    public static final Migration migration12;

    static {
        // adds the retry_count column to event_table
        migration12 = new Migration(1, 2) {
            @Override
            public final void migrate(SupportSQLiteDatabase database) {
                // SQLite only lets ALTER TABLE add a NOT NULL column with a non-null default, so
                // existing rows get 0, the same default that onValidateSchema expects.
                database.execSQL("ALTER TABLE event_table ADD COLUMN retry_count INTEGER NOT NULL DEFAULT 0");
            }
        };
    }
}
