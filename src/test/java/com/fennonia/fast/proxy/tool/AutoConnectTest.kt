/*
 * Checks the splash's automatic connect. The state is set to Idle, cacheVersion to "s" and h0_2.x
 * to false, and a null prepare result means no consent screen is needed. Opening the splash must
 * then leave VpnCore and SugarApp.connectionState Connected, show exactly one more loading ad, and
 * make the main screen's button read Disconnect.
 */
package com.fennonia.fast.proxy.tool

import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.h0_2
import androidx.lifecycle.OtherConfigValues
import app.adstats.AdSpaceTracker
import app.service.ServiceState
import app.service.VpnCore
import com.fennonia.fast.proxy.tool.ui.SugarMainActivity
import com.fennonia.fast.proxy.tool.ui.SugarSplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowVpnService

/** With the VPN permission held, mode "s" and a non-organic install the splash connects. */
@RunWith(RobolectricTestRunner::class)
class AutoConnectTest : AppTest() {
    /**
     * Sums the iLoading and iSpare trackers, so the one-more check passes whichever of the two
     * spaces showed the ad.
     */
    private fun loadingAdsShown() = AdSpaceTracker.iLoading.shownCount() + AdSpaceTracker.iSpare.shownCount()

    @Test
    fun splash_connectsThenWaitsForTheAd() {
        SugarApp.connectionState = ServiceState.Idle
        OtherConfigValues.cacheVersion = "s"
        h0_2.x = false
        // A null prepare result makes VpnService.prepare report that no consent intent is needed,
        // as if the permission were already held.
        ShadowVpnService.setPrepareResult(null)
        // The count is taken before the splash opens, so the later check is relative (shown + 1)
        // rather than an absolute number.
        val shown = loadingAdsShown()

        val splash = TestSupport.open(SugarSplashActivity::class.java, Intent(Intent.ACTION_MAIN)).get()
        val next = TestSupport.awaitStarted(splash, SugarMainActivity::class.java)
        assertNotNull(next)
        // The VPN is up, and the loading ad, waited for once connected, was shown.
        assertEquals(ServiceState.Connected, VpnCore.getState())
        assertEquals(shown + 1, loadingAdsShown())
        assertEquals(ServiceState.Connected, SugarApp.connectionState)

        val main = TestSupport.open(SugarMainActivity::class.java, next).get()
        // 200 ms of clock lets the main screen settle before its button text is read.
        TestSupport.runClock(200)
        assertEquals("Disconnect", main.findViewById<TextView>(R.id.vTvConnect)!!.text.toString())
    }
}
