/*
 * Tests the result screen in its connected and disconnected forms. It checks the title and state
 * art, and how leaving goes through a back interstitial when one is ready or happens at once when
 * none is. Each test reaches the main screen along the launcher path, starts the result screen
 * through its Launcher, and builds it from the intent that was started. Fill is turned on again
 * after each test because the second test turns it off.
 */
package com.fennonia.fast.proxy.tool

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ads.AdRegistry
import app.adstats.AdSpaceTracker
import com.fennonia.fast.proxy.tool.ui.SugarConnectResultActivity
import com.fennonia.fast.proxy.tool.ui.SugarMainActivity
import com.google.android.gms.ads.MobileAds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The result screen the main screen opens after a connect or a disconnect. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ResultScreenTest : AppTest() {
    @After fun fill() = MobileAds.setFillForTesting(true)

    @Test
    fun connectedOutcomeAndBackKeyThroughBackAd() {
        val main = mainScreen()
        // The Launcher only starts the activity from main. openResult picks up that intent and
        // builds the screen.
        SugarConnectResultActivity.Launcher.startConnected(main)
        val result = openResult(main)
        assertEquals("Connection successful", result.requireViewById<TextView>(R.id.vTvResultTitle).text.toString())
        // For the connected case this waits until the icon has changed away from its layout
        // default.
        assertTrue(shows(result, R.drawable.sugar_result_connect_state_connected))

        val shown = shows()
        result.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        result.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        // Right after the key pair the screen is still open: the back ad shows first. Finishing
        // waits until the ad is over, which the 300 ms clock run completes.
        assertTrue("leaves only once the ad is over", !result.isFinishing)
        TestSupport.runClock(300)
        assertEquals("one back ad for down and up", shown + 1, shows())
        assertTrue(result.isFinishing)
    }

    @Test
    fun disconnectedOutcomeAndBackButtonWithAndWithoutAd() {
        val main = mainScreen()
        SugarConnectResultActivity.Launcher.startDisconnected(main)
        val result = openResult(main)
        assertEquals("Disconnection now", result.requireViewById<TextView>(R.id.vTvResultTitle).text.toString())
        // Here the check can pass at once, because the layout already shows this art.
        assertTrue(shows(result, R.drawable.sugar_result_connect_state_not_connected))
        val shown = shows()
        result.requireViewById<View>(R.id.vIvBack).performClick()
        TestSupport.runClock(300)
        assertEquals(shown + 1, shows())
        assertTrue(result.isFinishing)

        MobileAds.setFillForTesting(false)
        // With fill off and all ad states reset, the next back tap has no ad to show.
        AdRegistry.stateMap.values.forEach { it.reset() }
        SugarConnectResultActivity.Launcher.startDisconnected(main)
        val bare = openResult(main)
        bare.requireViewById<View>(R.id.vIvBack).performClick()
        assertTrue("no back ad: leaves at once", bare.isFinishing)
        // The show count is still the one from before the first back tap.
        assertEquals(shown + 1, shows())
    }

    /** The app as its user starts it: launcher, splash (server list, ad config), main screen. */
    private fun mainScreen() = TestSupport.open(SugarMainActivity::class.java, TestSupport.mainScreenIntent()).get()
        .also { TestSupport.runClock(1000) }

    /**
     * Builds the result screen from the intent the main screen started. checkNotNull fails when
     * awaitStarted returns null.
     */
    private fun openResult(main: SugarMainActivity) = TestSupport.open(SugarConnectResultActivity::class.java,
        checkNotNull(TestSupport.awaitStarted(main, SugarConnectResultActivity::class.java))).get()

    /** Whether the state icon shows that art (the layout's own default is the not-connected one). */
    private fun shows(result: SugarConnectResultActivity, art: Int): Boolean {
        val view = result.requireViewById<ImageView>(R.id.vIvConnectState)
        // Compares centre pixels while the clock runs for up to 5 s, and returns whether they
        // matched in that time.
        return TestSupport.runClockUntil(5000) { centre(view.drawable) == centre(result.getDrawable(art)) }
    }

    /** Interstitials shown so far (native ads count their impressions too). */
    private fun shows() = AdSpaceTracker.counters.filter { it.space.name.startsWith("I_") }.sumOf { it.shownCount() }
    /**
     * Same centre-pixel sampling as in ProfilesTest: the bitmap is copied to ARGB_8888, then its
     * middle pixel is read.
     */
    private fun centre(d: Drawable?) = (d as? BitmapDrawable)?.bitmap?.copy(Bitmap.Config.ARGB_8888, false)
        ?.let { it.getPixel(it.width / 2, it.height / 2) }
}
