package app.event;

import com.fennonia.fast.proxy.tool.data.db.DB;

public final class EventUpdateAdapter extends k1.d_2 {
    public EventUpdateAdapter(DB db) {
        super(db, 0);
    }

    @Override
    public final String b() {
        return "UPDATE OR ABORT `event_table` SET `id` = ?,`event_type` = ?,`retry_count` = ?,`timestamp` = ?,`event_json` = ? WHERE `id` = ?";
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
        // Parameter 6 is the WHERE key, and SET writes the same id back, so an update never moves
        // a row to another id.
        statement.B1(entity.id, 6);
    }
}
