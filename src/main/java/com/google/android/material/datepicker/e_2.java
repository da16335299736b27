/*
 * Calls Context.moveDatabaseFrom once for each database name, with the target context as receiver
 * and the source context as argument.
 */
package com.google.android.material.datepicker;

import android.content.Context;

import app.data.PublicStore;
import com.github.shadowsocks.database.PrivateDatabase;

/**
 * The app's own helper, kept in this package: moves the VPN core's databases (profiles and
 * settings) from the app's credential storage into the device-protected storage context, where
 * the core opens them. A database that is not there is skipped.
 */
public final class e_2 {
    private e_2() {
    }

    /**
     * The argument order matters: swapping the contexts moves the databases the other way.
     */
    public static void b(Context storageContext, Context app) {
        storageContext.moveDatabaseFrom(app, PrivateDatabase.NAME);
        storageContext.moveDatabaseFrom(app, PublicStore.NAME);
    }
}
