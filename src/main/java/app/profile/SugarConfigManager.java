package app.profile;

import android.annotation.SuppressLint;

import java.util.concurrent.CopyOnWriteArrayList;

import ads.AdConfig;
import app.ads.AdRegistry;
import app.ads.AdSpace;

import s9.n_2;

import tracking.AdSpaceTracker;

import y6.l_2;

import za.m_2;

public final class SugarConfigManager {
    @SuppressLint({"StaticFieldLeak"})
    public static final s9.e_2 remoteConfig;

    static {
        // Runs once when the class is first loaded. Every reader shares this single remote config
        // instance.
        h8.e_2 firebaseApp = h8.e_2.b();
        firebaseApp.a();
        s9.e_2 remoteConfigInstance = ((n_2) firebaseApp.d.a(n_2.class)).c();

        s9.j_2.a_2 settingsBuilder = new s9.j_2.a_2();
        settingsBuilder.b = 1L;
        m_2 unit = m_2.a;
        s9.j_2 settings = new s9.j_2(settingsBuilder);
        l_2.c(new s9.d_2(remoteConfigInstance, settings), remoteConfigInstance.c);

        remoteConfig = remoteConfigInstance;
    }

    /**
     * Every one of the ten slots and the global part must be non-null, because each is
     * dereferenced. The slots are applied before the global limits.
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
        // These limits are static, so the most recently applied config replaces the earlier
        // values.
        AdSpaceTracker.maxShow = globalConfig.getMaxShow();
        AdSpaceTracker.maxClick = globalConfig.getMaxClick();
    }

    // Copies one slot's settings and ad ids onto the registered ad space
    public static final void applyAdSlot(SugarConfig.AdConfig.AdSlotConfig config, AdSpace space) {
        // Each space passed in must already have an entry in AdRegistry.configMap. The pair holds
        // the ad config first and its id list second.
        Object o = AdRegistry.configMap.get(space);
        mb.j_2.c(o);
        za.g_2 p = (za.g_2) o;
        AdConfig localConfig = (AdConfig) p.w;
        localConfig.showTag = config.getShowEnum();
        localConfig.refreshTag = config.getRefreshEnum();
        localConfig.refreshInterval = config.getMaxShow();
        localConfig.maxShows = config.getMaxClick();
        CopyOnWriteArrayList ids = (CopyOnWriteArrayList) p.x;
        // A concurrent reader can see an empty id list between clear and addAll, although each of
        // the two calls is atomic on CopyOnWriteArrayList.
        ids.clear();
        ids.addAll(config.getIds());
    }
}
