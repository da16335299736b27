// Stand-in for Firebase Remote Config's RemoteConfigComponent (s9.n_2): c() gives the default
// FirebaseRemoteConfig instance.
package s9;

import android.content.Context;

import firebase.RemoteConfig;

public final class n_2 {
    private final Context context;
    private RemoteConfig defaultInstance;

    public n_2(Context context) {
        this.context = context;
    }

    public synchronized RemoteConfig c() {
        if (defaultInstance == null) {
            defaultInstance = new RemoteConfig(context);
        }
        return defaultInstance;
    }
}
