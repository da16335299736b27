package app.event;

import com.fennonia.fast.proxy.tool.data.db.DB;

public final class EventDeleteAdapter extends k1.d_2 {
    public EventDeleteAdapter(DB db) {
        super(db, 0);
    }

    @Override
    public final String b() {
        return "DELETE FROM `event_table` WHERE `id` = ?";
    }

    @Override
    public final void d(o1.f_2 statement, Object o) {
        // Rows are matched on id alone; the other fields of the event are ignored.
        statement.B1(((Event) o).id, 1);
    }
}
