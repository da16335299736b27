/*
 * Wraps the default MMKV instance behind typed get and put calls, shared through getInstance, and
 * adds a calendar-day check. MMKV must be initialized before the first getInstance call, because
 * that is when the lazy property opens the default instance.
 */
package prefs

import com.tencent.mmkv.MMKV
import java.util.Calendar
import java.util.Date

/**
 * The app's one key-value store, kept in MMKV (read elsewhere as AppPrefs, pa.KeyValueStore and
 * AdSpaceTracker.store). A missing key reads as the given default, 0, null or false.
 */
class KeyValueStore private constructor(private val mmkv: MMKV) {

    /**
     * Here the default comes before the key, unlike the other getters.
     */
    fun getLong(default: Long, key: String): Long = mmkv.decodeLong(key, default)

    fun getInt(key: String): Int = mmkv.decodeInt(key, 0)

    fun getString(key: String): String? = mmkv.decodeString(key, null)

    fun putString(key: String, value: String) {
        mmkv.encode(key, value)
    }

    fun putLong(key: String, value: Long) {
        mmkv.encode(key, value)
    }

    fun putInt(key: String, value: Int) {
        mmkv.encode(key, value)
    }

    fun hasFlag(key: String): Boolean = mmkv.decodeBool(key, false)

    fun setFlag(key: String) {
        mmkv.encode(key, true)
    }

    companion object {
        private val default by lazy { KeyValueStore(MMKV.defaultMMKV()) }

        @JvmStatic
        fun getInstance(): KeyValueStore = default

        /** Whether the date falls on today's calendar day in the default time zone. */
        @JvmStatic
        fun isToday(date: Date): Boolean {
            val day = Calendar.getInstance().apply { time = date }
            val now = Calendar.getInstance()
            // The year is compared too, because day 45 of last year and day 45 of this year have
            // the same DAY_OF_YEAR.
            return day.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
                day.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
        }
    }
}
