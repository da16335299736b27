// Stand-in for Firebase Remote Config's ConfigFetchHandler (b_2): its executor (c), the fetched
// configs (e), the fetch metadata (g), the custom HTTP headers (h) and the default minimum fetch
// interval in seconds (i). There is no Remote Config server here: see b5.p_2.
package com.google.firebase.remoteconfig.internal;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public final class b_2 {
    public static final long i = 43200L;

    public final Executor c;
    public final ConfigCacheClient e;
    public final c_2 g;
    public final Map<String, String> h = new HashMap<>();

    public b_2(Executor executor, ConfigCacheClient fetchedConfigsCache, c_2 frcMetadata) {
        this.c = executor;
        this.e = fetchedConfigsCache;
        this.g = frcMetadata;
    }
}
