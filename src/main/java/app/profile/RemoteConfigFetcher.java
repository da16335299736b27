/*
 * Applies the locally held remote config values first, and only then starts a remote fetch. It
 * reads both JSON strings from SugarConfigManager.remoteConfig and parses them with Gson. It
 * pushes the results into the ad registry, the tracker and OtherConfigValues, then runs the
 * caller's callback. After that it builds a fetch task chain that ends in ConfigInitAction. The
 * callback therefore always runs before any fetched value is applied.
 */
package app.profile;

import androidx.lifecycle.OtherConfigValues;

import b5.p_2;

import com.google.gson.Gson;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.core.MessagesKt;

import kotlin.Unit;

import com.google.android.gms.tasks.Task;

import continuations.NullResultContinuation;

import executors.DirectExecutor;

import firebase.RemoteConfig;

public final class RemoteConfigFetcher extends Lambda implements Function1 {
    /**
     * Run exactly once per invoke, after both cached configs are applied and before the fetch
     * chain is built.
     */
    public final Function0<Unit> callback;

    public RemoteConfigFetcher(Function0<Unit> callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p1) {
        RemoteConfig remoteConfig = SugarConfigManager.remoteConfig;
        String cacheConfigJson = remoteConfig.a("sugar_config_300");

        MessagesKt.log("cacheConfigJson: ".concat(cacheConfigJson));
        // Parsed without a length check, unlike ConfigInitAction, so the caller relies on a value
        // being present here.
        Object sugarConfigValue = (new Gson()).fromJson(cacheConfigJson, SugarConfig.class);
        SugarConfigManager.applySugarConfig((SugarConfig) sugarConfigValue);

        String cacheOtherConfigJson = remoteConfig.a("sugar_other_config_300");

        MessagesKt.log("cacheOtherConfigJson: ".concat(cacheOtherConfigJson));
        Object otherConfigBean = (new Gson()).fromJson(cacheOtherConfigJson, SugarOtherConfig.class);
        SugarOtherConfig configBean = (SugarOtherConfig) otherConfigBean;

        String cacheVersion = configBean.getCacheVersion();
        OtherConfigValues.cacheVersion = cacheVersion;
        OtherConfigValues.sessionStart = configBean.getSessionStart();
        OtherConfigValues.sessionStartCount = configBean.getSessionStartCount();

        // Invoking the callback at this point lets the caller proceed on cached values without
        // waiting for the network.
        Function0<Unit> callback = this.callback;
        callback.invoke();

        // Start a remote fetch; ConfigInitAction applies the fetched values
        com.google.firebase.remoteconfig.internal.b_2 fetchHandler = remoteConfig.g;
        com.google.firebase.remoteconfig.internal.c_2 metadata = fetchHandler.g;
        // Reads the stored minimum fetch interval, falling back to the static default on the fetch
        // handler class when none is stored.
        long internalMinimumFetchIntervalInSeconds = metadata.a.getLong("minimum_fetch_interval_in_seconds", com.google.firebase.remoteconfig.internal.b_2.i);
        // A copy is made, so adding the fetch-type header does not alter the handler's own header
        // map.
        HashMap customHeaders = new HashMap(fetchHandler.h);
        customHeaders.put("X-Firebase-RC-Fetch-Type", "BASE/1");
        Task baseTask = fetchHandler.e.get();
        p_2 fetchCallable = new p_2(fetchHandler, internalMinimumFetchIntervalInSeconds, customHeaders);
        // The fetch callable runs on executor fetchHandler.c once the base task completes.
        // onSuccessTask only continues after success; a failure passes straight through to the
        // returned task.
        Task fetchTask = baseTask.continueWithTask(fetchHandler.c, fetchCallable).onSuccessTask(DirectExecutor.INSTANCE, new NullResultContinuation());
        a5.k_2 resultHandler = new a5.k_2(remoteConfig);
        Task activateTask = fetchTask.onSuccessTask(remoteConfig.c, resultHandler);
        // Complete listeners fire on success and on failure alike. ConfigInitAction then reads
        // whatever values the config holds at that point.
        activateTask.addOnCompleteListener(new androidx.fragment.app.TaskCompleteListener(ConfigInitAction.INSTANCE));
        return Unit.INSTANCE;
    }
}
