/*
 * Sends a session event as type 1, first syncing the stored IPv4 address when none is saved yet.
 */
package app.event2

import com.fennonia.fast.proxy.tool.SugarApp

object SessionEventReporter {
    suspend fun report() {
        if (SugarApp.lastError.isEmpty()) {
            EventService.syncIp()
        }
        val eventJson = EventProvider.buildSessionEventJson()
        Repository.reportEvent(1, eventJson)
    }
}
