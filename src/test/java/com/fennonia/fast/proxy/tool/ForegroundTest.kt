/*
 * Checks what happens when the main screen returns from the background. It must start the splash
 * with extra_loading true, and that splash must finish by itself within 5 s of looper clock while
 * starting no further screen. A loading ad must be shown once when ads fill and not at all when
 * they don't. The first splash is destroyed beforehand, so the main screen is the only one left.
 * The loop runs twice, fill on and then off, resetting every AdRegistry state at the start of each
 * round.
 */
package com.fennonia.fast.proxy.tool

import android.content.Intent
import android.os.Looper
import app.ads.AdRegistry
import app.adstats.AdSpaceTracker
import app.service.ServiceState
import com.fennonia.fast.proxy.tool.ui.SugarMainActivity
import com.fennonia.fast.proxy.tool.ui.SugarSplashActivity
import com.google.android.gms.ads.MobileAds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
class ForegroundTest : AppTest() {
    @After
    fun fillOn() = MobileAds.setFillForTesting(true)

    private fun shows() = AdSpaceTracker.iLoading.shownCount() + AdSpaceTracker.iSpare.shownCount()

    @Test
    fun backToTheForegroundShowsLoadingAdOrClosesTheSplash() {
        ShadowChoreographer.setPaused(true)
        // Runs the tasks already queued on the main looper before the splash opens.
        shadowOf(Looper.getMainLooper()).idle()
        SugarApp.connectionState = ServiceState.Idle
        // Started as from the launcher: the splash applies the remote config, then the main screen.
        val first = TestSupport.open(SugarSplashActivity::class.java, Intent(Intent.ACTION_MAIN))
        val main = TestSupport.open(SugarMainActivity::class.java,
            TestSupport.awaitStarted(first.get(), SugarMainActivity::class.java))
        // Destroying the first splash leaves the main screen as the only activity when it goes to
        // the background.
        first.pause().stop().destroy()
        // The application's shadow, checked at the end of each round for any activity started
        // through it.
        val app = shadowOf(main.get().application)
        for (fill in listOf(true, false)) {
            MobileAds.setFillForTesting(fill)
            // Each round starts from reset ad states, so the first round's ad cannot count toward
            // the second.
            AdRegistry.stateMap.values.forEach { it.reset() }
            val shown = shows()
            // To the background and back, with no ad on top.
            main.pause().stop()
            // 500 ms of clock pass in the background before the screen returns.
            TestSupport.runClock(500)
            main.restart().resume()
            val intent = TestSupport.awaitStarted(main.get(), SugarSplashActivity::class.java, 1000)
            assertNotNull(intent)
            assertTrue(intent!!.getBooleanExtra("extra_loading", false))
            val splashCtl = TestSupport.open(SugarSplashActivity::class.java, intent)
            // The splash opened with extra_loading must finish by itself; 5000 bounds the looper
            // clock spent waiting.
            assertTrue(TestSupport.runClockUntil(5000) { splashCtl.get().isFinishing })
            splashCtl.pause().stop().destroy()
            // A loading ad was shown when one loaded; either way the splash closed back to the main
            // screen, opening nothing.
            assertEquals(if (fill) shown + 1 else shown, shows())
            // A null here means the closing splash opened no other screen.
            assertNull(app.nextStartedActivity)
        }
    }
}
