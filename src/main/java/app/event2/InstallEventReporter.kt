/*
 * Sends an install event built from the referrer details as type 0, first syncing the stored IPv4
 * address when it is empty.
 */
package app.event2

import com.android.installreferrer.api.ReferrerDetails
import com.fennonia.fast.proxy.tool.SugarApp

object InstallEventReporter {
    suspend fun report(referrerDetails: ReferrerDetails) {
        if (SugarApp.lastError.isEmpty()) {
            EventService.syncIp()
        }
        val eventJson = EventProvider.buildInstallEvent(referrerDetails)
        Repository.reportEvent(0, eventJson)
    }
}
