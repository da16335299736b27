/*
 * Loads interstitial or native ads for an ad space by trying its configured ad unit keys in order,
 * then repeating the whole key list up to the config's priority count before giving up. Both
 * public entry points run the same gate of SDK, limit, in-progress and readiness checks on the
 * shared AdState, then set status 2 and start a chain at key 0. Retries are not a loop: each
 * failure callback calls the chain again with the next key or the next pass. Every attempt also
 * starts a background IP fetch for the state's builder, replacing any earlier fetch.
 */
package app.ads

import android.os.RemoteException
import app.event2.Repository
import app.support.SuspendHook
import app.service.ServiceState
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import ads.AdUtils
import com.google.android.gms.internal.ads.AdsSdk
import com.google.android.gms.internal.ads.k30
import com.google.android.gms.internal.ads.om
import com.google.android.gms.internal.ads.sw
import com.fennonia.fast.proxy.tool.SugarApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import n5.t3_2

object AdLoader {

    /**
     * Scope for the IP fetches started by loadIp.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @JvmStatic
    fun checkAndLoad(adSpace: AdSpace) {

        if (!AdsSdk.isAvailable) {
            return
        }

        val config = AdRegistry.getAdConfig(adSpace)
        val adState = AdRegistry.getAdState(adSpace)
        val keys = AdRegistry.configMap[adSpace]!!.second
        // Each guard returns through short-circuiting: a false result from updateAdSpaceState, or
        // a true result from the later checks, ends the call here.
        AdUtils.updateAdSpaceState(adState, config, adSpace) || return
        AdUtils.checkLimits(adState, config, adSpace) && return
        // Status 2 is set before a chain starts, so a second call for the same space returns here
        // while that chain runs; a ready ad that expireIfStale keeps also returns.
        adState.status == 2 && return
        (AdUtils.isReady(adState, adSpace) && !AdUtils.expireIfStale(adState, adSpace)) && return
        AdUtils.stopIfNoIds(keys, adState, adSpace) && return
        adState.status = 2
        // Starts at key 0 on pass 0; with priority 1 and two keys, up to four requests run: keys 0
        // and 1, then keys 0 and 1 again.
        loadSequence(adSpace, keys, 0, config.priority, 0)

    }

    fun loadIp(adSpace: AdSpace) {

        val adState = AdRegistry.getAdState(adSpace)
        val adBuilder = adState.builder
        // Cancels a still-running fetch so only the newest attempt writes the IP.
        adBuilder.job?.cancel(null)

        val job = scope.launch(Dispatchers.IO + SupervisorJob()) {
            // A failed lookup stores an empty IP instead of failing the coroutine.
            val ip = try {
                Repository.fetchCurrentIp()
            } catch (e: Exception) {
                ""
            }
            SuspendHook.await()
            adBuilder.ip = ip
        }
        // Kept on the builder so the next attempt can cancel it.
        adBuilder.job = job
    }

    @JvmStatic
    fun checkAndLoadNext(adSpace: AdSpace) {

        if (!AdsSdk.isAvailable) {
            return
        }

        val config = AdRegistry.getAdConfig(adSpace)
        val adState = AdRegistry.getAdState(adSpace)
        val keys = AdRegistry.configMap[adSpace]!!.second
        AdUtils.updateAdSpaceState(adState, config, adSpace) || return
        AdUtils.checkLimits(adState, config, adSpace) && return
        adState.status == 2 && return
        (AdUtils.isReady(adState, adSpace) && !AdUtils.expireIfStale(adState, adSpace)) && return
        AdUtils.stopIfNoIds(keys, adState, adSpace) && return
        adState.status = 2
        // Same gate as checkAndLoad, but starts the native chain.
        loadNativeSequence(adSpace, keys, 0, config.priority, 0)
    }

    fun loadSequence(
        adSpace: AdSpace,
        keys: List<String>,
        index: Int,
        configCount: Int,
        count: Int
    ) {

        val id = keys[index]
        val state = SugarApp.connectionState
        // Read when the request is sent, not when it completes; the load callback stores this
        // value in adState.loading.
        val connected =
            state == ServiceState.Connected || state == ServiceState.Stopping
        loadIp(adSpace)


        InterstitialAd.load(
            SugarApp.context,
            id,
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(data: InterstitialAd) {
                    val adState = AdRegistry.getAdState(adSpace)
                    // Status 3 replaces the in-progress 2, so the status check no longer blocks
                    // new calls.
                    adState.status = 3
                    adState.adRequest = data
                    adState.loadStartTime = System.currentTimeMillis()
                    adState.loading = connected
                }

                override fun onAdFailedToLoad(a0: LoadAdError) {

                    // Next key first, then another pass over all keys, then give up.
                    val nextIndex = index + 1
                    if (nextIndex < keys.size) {

                        loadSequence(adSpace, keys, nextIndex, configCount, count)
                    } else if (count < configCount) {
                        // The pass counter starts at 0, so configCount extra passes run after the
                        // first.
                        loadSequence(adSpace, keys, 0, configCount, count + 1)
                    } else {

                        val adState = AdRegistry.getAdState(adSpace)
                        adState.status = 4
                        // Reached only after every key has failed on every pass.
                        adState.ready = true
                    }
                }
            })
    }

    fun loadNativeSequence(
        adSpace: AdSpace,
        keys: List<String>,
        index: Int,
        configCount: Int,
        count: Int
    ) {

        val id = keys[index]
        val state = SugarApp.connectionState
        val connected =
            state == ServiceState.Connected || state == ServiceState.Stopping
        loadIp(adSpace)

        val af =
            com.google.android.gms.ads.AdLoader.Builder(SugarApp.context, id)
        val loaderBuilder = af.b
        val loadListener = AdLoadListener(adSpace, connected)
        // Each builder setup step catches RemoteException and logs it, so the load still runs with
        // that step skipped.
        try {
            loaderBuilder.G0(sw(loadListener))
        } catch (e: RemoteException) {
            k30.h("Failed to add google native ad listener", e)
        }
        // Only the failure callback is overridden here; it drives the same key-then-pass retry as
        // the interstitial chain.
        val adListener = object : AdListenerBinder(adSpace, id) {
            override fun onAdFailedToLoad(a0: LoadAdError) {

                // Next key first, then another pass over all keys, then give up.
                val nextIndex = index + 1
                if (nextIndex < keys.size) {

                    loadNativeSequence(adSpace, keys, nextIndex, configCount, count)
                } else if (count < configCount) {
                    loadNativeSequence(adSpace, keys, 0, configCount, count + 1)
                } else {

                    val adState = AdRegistry.getAdState(adSpace)
                    adState.status = 4
                    adState.ready = true
                }
            }
        }
        try {
            loaderBuilder.U2(t3_2(adListener))
        } catch (e: RemoteException) {
            k30.h("Failed to set AdListener.", e)
        }

        try {
            loaderBuilder.g5(om(4, false, -1, false, 1, null, false, 0, 0, false))
        } catch (e: RemoteException) {
            k30.h("Failed to specify native ad options", e)
        }
        val build1 = af.a()
        // Each retry builds a new loader and request, since the chain calls this method afresh.
        build1.loadAd(AdRequest.Builder().build())

    }

}
