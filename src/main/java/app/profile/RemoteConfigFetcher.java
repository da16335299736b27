package app.profile;

import androidx.lifecycle.l0_2;

import b5.p_2;

import com.google.gson.Gson;

import java.util.HashMap;

import app.function.l_2;

import app.core.MessagesKt;

import za.m_2;

/**
 * Applies the values already held locally, signals the callback, and then starts a network fetch
 * whose result is handled by ConfigInitAction.
 */
public final class RemoteConfigFetcher extends mb.k_2 implements l_2 {
    public final lb.a_2<m_2> callback;

    public RemoteConfigFetcher(lb.a_2<m_2> callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public final Object f(Object p1) {
        s9.e_2 remoteConfig = SugarConfigManager.remoteConfig;
        String cacheConfigJson = remoteConfig.a("sugar_config_300");

        MessagesKt.log("cacheConfigJson: ".concat(cacheConfigJson));
        Object sugarConfigValue = (new Gson()).b(SugarConfig.class, cacheConfigJson);
        // Ad slots are configured before the callback runs, so anything it starts sees the cached
        // settings.
        SugarConfigManager.applySugarConfig((SugarConfig) sugarConfigValue);

        String cacheOtherConfigJson = remoteConfig.a("sugar_other_config_300");

        MessagesKt.log("cacheOtherConfigJson: ".concat(cacheOtherConfigJson));
        Object otherConfigBean = (new Gson()).b(SugarOtherConfig.class, cacheOtherConfigJson);
        SugarOtherConfig configBean = (SugarOtherConfig) otherConfigBean;

        String cacheVersion = configBean.getCacheVersion();
        l0_2.y = cacheVersion;
        l0_2.z = configBean.getSessionStart();
        l0_2.A = configBean.getSessionStartCount();

        lb.a_2<m_2> callback = this.callback;
        // The callback runs before the fetch begins, so the caller never waits on the network.
        callback.c();

        // Start a remote fetch; ConfigInitAction applies the fetched values
        com.google.firebase.remoteconfig.internal.b_2 fetchHandler = remoteConfig.g;
        com.google.firebase.remoteconfig.internal.c_2 metadata = fetchHandler.g;
        // The minimum interval comes from the stored fetch metadata and falls back to the
        // handler's default when none is stored.
        long internalMinimumFetchIntervalInSeconds = metadata.a.getLong("minimum_fetch_interval_in_seconds", com.google.firebase.remoteconfig.internal.b_2.i);
        // Copying the map keeps the fetch-type header added below out of the handler's shared
        // header map.
        HashMap customHeaders = new HashMap(fetchHandler.h);
        customHeaders.put("X-Firebase-RC-Fetch-Type", "BASE/1");
        y6.i_2 baseTask = fetchHandler.e.b();
        p_2 fetchCallable = new p_2(fetchHandler, internalMinimumFetchIntervalInSeconds, customHeaders);
        y6.i_2 fetchTask = baseTask.g(fetchHandler.c, fetchCallable).n(p8.p_2.INSTANCE, new n2.c_2());
        a5.k_2 resultHandler = new a5.k_2(remoteConfig);
        y6.i_2 activateTask = fetchTask.n(remoteConfig.c, resultHandler);
        // ConfigInitAction reapplies both keys once the fetch and activation chain completes.
        activateTask.e(new u8.l0_2(ConfigInitAction.INSTANCE));
        return m_2.a;
    }
}
