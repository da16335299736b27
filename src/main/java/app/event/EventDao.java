/*
 * Declares insert, batch update, batch delete, count and read-all operations for stored events.
 */
package app.event;

import java.util.ArrayList;
import java.util.List;

public interface EventDao {

    long insert(Event data);

    int update(List<Event> data);

    int delete(List<Event> data);

    int count();

    ArrayList getAll();
}
