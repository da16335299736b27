/*
 * Runs as a suspend block in the scope it is launched in, in this order: a cancellable delay,
 * reading the stored count, stopping the VPN, then the two store writes.
 */
package app.profile

import androidx.lifecycle.OtherConfigValues
import app.base.AppCore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import prefs.KeyValueStore
import java.util.Date
import kotlin.coroutines.Continuation

/**
 * The auto-disconnect job ActivityTracker launches when the last screen stops while connected:
 * after waiting OtherConfigValues.sessionStart seconds (remote config "ss") it stops the VPN and
 * records the time ("auto_dis_time") and today's count ("auto_dis_count", which ActivityTracker
 * compares with the daily allowance OtherConfigValues.sessionStartCount). Coming back to the
 * foreground cancels it during the wait.
 * The constructor argument is a completion, always passed as null, and is not used.
 */
class AutoDisconnectBlock(@Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Seconds become milliseconds, so ss = 30 waits 30,000 ms; a cancel during this delay ends
        // the block before anything below runs.
        delay(OtherConfigValues.sessionStart * 1000L)
        val store = KeyValueStore.getInstance()
        // A count from an earlier day does not carry over.
        val count = if (KeyValueStore.isToday(Date(store.getLong(0L, "auto_dis_time")))) store.getInt("auto_dis_count") else 0
        AppCore.stopService()
        store.putLong("auto_dis_time", System.currentTimeMillis())
        // Example: a stamp from yesterday with count 3 gives 0 above, so 1 is stored; a second run
        // today stores 2.
        store.putInt("auto_dis_count", count + 1)
    }
}
