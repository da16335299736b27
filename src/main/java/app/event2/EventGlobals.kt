/*
 * SupervisorJob keeps a failed sync from cancelling the shared IO scope, so later syncs can still
 * be launched in it.
 */
package app.event2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/** The server-list sync's scope and its running job (the splash starts one at a time). */
object EventGlobals {
    @JvmField
    var job: Job? = null

    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
