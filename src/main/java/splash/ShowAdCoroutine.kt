/*
 * Wraps a single call to SugarSplashActivity.showAdOrFinish in a coroutine body. It passes the
 * AdState, possibly null, that the constructor received; the scope argument is not used.
 */
package splash

import app.ads.AdState
import com.fennonia.fast.proxy.tool.ui.SugarSplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The splash's show step, launched on the main thread by SugarSplashActivity.loadConfig: shows the
 * loading ad when one came and the splash is resumed, else goes on (showAdOrFinish). The
 * constructor's completion is always passed as null and is not used.
 */
class ShowAdCoroutine(
    private val activity: SugarSplashActivity,
    private val adState: AdState?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SugarSplashActivity.showAdOrFinish(activity, adState)
    }
}
