/*
 * Holds the single RemoteConfig instance shared by the config loaders and applies parsed configs
 * to the ad system. The static initializer resolves the instance, builds settings with builder
 * field b set to 1, and submits them asynchronously on the instance's executor c. applySugarConfig
 * walks all ten slots and then the global caps. Each slot updates the AdConfig and id list that
 * AdRegistry.configMap already holds for its AdSpace.
 */
package app.profile;

import android.annotation.SuppressLint;

import java.util.concurrent.CopyOnWriteArrayList;

import app.ads.AdConfig;
import app.ads.AdRegistry;
import app.ads.AdSpace;

import s9.n_2;

import app.adstats.AdSpaceTracker;

import com.google.android.gms.tasks.Tasks;

import kotlin.Unit;

import firebase.RemoteConfig;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class SugarConfigManager {
    /**
     * Silences Android lint's static-field-leak check for this static reference.
     */
    @SuppressLint({"StaticFieldLeak"})
    public static final RemoteConfig remoteConfig;

    static {
        h8.e_2 firebaseApp = h8.e_2.b();
        firebaseApp.a();
        RemoteConfig remoteConfigInstance = ((n_2) firebaseApp.d.a(n_2.class)).c();

        s9.j_2.a_2 settingsBuilder = new s9.j_2.a_2();
        settingsBuilder.b = 1L;
        Unit unit = Unit.INSTANCE;
        s9.j_2 settings = new s9.j_2(settingsBuilder);
        // Tasks.call runs the settings update on executor c. The returned Task is not awaited, so
        // class initialisation does not block on it.
        Tasks.call(remoteConfigInstance.c, new s9.d_2(remoteConfigInstance, settings));

        // Assigned only after the settings call has been submitted, so every reader sees an
        // instance with settings already queued.
        remoteConfig = remoteConfigInstance;
    }

    /**
     * Requires both getAdConfig() and getGlobalConfig() to be non-null. Every slot is applied
     * before the global caps, and one slot per AdSpace constant listed here.
     */
    public static final void applySugarConfig(SugarConfig sugarConfig) {
        SugarConfig.AdConfig adConfig = sugarConfig.getAdConfig();
        applyAdSlot(adConfig.getIConnected(), AdSpace.I_CONNECTED);
        applyAdSlot(adConfig.getIDisconnected(), AdSpace.I_DISCONNECTED);
        applyAdSlot(adConfig.getILoading(), AdSpace.I_LOADING);
        applyAdSlot(adConfig.getIBackResultProfiles(), AdSpace.I_BACK_RESULT_PROFILES);
        applyAdSlot(adConfig.getIIntoProfiles(), AdSpace.I_INTO_PROFILES);
        applyAdSlot(adConfig.getISpare(), AdSpace.I_SPARE);
        applyAdSlot(adConfig.getNMain(), AdSpace.N_MAIN);
        applyAdSlot(adConfig.getNResult(), AdSpace.N_RESULT);
        applyAdSlot(adConfig.getNProfiles(), AdSpace.N_PROFILES);
        applyAdSlot(adConfig.getNSpare(), AdSpace.N_SPARE);

        SugarConfig.GlobalConfig globalConfig = sugarConfig.getGlobalConfig();

        AdSpaceTracker tracker = AdSpaceTracker.INSTANCE;
        // Static fields on AdSpaceTracker, overwritten on every apply; the previous caps are not
        // kept.
        AdSpaceTracker.maxShow = globalConfig.getMaxShow();
        AdSpaceTracker.maxClick = globalConfig.getMaxClick();
    }

    // Copies one slot's settings and ad ids onto the registered ad space
    public static final void applyAdSlot(SugarConfig.AdConfig.AdSlotConfig config, AdSpace space) {
        Object o = AdRegistry.configMap.get(space);
        // Throws if the space was never registered, so AdRegistry.configMap must be populated
        // before any config is applied.
        Intrinsics.checkNotNull(o);
        Pair p = (Pair) o;
        AdConfig localConfig = (AdConfig) p.getFirst();
        localConfig.showTag = config.getShowEnum();
        localConfig.refreshTag = config.getRefreshEnum();
        localConfig.refreshInterval = config.getMaxShow();
        localConfig.maxShows = config.getMaxClick();
        // The pair's second element is the slot's shared id list, updated in place so holders of
        // the reference see the change.
        CopyOnWriteArrayList ids = (CopyOnWriteArrayList) p.getSecond();
        // Clearing before addAll replaces rather than merges, so ids missing from the new config
        // are dropped. Iterators already open on the list keep their own snapshot.
        ids.clear();
        ids.addAll(config.getIds());
    }
}
