/*
 * Builds JSON text payloads for ad revenue, install and session events, plus a string map of query
 * parameters, with device and install details attached. Each event builder starts from the object
 * returned by CommonParameterBuilder.build() on the IO dispatcher and adds one nested object under
 * its own key. The install event's nested object also carries the user agent, the ad tracking
 * limit flag and the package install times. The ad identifier is fetched once and kept in the
 * object's gaid field, which buildQueryMap reads through getGAID.
 */
package app.event2

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import android.util.ArrayMap
import android.webkit.WebSettings
import androidx.lifecycle.r
import com.android.installreferrer.api.ReferrerDetails
import com.google.android.gms.ads.MobileAds
import com.fennonia.fast.proxy.tool.SugarApp
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Lint suppression covers reading the hardware-bound android_id setting below.
 */
@SuppressLint("HardwareIds")
object EventProvider {

    // data 分区总大小（MB）
    val diskSizeMb: Long by lazy {
        // Computed once on first access. For example, a block size of 4096 and 2,000,000 blocks
        // give 8,192,000,000 bytes, and dividing by 1,048,576 gives 7812.5, which truncates to
        // 7812.
        val stat = StatFs(Environment.getDataDirectory().path)
        (stat.blockSizeLong * stat.blockCountLong).toDouble().div(1048576L).toLong()
    }

    /**
     * Read once on first access and cached for the life of the process. The type is nullable
     * because the settings lookup can return null.
     */
    val androidId: String? by lazy {
        Settings.Secure.getString(SugarApp.ContextHolder.getContext().contentResolver, "android_id")
    }

    /**
     * An empty value means no identifier has been fetched yet.
     */
    private var gaid: String = ""

