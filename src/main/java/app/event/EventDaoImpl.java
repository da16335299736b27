package app.event;

import android.database.Cursor;

import com.google.android.gms.internal.ads.t90;
import com.fennonia.fast.proxy.tool.data.db.DB;

import java.util.ArrayList;
import java.util.List;

import k1.t_2;
import k1.v_2;

public final class EventDaoImpl implements EventDao {
    public final t_2 __db;
    public final EventDeleteAdapter deleteAdapter;
    public final EventInsertAdapter insertAdapter;
    public final EventUpdateAdapter updateAdapter;

    public EventDaoImpl(DB database) {
        this.__db = database;
        this.insertAdapter = new EventInsertAdapter(database);
        this.deleteAdapter = new EventDeleteAdapter(database);
        this.updateAdapter = new EventUpdateAdapter(database);
    }

    @Override
    public long insert(final Event data) {
        // n() runs only after the adapter call returns, so an exception skips it, while j() in
        // finally always runs.
        this.__db.b();
        this.__db.c();
        try {
            long id = this.insertAdapter.g(data);
            this.__db.n();
            return id;
        } finally {
            this.__db.j();
        }
    }

    @Override
    public int update(final List<Event> data) {
        this.__db.b();
        this.__db.c();
        try {
            int count = this.updateAdapter.e(data);
            this.__db.n();
            return count;
        } finally {
            this.__db.j();
        }
    }

    @Override
    public int delete(final List<Event> data) {
        this.__db.b();
        this.__db.c();
        try {
            int count = this.deleteAdapter.e(data);
            this.__db.n();
            return count;
        } finally {
            this.__db.j();
        }
    }

    @Override
    public int count() {
        v_2 query = v_2.c(0, "SELECT COUNT(*) FROM event_table");
        this.__db.b();
        Cursor cursor = c0.a_2.d(this.__db, query, false);
        try {
            // An empty result yields 0 instead of throwing.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            // The cursor and the query are released even when reading throws.
            cursor.close();
            query.d();
        }
    }

    @Override
    public ArrayList getAll() {
        v_2 query = v_2.c(0, "SELECT * FROM event_table");
        this.__db.b();
        Cursor cursor = c0.a_2.d(this.__db, query, false);
        try {
            // Indexes are looked up by column name once, so the loop doesn't depend on the order
            // of columns in SELECT *.
            int idIndex = t90.f(cursor, "id");
            int eventTypeIndex = t90.f(cursor, "event_type");
            int retryCountIndex = t90.f(cursor, "retry_count");
            int timestampIndex = t90.f(cursor, "timestamp");
            int eventJsonIndex = t90.f(cursor, "event_json");
            // The list is sized to the row count up front.
            ArrayList<Event> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                int eventType = cursor.getInt(eventTypeIndex);
                int retryCount = cursor.getInt(retryCountIndex);
                long timestamp = cursor.getLong(timestampIndex);
                // A NULL event_json column is passed on as null.
                String eventJson = cursor.isNull(eventJsonIndex) ? null : cursor.getString(eventJsonIndex);
                list.add(new Event(id, eventType, retryCount, timestamp, eventJson));
            }
            return list;
        } finally {
            cursor.close();
            query.d();
        }
    }
}
