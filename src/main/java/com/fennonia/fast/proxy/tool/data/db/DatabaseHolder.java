/*
 * Serves as the initializer behind the lazy database instance. When invoked, it builds the Room
 * database file named sugar_database with the 1-to-2 migration registered.
 */
package com.fennonia.fast.proxy.tool.data.db;

import androidx.room.Room;
import com.fennonia.fast.proxy.tool.SugarApp;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.room.RoomDatabase;

public final class DatabaseHolder extends Lambda implements Function0 {

    public static final DatabaseHolder INSTANCE = new DatabaseHolder();

    @Override
    public final Object invoke() {
        SugarApp app = SugarApp.instance;
        // The application instance must already be set before the database is first accessed;
        // otherwise this throws instead of building.
        if (app == null) {
            Intrinsics.throwUninitializedPropertyAccessException("application");
            throw null;
        }

        RoomDatabase.Builder b = Room.databaseBuilder(app, DB.class, "sugar_database");
        b.addMigrations(DB.migration12);

        return b.build();
    }

    public DatabaseHolder() {
        super(0);
    }
}
