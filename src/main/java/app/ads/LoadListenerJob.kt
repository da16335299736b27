/*
 * Waits a fixed delay, reads the ad's state from AdRegistry, then polls it every 250 ms. Status 2
 * goes to AdWaiter.deliverLoaded, status 3 goes to AdWaiter.fallBackToSpare, and running out of
 * time also falls back. The scope must be assigned before invokeSuspend runs.
 */
package app.ads

import androidx.appcompat.widget.AdWaiter

import androidx.lifecycle.LifecycleOwner

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.yield

import util.HashUtils

class LoadListenerJob(
    val timeoutMillis: Long,
    val adRequest: AdSpace,
    val deadline: Long,
    val lifecycleOwner: LifecycleOwner,
    val onComplete: (AdState) -> Unit,
    val onTimeout: () -> Unit,
) {
    lateinit var listener: AdState
    /**
     * Counts elapsed milliseconds, starting from the initial delay. For example, timeoutMillis
     * 1000 and deadline 2000 give polls at 1250, 1500, 1750 and 2000, and then the fallback.
     */
    var startTime = timeoutMillis
    lateinit var scope: CoroutineScope

    suspend fun invokeSuspend() {
        delay(timeoutMillis)
        // The state object is fetched once, and later polls re-read its status field instead of
        // asking the registry again.
        listener = AdRegistry.getAdState(adRequest)
        val status = HashUtils.ordinal(listener.status)
        if (status == 2) {
            AdWaiter.deliverLoaded(lifecycleOwner, onComplete, listener)
            // Only these first-check exits cancel the scope; the polling exits return without
            // cancelling it.
            scope.cancel()
            yield()
            return
        }
        if (status == 3) {
            AdWaiter.fallBackToSpare(lifecycleOwner, listener, onTimeout, onComplete)
            scope.cancel()
            yield()
            return
        }

        // Poll the ad state every 250 ms until the deadline is reached
        while (scope.isActive) {
            // If the scope becomes inactive first, the loop ends without calling either callback.
            if (startTime < deadline) {
                delay(250)
                startTime += 250
                val current = HashUtils.ordinal(listener.status)
                if (current == 2) {
                    AdWaiter.deliverLoaded(lifecycleOwner, onComplete, listener)
                    return
                }
                if (current == 3) {
                    AdWaiter.fallBackToSpare(lifecycleOwner, listener, onTimeout, onComplete)
                    return
                }
            } else {
                AdWaiter.fallBackToSpare(lifecycleOwner, listener, onTimeout, onComplete)
                return
            }
        }
    }
}
