package app.ads

import androidx.appcompat.widget.AdWaiter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class AdListenerJob(
    private val lifecycle: LifecycleOwner,
    private val adState: AdState,
    private val onLoaded: (AdState) -> Unit,
    private val onFailed: () -> Unit
) {
    class CoroutineErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Errors of the launched check are ignored on purpose.
        }
    }

    // Waits until the owner is resumed, then runs the check on the main thread.
    suspend fun start() {
        lifecycle.lifecycle.withResumed {
            // The check is a child of the owner's lifecycleScope, so it ends when the owner is
            // destroyed; that scope's SupervisorJob and the empty handler keep a failing check from
            // cancelling it. The launch happens only once the owner is resumed.
            lifecycle.lifecycleScope.launch(Dispatchers.Main.immediate + CoroutineErrorHandler()) {
                loadRetry()
            }
        }
    }

    private suspend fun loadRetry() {
        // onFailed runs when adState is not ready or the next state has no request. Otherwise
        // onLoaded gets the next state, not adState.
        if (adState.ready) {
            val next = AdWaiter.getSpareAdState(true)
            if (next?.adRequest != null) {
                delay(200L)
                onLoaded(next)

            } else onFailed()
        } else onFailed()
    }


}
