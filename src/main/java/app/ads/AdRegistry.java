/*
 * Static registry for every AdSpace: one map pairs each space with its AdConfig and a string list,
 * and another maps each space to its mutable AdState. The static block fills both maps once, with
 * an entry for each of the ten spaces. The getters look a space up and fail on a missing entry
 * instead of returning null.
 */
package app.ads;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdRegistry {
    /**
     * Each space maps to a pair of its AdConfig and a list that starts empty; because the list is
     * a CopyOnWriteArrayList, an iteration works on a snapshot and does not see writes made during
     * it.
     */
    public static final HashMap<AdSpace, Pair<AdConfig, CopyOnWriteArrayList<String>>> configMap;
    /**
     * The AdState values are shared objects: callers change the instance that getAdState returns,
     * so every later lookup sees those changes.
     */
    public static final ConcurrentHashMap<AdSpace, AdState> stateMap;

    /**
     * Returns the AdConfig held in the entry's w field.
     * (w is the pair's first.)
     */
    public static AdConfig getAdConfig(AdSpace adSpace) {
        Intrinsics.checkNotNullParameter(adSpace, "adSpace");
        Object value = configMap.get(adSpace);
        Intrinsics.checkNotNull(value);
        return (AdConfig) ((Pair) value).getFirst();
    }

    public static AdState getAdState(AdSpace adSpace) {
        Intrinsics.checkNotNullParameter(adSpace, "adSpace");
        Object value = stateMap.get(adSpace);
        Intrinsics.checkNotNull(value);
        return (AdState) value;
    }

    static {
       HashMap<AdSpace, Pair<AdConfig, CopyOnWriteArrayList<String>>> hashMap = new HashMap<>();
       // Each config is AdConfig(1, 126): priority 1, refresh interval 15, show limit 3, and both
       // tags "on".
       hashMap.put(AdSpace.I_CONNECTED, new Pair<>(new AdConfig(1, 126), new CopyOnWriteArrayList<String>()));
       hashMap.put(AdSpace.I_DISCONNECTED, new Pair<>(new AdConfig(1, 126), new CopyOnWriteArrayList<String>()));
        hashMap.put(AdSpace.I_LOADING, new Pair<>(new AdConfig(1, 126), new CopyOnWriteArrayList<String>()));
        hashMap.put(AdSpace.I_BACK_RESULT_PROFILES, new Pair<>(new AdConfig(1, 126), new CopyOnWriteArrayList<String>()));
        hashMap.put(AdSpace.I_INTO_PROFILES, new Pair<>(new AdConfig(1, 126), new CopyOnWriteArrayList<String>()));
        hashMap.put(AdSpace.I_SPARE, new Pair<>(new AdConfig(1, 126), new CopyOnWriteArrayList<String>()));
        hashMap.put(AdSpace.N_MAIN, new Pair<>(new AdConfig(1, 126), new CopyOnWriteArrayList<String>()));
        hashMap.put(AdSpace.N_RESULT, new Pair<>(new AdConfig(1, 126), new CopyOnWriteArrayList<String>()));
        hashMap.put(AdSpace.N_PROFILES, new Pair<>(new AdConfig(1, 126), new CopyOnWriteArrayList<String>()));
        hashMap.put(AdSpace.N_SPARE, new Pair<>(new AdConfig(1, 126), new CopyOnWriteArrayList<String>()));
        configMap = hashMap;
        ConcurrentHashMap<AdSpace, AdState> mutableMapOf = new ConcurrentHashMap<>();
        // Flags 503 leave bit 8 clear, so enabled keeps its argument (true for the I_ spaces,
        // false for the N_ spaces). Bit 32 is set, which forces persistent to false, and each
        // state gets status 1, ready true and a Builder.
        mutableMapOf.put(AdSpace.I_CONNECTED, new AdState(true, false, 503));
        mutableMapOf.put(AdSpace.I_DISCONNECTED, new AdState(true, false, 503));
        mutableMapOf.put(AdSpace.I_LOADING, new AdState(true, false, 503));
        mutableMapOf.put(AdSpace.I_BACK_RESULT_PROFILES, new AdState(true, false, 503));
        mutableMapOf.put(AdSpace.I_INTO_PROFILES, new AdState(true, false, 503));
        // Flags 471 are 503 without bit 32, so the two spare spaces keep persistent true as
        // passed.
        mutableMapOf.put(AdSpace.I_SPARE, new AdState(true, true, 471));
        mutableMapOf.put(AdSpace.N_MAIN, new AdState(false, false, 503));
        mutableMapOf.put(AdSpace.N_RESULT, new AdState(false, false, 503));
        mutableMapOf.put(AdSpace.N_PROFILES, new AdState(false, false, 503));
        mutableMapOf.put(AdSpace.N_SPARE, new AdState(false, true, 471));
        stateMap = mutableMapOf;
    }
}
