package com.fennonia.fast.proxy.tool.ui

import androidx.lifecycle.Lifecycle
import com.google.android.gms.internal.ads.AdsSdk
import com.fennonia.fast.proxy.tool.SugarApp
import kotlinx.coroutines.delay
import app.core.MessagesKt.log
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The splash's wait for the ads SDK, launched from Java: runs waitForSdk(activity). The
 * constructor's completion is always passed as null and is not used.
 */
class SplashWaitCoroutine(
    private val activity: SugarSplashActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        waitForSdk(activity)
    }
}

suspend fun waitForSdk(splashActivity: SugarSplashActivity) {
    val maxRetries = 6

    // First check of AdsSdk.isAvailable at about 1 s, then up to six checks 1 s apart.
    delay(1000)
    repeat(maxRetries) {
        log("repeat:" + it + " sdkIsAvailable:" + AdsSdk.isAvailable)
        if (AdsSdk.isAvailable) {
            // foreground
            if (splashActivity.lifecycle.currentState != Lifecycle.State.RESUMED) {
                return
            }

            if (!splashActivity.vpnPrepared || SugarApp.connectionState.active) {
                // The timeout shrinks 1 s per attempt, so it ends near 21 s from start: it = 0
                // gives 20 s, it = 5 gives 15 s.
                splashActivity.scheduleTimeout(1000L * (20 - it))
            } else {
                splashActivity.vpnLauncher.launch(null)
            }
            return
        }

        // No wait after the last attempt
        if (it < maxRetries - 1) {
            delay(1000)
        }
    }
    // After six misses, about 6 s in, 14 s more ends near 20 s.
    if (!splashActivity.vpnPrepared || SugarApp.connectionState.active) {
        splashActivity.scheduleTimeout(1000L * 14)
    }
    else {
        splashActivity.vpnLauncher.launch(null)
    }

}
