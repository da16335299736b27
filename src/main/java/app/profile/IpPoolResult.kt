/*
 * updateProfiles runs ProfileUpdateCoroutine on the IO dispatcher and suspends its caller until
 * that block finishes.
 */
package app.profile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.IpData

/** ProfileDataManager: stores the server entries as the profile list (ProfileUpdateCoroutine). */
object IpPoolResult {
    suspend fun updateProfiles(entries: List<IpData.Entry>) {
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.IO, ProfileUpdateCoroutine(entries, this, null) as suspend CoroutineScope.() -> Unit)
    }
}
