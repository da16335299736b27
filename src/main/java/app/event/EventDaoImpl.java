/*
 * Implements the event DAO against the Room database. Insert, update and delete each hand their
 * events to one statement adapter inside a single transaction per call. Count and getAll run fixed
 * SELECTs on event_table and read the cursor directly. The three adapters are built once in the
 * constructor and reused for every call.
 */
package app.event;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import com.fennonia.fast.proxy.tool.data.db.DB;

import java.util.ArrayList;
import java.util.List;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

public final class EventDaoImpl implements EventDao {
    public final DB __db;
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
        // setTransactionSuccessful() runs only after the adapter call returns, so an exception skips
        // it, while endTransaction() in finally always runs.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The insert adapter binds an id of 0 as NULL, so the database picks the key; the
            // value returned is the new row id.
            long id = this.insertAdapter.insertAndReturnId(data);
            this.__db.setTransactionSuccessful();
            return id;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public int update(final List<Event> data) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handleMultiple runs the UPDATE once per event and sums the affected rows, so an
            // event with no matching id adds 0 and an empty list returns 0; if any event throws,
            // the transaction is never marked successful and earlier rows of the batch are rolled
            // back.
            int count = this.updateAdapter.handleMultiple(data);
            this.__db.setTransactionSuccessful();
            return count;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public int delete(final List<Event> data) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Batches the same way as update; the count includes only rows whose id matched.
            int count = this.deleteAdapter.handleMultiple(data);
            this.__db.setTransactionSuccessful();
            return count;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public int count() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM event_table", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false);
        try {
            // COUNT(*) always yields one row; the 0 fallback only guards an empty cursor.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            // The cursor is closed before the query goes back to RoomSQLiteQuery's shared pool,
            // and both steps run even if reading throws.
            cursor.close();
            query.release();
        }
    }

    @Override
    public ArrayList getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM event_table", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false);
        try {
            // Column indexes are looked up once by name before the loop; a missing column throws
            // rather than reading the wrong field.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int eventTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_type");
            int retryCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "retry_count");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            int eventJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_json");
            ArrayList<Event> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                int eventType = cursor.getInt(eventTypeIndex);
                int retryCount = cursor.getInt(retryCountIndex);
                long timestamp = cursor.getLong(timestampIndex);
                String eventJson = cursor.isNull(eventJsonIndex) ? null : cursor.getString(eventJsonIndex);
                list.add(new Event(id, eventType, retryCount, timestamp, eventJson));
            }
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
