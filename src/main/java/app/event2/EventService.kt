/*
 * Runs event reporting on a shared background scope: each ad event is sent from its own coroutine,
 * and a poll loop flushes cached events every 30 seconds. When SugarApp.lastError is empty, an ad
 * event first calls syncIp, which stores a checked IPv4 string there for later events and common
 * parameters. Uncaught exceptions are only printed by the handler.
 */
package app.event2

import com.fennonia.fast.proxy.tool.SugarApp
import com.google.android.gms.ads.AdValue
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.regex.Pattern
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

object EventService {

    /**
     * The supervisor job keeps one failed launch from cancelling the others.
     */
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + EventExceptionHandler())

    private var pollJob: Job? = null

    @Volatile
    private var lastPollTime: Long = 0L

    @Volatile
    private var polling: Boolean = false

    @JvmStatic
    fun restartPollJob() {
        // A new loop starts only when none exists or the old one has ended, so repeated calls
        // never run two loops at once.
        if (pollJob?.isActive != true) {
            pollJob?.cancel()
            startPollJob()
        }
    }

    @JvmStatic
    fun reportADEvent(
        adValue: AdValue?,
        adFormat: String?,
        adSpaceId: String,
        adSpace: String,
        adUnit: String?,
        loadIp: String
    ) {
        scope.launch(Dispatchers.IO + SupervisorJob()) {
            if (SugarApp.lastError.isEmpty()) {
                syncIp()
            }
            // fetch returns an empty string on failure, so the event is still built and sent.
            val adShowId = withContext(Dispatchers.IO) {
                AdShowIdFetcher.fetch()
            }
            val eventJson = EventProvider.buildADEvent(
                adValue,
                adFormat,
                adSpaceId,
                adSpace,
                adUnit,
                loadIp,
                adShowId
            )
            // Ad events are type 2; install uses 0 and session 1.
            Repository.reportEvent(2, eventJson)
        }
    }

    fun startPollJob() {
        pollJob = scope.launch(Dispatchers.IO + SupervisorJob()) {
            while (isActive) {
                delay(30000) // 30秒间隔
                Repository.reportCacheEvent()
            }
        }
    }

    /**
     * Returns true only for a non-empty dotted IPv4 response, which is then stored; any exception,
     * including a non-String result, returns false and keeps the stored value.
     */
    suspend fun syncIp(): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val response = (Repository.fetchCurrentIp() as String)
                // Accept only a dotted IPv4 address
                if (response.isNotEmpty() && Pattern.compile("^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\$")
                        .matcher(response).matches()
                ) {
                    SugarApp.lastError = response
                    true
                } else {
                    false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    private class EventExceptionHandler : CoroutineExceptionHandler, AbstractCoroutineContextElement(
        CoroutineExceptionHandler
    ) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }

}
