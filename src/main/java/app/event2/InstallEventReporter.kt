package app.event2

import com.android.installreferrer.api.ReferrerDetails
import com.fennonia.fast.proxy.tool.SugarApp
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Launched from Java as `new InstallEventReporter(details, null)`: runs report(details). */
class InstallEventReporter(
    private val details: ReferrerDetails,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = report(details)

    suspend fun report(referrerDetails: ReferrerDetails) {
        // Reported as type 0 even if the address sync fails.
        if (SugarApp.lastError.isEmpty()) {
            EventService.syncIp()
        }
        val eventJson = EventProvider.buildInstallEvent(referrerDetails)
        Repository.reportEvent(0, eventJson)
    }
}
