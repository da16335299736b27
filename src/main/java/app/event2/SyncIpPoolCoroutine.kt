/*
 * Implements the suspend function type directly, so Java can pass an instance wherever a suspend
 * block is expected.
 */
package app.event2

import app.profile.IpPoolResult
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The splash's server-list sync, launched from Java as `new SyncIpPoolCoroutine(null)`: fetches
 * the list (empty when the fetch fails) and stores it as the profiles.
 */
class SyncIpPoolCoroutine(@Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any exception is printed and replaced by an empty list, which is still passed on to
        // updateProfiles.
        val entries = try {
            Repository.fetchIpPool()
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
        IpPoolResult.updateProfiles(entries)
    }
}
