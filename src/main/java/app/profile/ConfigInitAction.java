package app.profile;

import androidx.lifecycle.l0_2;

import com.google.gson.Gson;

import app.function.l_2;

import app.core.MessagesKt;

import za.m_2;

/**
 * Completion listener for the remote fetch task started in RemoteConfigFetcher. It re-reads both
 * keys and applies any non-empty values.
 */
public final class ConfigInitAction extends mb.k_2 implements l_2 {
    public static final ConfigInitAction INSTANCE = new ConfigInitAction();

    @Override
    public final Object f(Object p1) {
        s9.e_2 remoteConfig = SugarConfigManager.remoteConfig;
        String cloudString = remoteConfig.a("sugar_config_300");

        // An empty value is skipped, so the ad settings applied earlier from the cached values
        // stay in place.
        if (cloudString.length() > 0) {
            MessagesKt.log("cloudString: ".concat(cloudString));
            Object jsonValue = (new Gson()).b(SugarConfig.class, cloudString);
            SugarConfigManager.applySugarConfig((SugarConfig) jsonValue);
        }
        String cloudOtherString = remoteConfig.a("sugar_other_config_300");

        // Likewise, an empty value keeps the previous session and cache-version values.
        if (cloudOtherString.length() <= 0 ? false : true) {
            MessagesKt.log("cloudOtherString: ".concat(cloudOtherString));
            Object otherConfig = (new Gson()).b(SugarOtherConfig.class, cloudOtherString);
            SugarOtherConfig configBean = (SugarOtherConfig) otherConfig;

            String cacheVersion = configBean.getCacheVersion();
            l0_2.y = cacheVersion;
            l0_2.z = configBean.getSessionStart();
            l0_2.A = configBean.getSessionStartCount();
        }
        return m_2.a;
    }

    public ConfigInitAction() {
        super(1);
    }
}
