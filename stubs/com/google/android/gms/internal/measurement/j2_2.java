// Stand-in for Google Analytics for Firebase (measurement) internals: the SDK client that
// MeasurementBridge delegates to. No measurement service is here: b runs each action at once,
// the readers return empty results.
package com.google.android.gms.internal.measurement;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class j2_2 {
    private final AtomicLong eventIds = new AtomicLong(System.nanoTime());

    /** Runs one action against the service. */
    public void b(Runnable action) {
        action.run();
    }

    /** The maximum number of user properties for an origin. */
    public int c(String origin) {
        return 25;
    }

    /** A new event id. */
    public long d() {
        return eventIds.incrementAndGet();
    }

    /** The conditional user properties of an origin. */
    public List f(String origin, String name) {
        return Collections.emptyList();
    }

    /** The user properties of an origin. */
    public Map g(String origin, String name, boolean includeInternal) {
        return Collections.emptyMap();
    }
}
