/*
 * Builds and binds the UPDATE used by EventDaoImpl.update, which overwrites all five columns of
 * the row whose id equals the event's id.
 */
package app.event;

import com.fennonia.fast.proxy.tool.data.db.DB;

public final class EventUpdateAdapter extends androidx.room.EntityDeletionOrUpdateAdapter<Event> {
    public EventUpdateAdapter(DB db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `event_table` SET `id` = ?,`event_type` = ?,`retry_count` = ?,`timestamp` = ?,`event_json` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Event o) {
        Event entity = (Event) o;
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.eventType);
        statement.bindLong(3, entity.retryCount);
        statement.bindLong(4, entity.timestamp);
        String str = entity.eventJson;
        if (str == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, str);
        }
        // The id is bound again as parameter 6 for the WHERE clause, so the key is rewritten with
        // its own value and never changes.
        statement.bindLong(6, entity.id);
    }
}
