// Stand-in for the VPN core's public key-value store: pairs kept in an SQLite table in the storage
// context, plus the listeners told of each change.
package app.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.base.AppCore;
import com.github.shadowsocks.database.a_2;
import datastore.OnDataStoreChangeListener;

public class PublicStore {
    public static final String NAME = "config.db";

    public final PairDao pairDao = new PairDao();
    public final List<OnDataStoreChangeListener> listeners = new CopyOnWriteArrayList<>();
    private SQLiteOpenHelper helper;

    public void notifyChanged(String key) {
        for (OnDataStoreChangeListener listener : listeners) listener.onDataStoreChanged(this, key);
    }

    private synchronized SQLiteDatabase db() {
        if (helper == null) {
            helper = new SQLiteOpenHelper(AppCore.getStorageContext(), NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE KeyValuePair (key TEXT PRIMARY KEY NOT NULL, valueType INTEGER NOT NULL, value BLOB NOT NULL)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    public class PairDao {
        public a_2 get(String key) {
            try (Cursor cursor = db().query("KeyValuePair", new String[]{"valueType", "value"}, "key = ?", new String[]{key}, null, null, null)) {
                if (!cursor.moveToFirst()) return null;
                a_2 pair = new a_2();
                pair.a = key;
                pair.b = cursor.getInt(0);
                pair.c = cursor.getBlob(1);
                return pair;
            }
        }

        public long put(a_2 pair) {
            ContentValues values = new ContentValues();
            values.put("key", pair.a);
            values.put("valueType", pair.b);
            values.put("value", pair.c);
            return db().replaceOrThrow("KeyValuePair", null, values);
        }
    }
}
