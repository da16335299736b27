/*
 * Tests the profile list opened from the main screen's selector. It covers the rows' names, flags,
 * bold current entry and backgrounds, switching while idle and while connected, and leaving by
 * back with or without a back ad. The tall 360x1200 dp screen keeps all nine rows laid out at
 * once, so rows() can read them as RecyclerView children. Native graphics let flags be compared by
 * pixel. Each test starts idle with ad fill on, and fill is turned on again afterwards so a test
 * that turned it off does not leak. Interstitial shows are counted before and after each step.
 */
package com.fennonia.fast.proxy.tool

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdRegistry
import app.adstats.AdSpaceTracker
import app.data.DataStore
import app.service.ServiceState
import app.service.VpnCore
import com.fennonia.fast.proxy.tool.TestSupport.runClock
import com.fennonia.fast.proxy.tool.ui.SugarConnectResultActivity
import com.fennonia.fast.proxy.tool.ui.SugarMainActivity
import com.fennonia.fast.proxy.tool.ui.SugarToggleProfileActivity
import com.github.shadowsocks.database.PrivateDatabase
import com.google.android.gms.ads.MobileAds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowVpnService

/** The profile list, reached from the main screen's selector. A tall screen shows all rows. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp")
class ProfilesTest : AppTest() {
    /**
     * The expected flag for each of the nine rows. The first row has its own art, then each
     * country appears twice. For example, rows 1 and 2 both expect sugar_profiles_us and rows 7
     * and 8 sugar_profiles_can.
     */
    private val flags = listOf(R.drawable.sugar_profiles_peak) +
        listOf(R.drawable.sugar_profiles_us, R.drawable.sugar_profiles_uk, R.drawable.sugar_profiles_kor,
            R.drawable.sugar_profiles_can).flatMap { listOf(it, it) }

    @Before fun idle() {
        // VpnCore and the connection state are static, so a connected test would otherwise carry
        // over into the next one.
        VpnCore.stop()
        SugarApp.connectionState = ServiceState.Idle
        MobileAds.setFillForTesting(true)
    }

    @After fun fill() = MobileAds.setFillForTesting(true)

    @Test
    fun selectorOpensListAndIdleTapSwitches() {
        val main = TestSupport.open(SugarMainActivity::class.java, TestSupport.mainScreenIntent())
        // Runs the clock so work the main screen posts at start is done before the show count is
        // taken.
        runClock(1000)
        val shown = shows()
        main.get().mVB.vClSelectProfiles.performClick()
        val list = openList(main.get())
        // Opening the list must show exactly one interstitial.
        assertEquals("the into-profiles ad", shown + 1, shows())
        val rows = rows(list)
        assertEquals(listOf("Smart-Connect") + (1..8).map { "route $it" }, rows.map { name(it).text.toString() })
        // The drawables are separate objects, so flags are compared by their centre pixel. A
        // non-bitmap drawable gives null there.
        rows.forEachIndexed { i, row -> assertEquals("flag $i", centre(list.getDrawable(flags[i])), centre(flag(row).drawable)) }
        // Only the current profile, the first one by default, has a bold name.
        assertEquals(listOf(true) + List(8) { false }, rows.map { name(it).typeface.isBold })
        // The current row and the other rows carry different background fill colours.
        assertEquals(0x402F6BFF, (rows[0].background as GradientDrawable).color!!.defaultColor)
        assertEquals(0x1AFFFFFF, (rows[1].background as GradientDrawable).color!!.defaultColor)

        // Row 3 is "route 3", since row 0 is Smart-Connect.
        rows[3].performClick()
        runClock(300)
        assertEquals("route 3", currentName())
        assertTrue(list.isFinishing)
        // A pause and resume make the main screen show the newly chosen profile in its label.
        main.pause().resume()
        assertEquals("route 3", main.get().mVB.vTvCurrentProfilesDistrict.text.toString())
    }

    @Test
    fun tapWhileConnectedAsksThenSwitchesAndDisconnects() {
        val main = TestSupport.open(SugarMainActivity::class.java, TestSupport.mainScreenIntent()).get()
        ShadowVpnService.setPrepareResult(null)
        // With consent skipped, the centre button connects and the main screen opens the result
        // screen. awaitStarted must see that screen before the list is opened.
        main.mVB.vCLCenter.performClick()
        checkNotNull(TestSupport.awaitStarted(main, SugarConnectResultActivity::class.java))
        main.mVB.vClSelectProfiles.performClick()
        val list = openList(main)

        // While connected, tapping row 2 does not switch at once; it shows a dialog.
        rows(list)[2].performClick()
        val ask = ShadowDialog.getLatestDialog()
        assertTrue(ask.isShowing)
        ask.requireViewById<View>(R.id.vTvDialogCancel).performClick()
        runClock(300)
        // Cancelling changes nothing: the dialog closes, the list stays open, and the profile and
        // connection are unchanged.
        assertFalse(ask.isShowing || list.isFinishing)
        assertEquals("Smart-Connect", currentName())
        assertEquals(ServiceState.Connected, SugarApp.connectionState)

        rows(list)[2].performClick()
        // Confirming switches the current profile at once and starts disconnecting. The list then
        // finishes within 300 ms.
        ShadowDialog.getLatestDialog().requireViewById<View>(R.id.vTvDialogConfirm).performClick()
        assertEquals("route 2", currentName())
        assertEquals("Disconnecting", main.mVB.vTvConnect.text.toString())
        runClock(300)
        assertTrue(list.isFinishing)
        // The rows are read again so the bold check sees the views after the switch.
        assertTrue("the new current one is bold", name(rows(list)[2]).typeface.isBold)
    }

    @Test
    fun backLeavesThroughBackAdOrAtOnceWithoutOne() {
        val main = TestSupport.open(SugarMainActivity::class.java, TestSupport.mainScreenIntent()).get()
        runClock(1000)
        val shown = shows()
        val list = TestSupport.open(SugarToggleProfileActivity::class.java).get()
        // Down and up are both sent, as a real press would send them. The pair must still produce
        // only one back ad.
        list.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        list.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        runClock(300)
        assertEquals("one back ad for down and up", shown + 1, shows())
        assertTrue(list.isFinishing)

        MobileAds.setFillForTesting(false)
        // With fill off and every space's state reset, no ad is ready. The back tap must then
        // finish the list at once and leave the count as it was.
        AdRegistry.stateMap.values.forEach { it.reset() }
        val bare = TestSupport.open(SugarToggleProfileActivity::class.java).get()
        bare.requireViewById<View>(R.id.vIvBack).performClick()
        assertTrue(bare.isFinishing)
        assertEquals(shown + 1, shows())
    }


    /**
     * Builds the list from the intent the main screen actually started, so the list gets its
     * extras. checkNotNull fails if awaitStarted returns null.
     */
    private fun openList(main: SugarMainActivity) = TestSupport.open(SugarToggleProfileActivity::class.java,
        checkNotNull(TestSupport.awaitStarted(main, SugarToggleProfileActivity::class.java))).get()

    /** The list's rows once laid out with their flags loaded. */
    private fun rows(list: SugarToggleProfileActivity): List<View> {
        val rv = list.requireViewById<RecyclerView>(R.id.vRv)
        // Waits up to 5 s until all nine rows exist and every flag has a drawable. The result is
        // not checked: on timeout, the rows laid out so far are returned and the later asserts
        // fail.
        TestSupport.runClockUntil(5000) { rv.childCount == 9 && (0 until 9).all { flag(rv.getChildAt(it)).drawable != null } }
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun name(row: View) = row.requireViewById<TextView>(R.id.vTvName)
    private fun flag(row: View) = row.requireViewById<ImageView>(R.id.vIvNationalFlag)
    /**
     * The current profile is the one whose id DataStore holds. The result is null when no such
     * profile exists.
     */
    private fun currentName() = PrivateDatabase.profileDao.getProfile(DataStore.getProfileId())?.name
    /** Interstitials shown so far (native ads count their impressions too). */
    private fun shows() = AdSpaceTracker.counters.filter { it.space.name.startsWith("I_") }.sumOf { it.shownCount() }
    /**
     * The bitmap is copied to ARGB_8888 so getPixel reads it the same way whatever its config. It
     * then takes the middle pixel, for example (24, 16) for a 48x32 bitmap.
     */
    private fun centre(d: Drawable?) = (d as? BitmapDrawable)?.bitmap?.copy(Bitmap.Config.ARGB_8888, false)
        ?.let { it.getPixel(it.width / 2, it.height / 2) }
}
