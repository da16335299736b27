// Stand-in for the VPN core's profile database: an SQLite table of profiles in the storage
// context, reached through profileDao.
package com.github.shadowsocks.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import app.base.AppCore;

public final class PrivateDatabase extends SQLiteOpenHelper {
    public static final String NAME = "profile.db";
    public static final ProfileDao profileDao = new ProfileDao();
    private static PrivateDatabase instance;

    private PrivateDatabase() {
        super(AppCore.getStorageContext(), NAME, null, 1);
    }

    private static synchronized SQLiteDatabase db() {
        if (instance == null) instance = new PrivateDatabase();
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table holds only these seven columns; the shadowsocks Profile table also stores
        // route, DNS, plugin and other per-profile settings.
        db.execSQL("CREATE TABLE Profile (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, host TEXT NOT NULL, remotePort INTEGER NOT NULL, password TEXT NOT NULL, method TEXT NOT NULL, userOrder INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static final class ProfileDao {
        /** Stores the profile under a new id and returns that id. */
        public long create(Profile profile) {
            ContentValues values = new ContentValues();
            values.put("name", profile.name);
            values.put("host", profile.host);
            values.put("remotePort", profile.remotePort);
            values.put("password", profile.password);
            values.put("method", profile.method);
            values.put("userOrder", profile.userOrder);
            return db().insertOrThrow("Profile", null, values);
        }

        /** The profile of that id, or null. */
        public Profile getProfile(long id) {
            List<Profile> found = query("id = ?", new String[]{String.valueOf(id)});
            return found.isEmpty() ? null : found.get(0);
        }

        /** All profiles in their user order. */
        public List<Profile> list() {
            return query(null, null);
        }

        public int deleteAll() {
            return db().delete("Profile", null, null);
        }

        /** The user order after the last profile, null when there is none. */
        public Long nextOrder() {
            try (Cursor cursor = db().rawQuery("SELECT MAX(userOrder) + 1 FROM Profile", null)) {
                return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : null;
            }
        }

        private List<Profile> query(String where, String[] args) {
            List<Profile> profiles = new ArrayList<>();
            try (Cursor cursor = db().query("Profile", new String[]{"id", "name", "host", "remotePort", "password", "method", "userOrder"}, where, args, null, null, "userOrder")) {
                while (cursor.moveToNext()) {
                    Profile profile = new Profile();
                    profile.id = cursor.getLong(0);
                    profile.name = cursor.getString(1);
                    profile.host = cursor.getString(2);
                    profile.remotePort = cursor.getInt(3);
                    profile.password = cursor.getString(4);
                    profile.method = cursor.getString(5);
                    profile.userOrder = cursor.getLong(6);
                    profiles.add(profile);
                }
            }
            return profiles;
        }
    }
}
