package app.event;

import com.fennonia.fast.proxy.tool.data.db.DB;

public final class EventInsertAdapter extends k1.d_2 {
    public EventInsertAdapter(DB db) {
        super(db, 1);
    }

    @Override
    public final String b() {
        // nullif sends an id of 0 as NULL, so a new event's id is left to the table; OR ABORT
        // fails the statement on a conflict.
        return "INSERT OR ABORT INTO `event_table` (`id`,`event_type`,`retry_count`,`timestamp`,`event_json`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public final void d(o1.f_2 statement, Object o) {
        Event entity = (Event) o;
        statement.B1(entity.id, 1);
        statement.B1(entity.eventType, 2);
        statement.B1(entity.retryCount, 3);
        statement.B1(entity.timestamp, 4);
        String str = entity.eventJson;
        if (str == null) {
            statement.H3(5);
        } else {
            statement.T0(5, str);
        }
    }
}
