/*
 * Implements the database. Its open helper creates event_table at schema version 2, checks an
 * opened file against the expected columns and runs registered callbacks on open. The event DAO is
 * created on first request and then shared. clearAllTables empties the single table and compacts
 * the file. The invalidation tracker watches event_table so that observers can react to writes.
 */
package com.fennonia.fast.proxy.tool.data.db;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.event.EventDao;
import app.event.EventDaoImpl;

import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import kotlin.jvm.internal.Intrinsics;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class DB_Impl extends DB {

    public static final int VERSION;

    /**
     * Volatile so that the unlocked read in getDao sees a fully built DAO published by another
     * thread.
     */
    public volatile EventDaoImpl dao;

    static {

        VERSION = 0;
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {

        // Delegate version 2 is the schema version Room records, so a file at version 1 goes
        // through the 1-to-2 migration. The first hash string must equal the one createAllTables
        // writes into room_master_table, because Room compares the stored value with it on open.
        RoomOpenHelper openHelper = new RoomOpenHelper(
                configuration,
                new RoomOpenHelper.Delegate(2) {

                    @Override
                    public final void createAllTables(SupportSQLiteDatabase database) {

                        // Column names, types, NOT NULL flags and defaults here must stay in step
                        // with the expected TableInfo in onValidateSchema and with the migration's
                        // ALTER TABLE.
                        database.execSQL("CREATE TABLE IF NOT EXISTS `event_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event_type` INTEGER NOT NULL, `retry_count` INTEGER NOT NULL DEFAULT 0, `timestamp` INTEGER NOT NULL, `event_json` TEXT NOT NULL DEFAULT '')");
                        database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        // The fixed id 42 with INSERT OR REPLACE keeps a single identity row;
                        // running this again overwrites that row instead of adding a second.
                        database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '657a4ebae522772cb57f3292c40af9bb')");
                    }

                    @Override
                    public final void dropAllTables(SupportSQLiteDatabase database) {

                        database.execSQL("DROP TABLE IF EXISTS `event_table`");

                        int version = VERSION;
                        List callbacks = DB_Impl.this.mCallbacks;
                        if (callbacks != null) {
                            int i = 0;

                            for (int size = callbacks.size(); i < size; ++i) {

                                DB_Impl.this.mCallbacks.get(i).getClass();
                            }
                        }
                    }

                    @Override
                    public final void onCreate(SupportSQLiteDatabase database) {

                        int version = VERSION;
                        List callbacks = DB_Impl.this.mCallbacks;
                        if (callbacks != null) {
                            int i = 0;

                            for (int size = callbacks.size(); i < size; ++i) {
                                DB_Impl.this.mCallbacks.get(i).getClass();
                            }
                        }
                    }

                    @Override
                    public final void onOpen(SupportSQLiteDatabase database) {
                        int version = VERSION;
                        // The open database is stored and the invalidation tracker is set up
                        // before callbacks run, so every callback sees a tracker bound to this
                        // same connection.
                        DB_Impl.this.mDatabase = database;
                        DB_Impl.this.internalInitInvalidationTracker(database);

                        List callbacks = DB_Impl.this.mCallbacks;
                        if (callbacks != null) {
                            int i = 0;

                            for (int size = callbacks.size(); i < size; ++i) {
                                DB_Impl.this.mCallbacks.get(i).onOpen(database);
                            }
                        }
                    }

                    @Override
                    public final void onPostMigrate(SupportSQLiteDatabase database) {
                    }

                    @Override
                    public final void onPreMigrate(SupportSQLiteDatabase database) {

                        // Standard Room step before a migration: it removes the full-text-search
                        // sync triggers so altering tables does not fire them.
                        DBUtil.dropFtsSyncTriggers(database);
                    }

                    @Override
                    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {

                        // Each Column gives the name, declared type, NOT NULL, primary-key
                        // position (1 for id, 0 otherwise), SQL default text and creation source.
                        // Defaults are SQL literals, so the empty-string default is written as two
                        // quotes.
                        HashMap columns = new HashMap(5);
                        columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                        columns.put("event_type", new TableInfo.Column("event_type", "INTEGER", true, 0, null, 1));
                        columns.put("retry_count", new TableInfo.Column("retry_count", "INTEGER", true, 0, "0", 1));
                        columns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                        columns.put("event_json", new TableInfo.Column("event_json", "TEXT", true, 0, "''", 1));
                        HashSet foreignKeys = new HashSet(0);
                        HashSet indices = new HashSet(0);
                        TableInfo expected = new TableInfo("event_table", columns, foreignKeys, indices);
                        // Reads the table as it actually exists. Any difference, for example a
                        // file without retry_count, gives an invalid result carrying both
                        // descriptions, and Room then refuses to open the database.
                        TableInfo existing = TableInfo.read(database, "event_table");
                        if (!expected.equals(existing)) {
                            return new RoomOpenHelper.ValidationResult(false, "event_table(com.fennonia.fast.proxy.tool.data.db.EventEntity).\n Expected:\n" + expected + "\n Found:\n" + existing);
                        } else {
                            return new RoomOpenHelper.ValidationResult(true, null);
                        }
                    }
                },
                "657a4ebae522772cb57f3292c40af9bb",
                        "d313a6f42ba7e0f96a8c3fac1aaeb6d7"
        );

        Context context = configuration.context;
        Intrinsics.checkNotNullParameter(context, "context");
        // The RoomOpenHelper passed in here receives the framework's create, upgrade and open
        // calls and forwards them to the delegate above.
        SupportSQLiteOpenHelper.Configuration helperConfiguration = new SupportSQLiteOpenHelper.Configuration(context, configuration.name, openHelper, false, false);

        // The configured factory builds the real helper from this configuration; the file is only
        // opened when a readable or writable database is first requested.
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    public final EventDao getDao() {
        // Double-checked creation: the fast path returns without locking. The second null check
        // under the lock stops two threads that both saw null from building two DAOs.
        if (this.dao != null) {
            return this.dao;
        } else {
            synchronized (this) {
                if (this.dao == null) {
                    this.dao = new EventDaoImpl(this);
                }

                EventDaoImpl current = this.dao;
                return current;
            }
        }
    }

    @Override
    public final void clearAllTables() {
        // Empties event_table in one transaction, then checkpoints and compacts the file.
        assertNotMainThread();
        SupportSQLiteDatabase database = getOpenHelper().getWritableDatabase();
        try {
            // Using the RoomDatabase transaction methods rather than the raw handle lets the
            // invalidation tracker sync before the delete and notice it when the transaction ends.
            beginTransaction();
            database.execSQL("DELETE FROM `event_table`");
            setTransactionSuccessful();
        } finally {
            // These steps sit in finally, so ending the transaction, the checkpoint and the
            // compaction still happen if the delete throws.
            endTransaction();
            database.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
            // transaction is still open.
            if (!database.inTransaction()) {
                database.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // The DAO needs no type converters, so its entry maps to an empty list.
        HashMap converters = new HashMap();
        converters.put(EventDao.class, Collections.emptyList());
        return converters;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap shadowTables = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        // There are no shadow or view tables; event_table is the only observed table, so writes to
        // it are what notify observers.
        return new InvalidationTracker((RoomDatabase) this, shadowTables, viewTables, "event_table");
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // No automatic migrations are declared; the only migration is the manual 1-to-2 one that
        // the builder adds.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }
}
