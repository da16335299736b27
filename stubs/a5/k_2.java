// Stand-in for Firebase Remote Config's activate step (a5.k_2): makes the fetched configs the
// active ones; true when they changed.
package a5;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import firebase.RemoteConfig;

import remoteconfig.AdInfo;

public final class k_2 implements SuccessContinuation<Object, Boolean> {
    public final RemoteConfig remoteConfig;

    public k_2(RemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public Task<Boolean> then(Object unused) {
        AdInfo fetched = remoteConfig.g.e.container;
        if (fetched == null || fetched == remoteConfig.activatedCache.container) {
            return Tasks.forResult(false);
        }
        remoteConfig.activatedCache.put(fetched);
        return Tasks.forResult(true);
    }
}
