/*
 * Waits 300 ms, then checks that the splash is still resumed and asks AdWaiter for the I_LOADING
 * state. Only a state that holds a loaded ad goes on to SugarSplashActivity.showAdOrFinish.
 */
package splash

import androidx.appcompat.widget.AdWaiter
import androidx.lifecycle.Lifecycle
import app.ads.AdSpace
import com.fennonia.fast.proxy.tool.ui.SugarSplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * Launched by the splash's onResume after a pause (onPause cancelled the wait and the show): a
 * moment later, while the splash is resumed, a loading ad (or the spare) that finished loading
 * meanwhile is shown at once; otherwise the wait that onResume restarts delivers it. The
 * constructor's completion is always passed as null and is not used.
 */
class ResumeCoroutine(
    private val activity: SugarSplashActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(300)
        // If the splash is left again within the 300 ms, the coroutine ends without showing
        // anything.
        if (activity.lifecycle.currentState != Lifecycle.State.RESUMED) return
        val adState = AdWaiter.getAdState(AdSpace.I_LOADING, true) ?: return
        // A state without an ad is left alone, so the restarted wait stays in charge of it.
        if (adState.adRequest != null) {
            SugarSplashActivity.showAdOrFinish(activity, adState)
        }
    }
}
