/*
 * Returns at once while the calling coroutine's job is active and throws CancellationException
 * once that job is cancelled; it does not suspend.
 */
package app.support

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

/**
 * Suspension point in AdLoader.loadIp between the blocking IP lookup and storing its result. The
 * first commit does not say what it waits for; here it only checks that the lookup's job is still
 * active, so a lookup cancelled by a newer one does not store its result.
 */
object SuspendHook {
    suspend fun await() {
        currentCoroutineContext().ensureActive()
    }
}
