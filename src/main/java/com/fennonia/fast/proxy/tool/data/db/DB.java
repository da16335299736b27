package com.fennonia.fast.proxy.tool.data.db;

import app.event.EventDao;

import migration.Migration;

import room.RoomDatabase;

import sqlite.SupportSQLiteDatabase;

import stdlib.SynchronizedLazyImpl;

/**
 * The Room database for this app
 */
public abstract class DB extends RoomDatabase {

    public static final SynchronizedLazyImpl<DB> instanceProvider;

    public abstract EventDao getDao();

    static {

        // The database is built once, on first access, through DatabaseHolder, and every later
        // read returns that same instance.
        instanceProvider = new SynchronizedLazyImpl<>(DatabaseHolder.INSTANCE);
    }

    public static final Migration migration12;

    static {
        // adds the retry_count column to event_table
        migration12 = new Migration(1, 2) {
            @Override
            public final void migrate(SupportSQLiteDatabase database) {
                // NOT NULL needs DEFAULT 0 so existing rows get a value. The clause must match
                // createAllTables and the validated schema.
                database.execSQL("ALTER TABLE event_table ADD COLUMN retry_count INTEGER NOT NULL DEFAULT 0");
            }
        };
    }
}
