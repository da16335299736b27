// Stand-in for Firebase Remote Config's setConfigSettingsAsync step (s9.d_2): stores the settings'
// minimum fetch interval in the fetch metadata.
package s9;

import java.util.concurrent.Callable;

import firebase.RemoteConfig;

public final class d_2 implements Callable<Void> {
    public final RemoteConfig remoteConfig;
    public final j_2 settings;

    public d_2(RemoteConfig remoteConfig, j_2 settings) {
        this.remoteConfig = remoteConfig;
        this.settings = settings;
    }

    @Override
    public Void call() {
        // Firebase stores the fetch timeout too; this stub does not.
        remoteConfig.g.g.a.edit()
                .putLong("minimum_fetch_interval_in_seconds", settings.minimumFetchIntervalInSeconds)
                .commit();
        return null;
    }
}
