/*
 * Holds one event record (id, numeric type, retry count, timestamp and JSON text) as read and
 * written by the event DAO and its statement adapters, with value equality over all five fields.
 */
package app.event;

import kotlin.jvm.internal.Intrinsics;

public final class Event {

    public final long id;
    public final int eventType;
    /**
     * The only mutable field; equals and hashCode include it, so changing it changes the event's
     * hash, and it should not be changed while the event is a key in a hash-based collection.
     */
    public int retryCount;
    public final long timestamp;

    public final String eventJson;

    public Event(long id, int eventType, int retryCount, long timestamp, String eventJson) {
        Intrinsics.checkNotNullParameter(eventJson, "eventJson");
        this.id = id;
        this.eventType = eventType;
        this.retryCount = retryCount;
        this.timestamp = timestamp;
        this.eventJson = eventJson;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Event)) {
            return false;
        }
        Event event = (Event) obj;
        return this.id == event.id && this.eventType == event.eventType && this.retryCount == event.retryCount && this.timestamp == event.timestamp && Intrinsics.areEqual(this.eventJson, event.eventJson);
    }

    public final int hashCode() {
        long id = this.id;
        // Each long is folded to an int as value ^ (value >>> 32); for id 1 this gives 1.
        int result = ((((((int) (id ^ (id >>> 32))) * 31) + this.eventType) * 31) + this.retryCount) * 31;
        long timestamp = this.timestamp;
        return this.eventJson.hashCode() + ((result + ((int) (timestamp ^ (timestamp >>> 32)))) * 31);
    }

    public final String toString() {
        return "";
    }
}
