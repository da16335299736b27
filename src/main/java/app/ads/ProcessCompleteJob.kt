package app.ads

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ProcessCompleteJob(
    val lifecycleOwner: LifecycleOwner,
    val onComplete: (AdState) -> Unit,
    val listener: AdState
) {
    suspend fun invokeSuspend() {
        val lifecycle: Lifecycle = lifecycleOwner.lifecycle
        val state = Lifecycle.State.RESUMED

        // Once resumed, deliver the result on the main thread after a short delay, ignoring failures
        lifecycle.withStateAtLeast(state) {
            // Launching in lifecycleScope cancels the pending delivery if the owner is destroyed
            // during the delay. That scope's SupervisorJob plus the empty handler keep an exception
            // from onComplete out of it.
            lifecycleOwner.lifecycleScope.launch(
                Dispatchers.Main.immediate + CoroutineExceptionHandler { _, _ -> }
            ) {
                delay(200)
                onComplete(listener)
            }
        }
    }
}
