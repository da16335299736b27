/*
 * Runs the wait-then-show-or-fall-back step for an ad space. waitForAd starts a LoadListenerJob
 * inside a coroutine in the owner's lifecycleScope, and the two suspend helpers wrap
 * ProcessCompleteJob and AdListenerJob. getAdState and getSpareAdState answer at once from
 * AdRegistry, trying the space first and its spare second, and holdsAd decides what counts as
 * holding an ad. The only state kept here is the two timing constants.
 */
package androidx.appcompat.widget

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.ads.AdListenerJob
import app.ads.AdRegistry
import app.ads.AdSpace
import app.ads.AdState
import app.ads.LoadListenerJob
import app.ads.ProcessCompleteJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The app's "wait for an ad, then show it or go on" helper (kept in this package). The
 * splash, the connect and disconnect waits, the result and profile screens' back ads and the
 * native-ad polls go through it.
 */
object AdWaiter {
    /** Wait before the first look at the space's status. */
    const val DEFAULT_DELAY_MS = 1000L

    /** When the wait gives up, counted from the start of the wait. */
    const val DEFAULT_DEADLINE_MS = 3000L

    /**
     * Waits in the owner's lifecycleScope for the space's ad: after [DEFAULT_DELAY_MS], its status
     * is polled every 250 ms until [deadline]. A loaded ad goes to [onLoaded] once the owner is
     * resumed ([deliverLoaded]); a space that gave up or ran out of time gets the interstitial
     * spare's ad, or [onTimeout] when that holds none ([fallBackToSpare]). The returned job cancels
     * the wait. [mask] is a default-argument mask: bit 32 set means [deadline] is not given (the
     * main screen's calls), so [DEFAULT_DEADLINE_MS] applies; the splash gives 20 s.
     */
    @JvmStatic
    fun waitForAd(
        owner: LifecycleOwner,
        space: AdSpace,
        onLoaded: (AdState) -> Unit,
        onTimeout: () -> Unit,
        deadline: Long,
        mask: Int
    ): Job {
        // Only the 32 bit of mask is tested: mask 32 gives 3000 ms whatever deadline holds, while
        // mask 0 with deadline 20000 keeps 20000.
        val until = if (mask and 32 != 0) DEFAULT_DEADLINE_MS else deadline
        val job = LoadListenerJob(DEFAULT_DELAY_MS, space, until, owner, onLoaded, onTimeout)
        // Because the wait runs in lifecycleScope, it also ends when the owner's lifecycle is
        // destroyed.
        return owner.lifecycleScope.launch {
            // The job is given this scope before it starts, so it runs inside the launched
            // coroutine that the returned Job controls.
            job.scope = this
            job.invokeSuspend()
        }
    }

    /**
     * The space's state when it holds an ad (an interstitial, or a native ad when [interstitial]
     * is false), else the matching spare's state when that holds one, else null.
     */
    @JvmStatic
    fun getAdState(space: AdSpace, interstitial: Boolean): AdState? {
        val state = AdRegistry.getAdState(space)
        // For example, if I_CONNECTED has no adRequest and I_SPARE has one, the caller gets
        // I_SPARE's state.
        if (holdsAd(state, interstitial)) {
            return state
        }
        return getSpareAdState(interstitial)
    }

    /** The spare's state (I_SPARE or N_SPARE) when it holds an ad, else null. */
    @JvmStatic
    fun getSpareAdState(interstitial: Boolean): AdState? {
        val spare = AdRegistry.getAdState(if (interstitial) AdSpace.I_SPARE else AdSpace.N_SPARE)
        return if (holdsAd(spare, interstitial)) spare else null
    }

    /** Delivers the loaded state to [onComplete] once the owner is resumed. */
    @JvmStatic
    suspend fun deliverLoaded(owner: LifecycleOwner, onComplete: (AdState) -> Unit, state: AdState) {
        ProcessCompleteJob(owner, onComplete, state).invokeSuspend()
    }

    /** Falls back to the spare's ad, or calls [onTimeout], once the owner is resumed. */
    @JvmStatic
    suspend fun fallBackToSpare(owner: LifecycleOwner, state: AdState, onTimeout: () -> Unit, onComplete: (AdState) -> Unit) {
        AdListenerJob(owner, state, onComplete, onTimeout).start()
    }

    /**
     * Only one field is checked, so a state that has an adRequest but no loader counts as empty
     * for native use.
     */
    private fun holdsAd(state: AdState, interstitial: Boolean): Boolean =
        if (interstitial) state.adRequest != null else state.loader != null
}
