// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (s9.e_2): the defaults, fetched and
// active config containers in memory, read by a (getString: the active value, else the default,
// else ""); c is its executor and g its fetch handler. Nothing reaches a server, so its work runs
// on the calling thread.
package firebase;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.b_2;
import com.google.firebase.remoteconfig.internal.c_2;

import java.util.concurrent.Executor;

import executors.DirectExecutor;

import remoteconfig.AdInfo;

public final class RemoteConfig {
    public final Context context;
    public final Executor c = DirectExecutor.INSTANCE;
    public final ConfigCacheClient defaultsCache = new ConfigCacheClient();
    public final ConfigCacheClient activatedCache = new ConfigCacheClient();
    public final b_2 g;

    public RemoteConfig(Context context) {
        this.context = context;
        // Firebase puts the app id into this settings file's name as well as the namespace; this
        // stub leaves the app id out.
        SharedPreferences metadata = context.getSharedPreferences("frc_firebase_settings", Context.MODE_PRIVATE);
        this.g = new b_2(c, new ConfigCacheClient(), new c_2(metadata));
    }

    /** getString: the value of key in the active configs, else in the defaults, else "". */
    public String a(String key) {
        String value = valueIn(activatedCache.container, key);
        if (value == null) {
            value = valueIn(defaultsCache.container, key);
        }
        return value != null ? value : "";
    }

    private static String valueIn(AdInfo container, String key) {
        if (container == null || !container.configs.has(key)) {
            return null;
        }
        return container.configs.optString(key);
    }
}
