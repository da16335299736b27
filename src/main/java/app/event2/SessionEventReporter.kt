package app.event2

import com.fennonia.fast.proxy.tool.SugarApp
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Launched from Java as `new SessionEventReporter(null)`: runs report(). */
class SessionEventReporter(@Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = report()

    suspend fun report() {
        // Reported as type 1 even if the address sync fails.
        if (SugarApp.lastError.isEmpty()) {
            EventService.syncIp()
        }
        val eventJson = EventProvider.buildSessionEventJson()
        Repository.reportEvent(1, eventJson)
    }
}
