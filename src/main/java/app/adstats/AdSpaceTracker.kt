/*
 * Each space keeps two counts in the store, under keys built from the space's name. Every record
 * first checks whether a day has passed and, if so, resets all spaces at once. Records run under
 * the object's lock: they write the store and then copy the new value into AdRegistry's AdConfig,
 * so memory and store agree.
 */
package app.adstats

import app.ads.AdRegistry
import app.ads.AdSpace
import prefs.KeyValueStore

/**
 * Today's ad counts per space, kept in the key-value store: the clicks and the shows of each
 * space (BaseAdController and AdListenerBinder record them). SugarApp resets them when 24 h have
 * passed since last_reset_ad_count_time and copies them into each space's AdConfig; each record
 * updates that AdConfig too. maxShow and maxClick are the global limits from remote config
 * (global_config), checked by AdUtils.checkLimits against the totals of all spaces.
 */
object AdSpaceTracker {
    const val LAST_RESET_KEY = "last_reset_ad_count_time"
    /**
     * 24 h in milliseconds: 86,400,000.
     */
    private const val DAY_MS = 24 * 60 * 60 * 1000L

    /** Global show limit (max_show); SugarConfigManager sets it from remote config. */
    @JvmField
    var maxShow: Int = 50

    /** Global click limit (max_click); SugarConfigManager sets it from remote config. */
    @JvmField
    var maxClick: Int = 10

    /**
     * These are getters, not copies, so they follow later changes to maxShow and maxClick.
     */
    val GLOBAL_LIMIT: Int get() = maxShow
    val DAILY_LIMIT: Int get() = maxClick

    val store: KeyValueStore get() = KeyValueStore.getInstance()

    /** One space's persisted counts. */
    class Counter(val space: AdSpace) {
        // lowercase() does not depend on the locale, so I_SPARE always maps to
        // ad_click_count_i_spare and ad_show_count_i_spare.
        private val clickKey = "ad_click_count_" + space.name.lowercase()
        private val showKey = "ad_show_count_" + space.name.lowercase()

        /**
         * Today's clicks. Named as SugarApp reads it: it goes to AdConfig.loadCount, which
         * AdUtils.checkLimits compares with the space's max_click.
         */
        fun loadCount(): Int = store.getInt(clickKey)

        /** Today's shows (AdConfig.shownCount, compared with the space's max_show). */
        fun shownCount(): Int = store.getInt(showKey)

        // These are read-modify-write steps on the store; onShown and onClosed call them under the
        // object's lock, so two records at once do not lose an increment.
        internal fun addClick() = store.putInt(clickKey, loadCount() + 1)
        internal fun addShow() = store.putInt(showKey, shownCount() + 1)
        internal fun clear() {
            store.putInt(clickKey, 0)
            store.putInt(showKey, 0)
        }
    }

    val iConnected = Counter(AdSpace.I_CONNECTED)
    val iDisconnected = Counter(AdSpace.I_DISCONNECTED)
    val iLoading = Counter(AdSpace.I_LOADING)
    val iBackResultProfiles = Counter(AdSpace.I_BACK_RESULT_PROFILES)
    val iIntoProfiles = Counter(AdSpace.I_INTO_PROFILES)
    val iSpare = Counter(AdSpace.I_SPARE)
    val nMain = Counter(AdSpace.N_MAIN)
    val nResult = Counter(AdSpace.N_RESULT)
    val nProfiles = Counter(AdSpace.N_PROFILES)
    val nSpare = Counter(AdSpace.N_SPARE)

    /** All spaces' counters, in AdSpace order. */
    val counters: List<Counter> = listOf(
        iConnected, iDisconnected, iLoading, iBackResultProfiles, iIntoProfiles, iSpare,
        nMain, nResult, nProfiles, nSpare
    )

    /** Today's clicks over all spaces (checked against DAILY_LIMIT). */
    @Synchronized
    fun dailyCount(): Int = counters.sumOf { it.loadCount() }

    /** Zeroes every space's counts and stamps last_reset_ad_count_time with now. */
    @Synchronized
    fun resetCounts() {
        for (counter in counters) {
            counter.clear()
            // AdConfig is zeroed as well, so the in-memory counts match the cleared store.
            AdRegistry.getAdConfig(counter.space).apply {
                loadCount = 0
                shownCount = 0
            }
        }
        // The stamp is written after clearing, and the next 24 h window starts from now.
        store.putLong(LAST_RESET_KEY, System.currentTimeMillis())
    }

    /**
     * Counts a click of the space's ad. The name is the one the first commit's BaseAdController
     * calls from its click callback (onAdClicked): it records a click, not a show.
     */
    @Synchronized
    fun onShown(space: AdSpace) {
        val counter = resetIfDayPassed(space)
        counter.addClick()
        // The stored total is copied rather than AdConfig being incremented separately, so the two
        // cannot drift apart.
        AdRegistry.getAdConfig(space).loadCount = counter.loadCount()
    }

    /**
     * Counts a show of the space's ad. The name is the one the first commit's BaseAdController
     * calls from onAdShowedFullScreenContent: it records a show, not a close.
     */
    @Synchronized
    fun onClosed(space: AdSpace) {
        val counter = resetIfDayPassed(space)
        counter.addShow()
        AdRegistry.getAdConfig(space).shownCount = counter.shownCount()
    }

    private fun resetIfDayPassed(space: AdSpace): Counter {
        // The window is 24 h from the last stamp, not a calendar day: with a stamp at 10:00, a
        // record at 09:59 the next day keeps the counts and one at 10:00 resets them. A stamp of
        // -1 makes the gap larger than a day, so the counts are reset.
        if (System.currentTimeMillis() - store.getLong(-1L, LAST_RESET_KEY) >= DAY_MS) {
            resetCounts()
        }
        // This relies on counters listing the spaces in AdSpace declaration order; a new AdSpace
        // needs its Counter at the same position, or the wrong counter is used.
        return counters[space.ordinal]
    }
}
