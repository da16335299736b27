/*
 * Builds and binds the INSERT used by EventDaoImpl.insert, writing the five Event fields in column
 * order.
 */
package app.event;

import com.fennonia.fast.proxy.tool.data.db.DB;

public final class EventInsertAdapter extends androidx.room.EntityInsertionAdapter<Event> {
    public EventInsertAdapter(DB db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) stores NULL instead of an id of 0, which leaves the key to the database; OR
        // ABORT makes any constraint violation fail this statement with an exception.
        return "INSERT OR ABORT INTO `event_table` (`id`,`event_type`,`retry_count`,`timestamp`,`event_json`) VALUES (nullif(?, 0),?,?,?,?)";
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
    }
}
