/*
 * Builds the DELETE statement for one event and binds only its id, so rows are matched by id and
 * the other fields are ignored.
 */
package app.event;

import com.fennonia.fast.proxy.tool.data.db.DB;

public final class EventDeleteAdapter extends androidx.room.EntityDeletionOrUpdateAdapter<Event> {
    public EventDeleteAdapter(DB db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `event_table` WHERE `id` = ?";
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Event o) {
        statement.bindLong(1, ((Event) o).id);
    }
}
