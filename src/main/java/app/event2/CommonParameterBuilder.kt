/*
 * Builds the JSON parameter object shared by event reports, from locale, SIM operator code, device
 * model and brand, OS release, time-zone offset, advertising and Android ids, disk size and
 * SugarApp.lastError, which EventService.syncIp fills with an IPv4 string. Each call makes new
 * random UUIDs for two fields and a new timestamp, while one id is kept across calls in the
 * key-value store.
 */
package app.event2

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.fennonia.fast.proxy.tool.SugarApp
import org.json.JSONObject
import prefs.KeyValueStore
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

object CommonParameterBuilder {
    suspend fun build(): JSONObject = JSONObject().apply {
        put("huffman", Locale.getDefault().country)
        // A missing telephony service or a failed cast or lookup gives an empty string instead of
        // failing the whole build.
        put("affix", try {
            (SugarApp.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simOperator
        } catch (_: Exception) { "" })
        put("redneck", Build.MODEL)
        // rawOffset is the zone's standard offset in milliseconds, without daylight saving; UTC+8
        // gives 28800000.
        put("high", TimeZone.getDefault().rawOffset)
        put("deluge", Build.BRAND)
        put("dopant", Build.VERSION.RELEASE)
        put("aphelion", Build.MANUFACTURER)
        put("command", "v3.0.0")
        put("armada", EventProvider.getGAID())
        put("oncoming", "com.fennonia.fast.proxy.tool")
        put("roomful", UUID.randomUUID().toString())
        put("eros", System.currentTimeMillis())
        put("tinge", EventProvider.androidId)
        // Reuse the stored id, creating and saving a new one on first use
        put("mimic", KeyValueStore.getInstance().getString(key = "sdahfgosdngosidn").orEmpty().ifEmpty {
            UUID.randomUUID().toString().also { KeyValueStore.getInstance().putString("sdahfgosdngosidn", it) }
        })
        put("tyrant", UUID.randomUUID().toString())
        put("canticle", "${Locale.getDefault().language}_${Locale.getDefault().country}")
        put("layout", EventProvider.diskSizeMb)
        put("clay", "perle")
        put("gasket", SugarApp.lastError)
    }
}
