/*
 * Turns the two remote config JSON strings into live settings once a remote fetch has finished. It
 * is registered as the completion listener at the end of RemoteConfigFetcher's task chain. It
 * reads each string from the shared SugarConfigManager.remoteConfig. A string is parsed with Gson
 * only when it is non-empty. The ad config goes through SugarConfigManager.applySugarConfig, and
 * the other config is copied into the static OtherConfigValues fields.
 */
package app.profile;

import androidx.lifecycle.OtherConfigValues;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.core.MessagesKt;

import kotlin.Unit;

public final class ConfigInitAction extends Lambda implements Function1 {
    /**
     * Single shared instance, passed by RemoteConfigFetcher to the completion listener; it keeps
     * no state of its own.
     */
    public static final ConfigInitAction INSTANCE = new ConfigInitAction();

    @Override
    public final Object invoke(Object p1) {
        firebase.RemoteConfig remoteConfig = SugarConfigManager.remoteConfig;
        String cloudString = remoteConfig.a("sugar_config_300");

        // An empty string skips parsing, so the values applied earlier from cache stay in force.
        if (cloudString.length() > 0) {
            MessagesKt.log("cloudString: ".concat(cloudString));
            Object jsonValue = (new Gson()).fromJson(cloudString, SugarConfig.class);
            SugarConfigManager.applySugarConfig((SugarConfig) jsonValue);
        }
        String cloudOtherString = remoteConfig.a("sugar_other_config_300");

        // Same emptiness rule as above: parsing runs only for a length above zero.
        if (cloudOtherString.length() <= 0 ? false : true) {
            MessagesKt.log("cloudOtherString: ".concat(cloudOtherString));
            Object otherConfig = (new Gson()).fromJson(cloudOtherString, SugarOtherConfig.class);
            SugarOtherConfig configBean = (SugarOtherConfig) otherConfig;

            String cacheVersion = configBean.getCacheVersion();
            // These static fields are shared with other code, which sees the new values as soon as
            // they are written here.
            OtherConfigValues.cacheVersion = cacheVersion;
            OtherConfigValues.sessionStart = configBean.getSessionStart();
            OtherConfigValues.sessionStartCount = configBean.getSessionStartCount();
        }
        return Unit.INSTANCE;
    }

    public ConfigInitAction() {
        // Arity 1 for the Kotlin Lambda base, matching the single argument of invoke.
        super(1);
    }
}