    private suspend fun buildReferrerInfo(referrer: ReferrerDetails) = JSONObject().apply {
        put("strap", "build/${Build.ID}")
        put("fulfill", referrer.installReferrer ?: "")
        put("multiple", referrer.installVersion ?: "")
        // The user agent is read on Main.immediate, which runs the block without redispatching
        // when the caller is already on the main thread.
        withContext(Dispatchers.Main.immediate) {
            put("user_agent", WebSettings.getDefaultUserAgent(SugarApp.ContextHolder.getContext()))
        }
        //判断广告标识符是否有限制
        val limitAdTracking = withContext(Dispatchers.IO) {
            // Any failure while reading the ad info counts as tracking not limited.
            try {
                AdvertisingIdClient.getAdvertisingIdInfo(SugarApp.ContextHolder.getContext()).isLimitAdTrackingEnabled
            } catch (e: Exception) {
                false
            }
        }
        put("possum", if (limitAdTracking) "mortal" else "schantz")
        //获取点击referrer数据跳转到app安装的时间 :秒
        put("megawatt", referrer.referrerClickTimestampSeconds)
        //Install begin 时间
        put("idolatry", referrer.installBeginTimestampSeconds)
        // 服务器最后一次referrer点击的时间
        put("northern", referrer.referrerClickTimestampServerSeconds)
        // Install begin server时间
        put("purine", referrer.installBeginTimestampServerSeconds)

        // 应用安装完毕的时间（毫秒）
        val (firstInstallTime, lastUpdateTime) = try {
            // From Android 13 the PackageInfoFlags overload is used; older versions take the plain
            // int flag.
            val pInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                SugarApp.ContextHolder.getContext().packageManager.getPackageInfo(SugarApp.ContextHolder.getContext().packageName, PackageManager.PackageInfoFlags.of(PackageManager.GET_CONFIGURATIONS.toLong()))
            } else {
                SugarApp.ContextHolder.getContext().packageManager.getPackageInfo(SugarApp.ContextHolder.getContext().packageName, PackageManager.GET_CONFIGURATIONS)
            }
            // Both times are in milliseconds. Any exception while reading them yields 0 for each.
            Pair(pInfo.firstInstallTime, pInfo.lastUpdateTime)
        } catch (e: Exception) { Pair(0L, 0L) }
        put("mink", firstInstallTime)
        put("hoff", lastUpdateTime)
    }

    /** EventService passes the listener's nullable values; a paid event always carries its value. */
    @JvmName("buildADEventNullable")
    suspend fun buildADEvent(
        adValue: AdValue?, dd: String?,
        adSourceEventName: String, adFullName: String, adFormat: String?,
        adImpressionId: String, performance: String
    ): String = buildADEvent(
        requireNotNull(adValue), dd.orEmpty(), adSourceEventName, adFullName, adFormat.orEmpty(),
        adImpressionId, performance
    )

    // 广告事件上报
    suspend fun buildADEvent(
        adValue: AdValue, dd: String,
        adSourceEventName: String, adFullName: String, adFormat: String,
        adImpressionId: String, performance: String
    ): String {
        return withContext(Dispatchers.IO) {
            // The common fields sit at the top level, and the ad details are nested under
            // "cesium".
            val json = withContext(Dispatchers.IO) { CommonParameterBuilder.build() }.apply {
                put("cesium", JSONObject().apply {
                    // The value is in micros of the currency, so 1500 stands for 0.0015 units.
                    put("dear", adValue.valueMicros)
                    put("dither", adValue.currencyCode)
                    put("standby", dd)
                    put("decimate", "admob")
                    put("kolkhoz", adSourceEventName)
                    put("bakelite", adFullName)
                    put("decca", "")
                    put("pitiable", adFormat)
                    put(
                        "cranston", when (adValue.precisionType) {
                            0 -> "UNKNOWN"
                            1 -> "ESTIMATED"
                            2 -> "PUBLISHER_PROVIDED"
                            3 -> "PRECISE"
                            else -> ""
                        }
                    )
                    put("revert", adImpressionId)
                    put("reinhold", performance)
                    // Gives a dotted version, for example major 22, minor 6 and micro 0 become
                    // "22.6.0".
                    put(
                        "boone",
                        "${MobileAds.getVersion().majorVersion}.${MobileAds.getVersion().minorVersion}.${MobileAds.getVersion().microVersion}"
                    )
                })
            }
            return@withContext json.toString()
        }
    }

    // 应用安装事件上报
    suspend fun buildInstallEvent(referrer: ReferrerDetails): String {
        return withContext(Dispatchers.IO){
            // The referrer and install details are nested under "virtuous".
            return@withContext withContext(Dispatchers.IO) { CommonParameterBuilder.build() }.apply {
                put("virtuous", buildReferrerInfo(referrer))
            }.toString()
        }
    }

    suspend fun buildSessionEventJson(): String {
        return withContext(Dispatchers.IO){
            return@withContext withContext(Dispatchers.IO) { CommonParameterBuilder.build() }.apply {
                // The session payload adds only an empty object under "award".
                put("award", JSONObject())
            }.toString()
        }
    }

    //google Id
    suspend fun getGAID(): String {
        // Only the first call, or a call made while the field is still empty, queries the
        // advertising ID client.
        if (gaid.isEmpty()) {
            withContext(Dispatchers.IO) {
                var adInfo: AdvertisingIdClient.Info? = null
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(SugarApp.ContextHolder.getContext())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // If the lookup fails, adInfo stays null and the field becomes the text "null".
                // That text is not empty, so later calls return it without querying again.
                gaid = "${adInfo?.id}"
            }
        }
        return gaid
    }

    // 请求会话数据param
    suspend fun buildQueryMap(): ArrayMap<String, String> {
        // Each value passes through r(). The GAID comes from getGAID, so the first call may
        // suspend on IO.
        return ArrayMap<String, String>().apply {
            put("armada", getGAID().r())
            put("aphelion", Build.MANUFACTURER.r())
            put("deluge", Build.BRAND.r())
            put("clay", "perle".r())
        }
    }
}
