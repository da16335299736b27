// Stand-in for Firebase Remote Config's fetch step (ConfigFetchHandler's continuation after reading
// the fetched configs, b5.p_2). No Remote Config server is reached: the answer is the fetched
// configs already held (null when none), which a run or test fills through the fetch handler's
// cache. The fetch time is recorded in the metadata.
package b5;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.b_2;

import java.util.Map;

import remoteconfig.AdInfo;

public final class p_2 implements Continuation<AdInfo, Task<AdInfo>> {
    public final b_2 fetchHandler;
    public final long minimumFetchIntervalInSeconds;
    public final Map<String, String> customHeaders;

    public p_2(b_2 fetchHandler, long minimumFetchIntervalInSeconds, Map<String, String> customHeaders) {
        this.fetchHandler = fetchHandler;
        this.minimumFetchIntervalInSeconds = minimumFetchIntervalInSeconds;
        this.customHeaders = customHeaders;
    }

    @Override
    public Task<AdInfo> then(Task<AdInfo> cachedFetchConfigsTask) {
        fetchHandler.g.a.edit().putLong("last_fetch_time_in_millis", System.currentTimeMillis()).apply();
        return Tasks.forResult(cachedFetchConfigsTask.isSuccessful() ? cachedFetchConfigsTask.getResult() : null);
    }
}
