// Stand-in for Firebase Remote Config's ConfigCacheClient: holds one config container (the
// defaults, the fetched or the active configs) in memory.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import remoteconfig.AdInfo;

public final class ConfigCacheClient {
    /** The container held, null until one is put. */
    public volatile AdInfo container;

    /**
     * Stores the container only in memory; Remote Config's client also writes it to disk.
     */
    public Task<AdInfo> put(AdInfo configContainer) {
        container = configContainer;
        return Tasks.forResult(configContainer);
    }

    public Task<AdInfo> get() {
        return Tasks.forResult(container);
    }
}
