/*
 * Exercises the main screen's connect and disconnect flow against VpnCore. Before each test the
 * app is handed over to the main screen, given 200 ms of clock and told the VPN permission is
 * held, with test ad fill on. A connect taps the centre view, shows the connecting state, waits
 * for the connected ad and starts SugarConnectResultActivity. A disconnect goes through
 * DisconnectDialog to its own result screen. Ad shows are counted as the named space plus iSpare
 * and compared with a snapshot taken just before the action. Later tests pause mid-way, pause
 * after the wait has ended, and drive reports from the service side.
 */
package com.fennonia.fast.proxy.tool

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.adstats.AdSpaceTracker
import app.base.AppCore
import app.data.DataStore
import app.service.ServiceState
import app.service.VpnCore
import com.fennonia.fast.proxy.tool.ui.SugarConnectResultActivity
import com.fennonia.fast.proxy.tool.ui.SugarMainActivity
import com.google.android.gms.ads.MobileAds
import dialog.DisconnectDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService

/** Connecting and disconnecting from the main screen, and the service's reports. */
@RunWith(RobolectricTestRunner::class)
class ConnectTest : AppTest() {
    private lateinit var controller: ActivityController<SugarMainActivity>
    /**
     * Read through the controller on every use, so the helpers always reach the controller's
     * current activity.
     */
    private val main get() = controller.get()
    private fun text(id: Int) = main.findViewById<TextView>(id)!!.text.toString()
    private fun shown(id: Int) = main.findViewById<View>(id)!!.visibility
    private fun tapCentre() = main.findViewById<View>(R.id.vCLCenter)!!.performClick()

    @Before
    fun idle() {
        MobileAds.setFillForTesting(true)
        controller = TestSupport.handOverToMainScreen()
        TestSupport.runClock(200)
        ShadowVpnService.setPrepareResult(null)
    }

    /**
     * Fill is switched back on after each test because rollBacks_notAfterTheWaitEnded turns it
     * off.
     */
    @After
    fun fillBack() = MobileAds.setFillForTesting(true)

    /** Taps connect with the permission held and returns the result screen's intent. */
    private fun connect(): Intent? {
        tapCentre()
        // Null when the result screen was not started; callers assert on the value.
        return TestSupport.awaitStarted(main, SugarConnectResultActivity::class.java)
    }

    /**
     * Opens the result screen from the intent the main screen sent and reads its title, which
     * differs between a connect and a disconnect.
     */
    private fun resultTitle(intent: Intent?) =
        TestSupport.open(SugarConnectResultActivity::class.java, checkNotNull(intent)).get()
            .findViewById<TextView>(R.id.vTvResultTitle)!!.text.toString()

    @Test
    fun connect_deniedToastsThenConnectsShowsAdAndResultAndCountsTime() {
        // A non-null prepare result means consent is required, so the tap starts the permission
        // screen for a result instead of connecting.
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.PERMISSION"))
        tapCentre()
        val ask = checkNotNull(shadowOf(main).nextStartedActivityForResult)
        // Answering RESULT_CANCELED plays a refusal: the app toasts and the VPN stays inactive.
        shadowOf(main).receiveResult(ask.intent, Activity.RESULT_CANCELED, null)
        TestSupport.runClock(200)
        assertEquals("Please grant permission", ShadowToast.getTextOfLatestToast())
        assertFalse(VpnCore.getState().active)

        ShadowVpnService.setPrepareResult(null)
        val shown = AdSpaceTracker.iConnected.shownCount() + AdSpaceTracker.iSpare.shownCount()
        tapCentre()
        assertEquals("Connecting", text(R.id.vTvConnect))
        // The barrier is VISIBLE while connecting and must be GONE once connected, as checked
        // below.
        assertEquals(View.VISIBLE, shown(R.id.vVBarrier))
        assertEquals(View.VISIBLE, shown(R.id.vIvConnectAnimator))
        val result = TestSupport.awaitStarted(main, SugarConnectResultActivity::class.java)
        assertEquals(ServiceState.Connected, VpnCore.getState())
        assertEquals(shown + 1, AdSpaceTracker.iConnected.shownCount() + AdSpaceTracker.iSpare.shownCount())
        assertEquals("Connection successful", resultTitle(result))
        assertEquals("Disconnect", text(R.id.vTvConnect))
        assertEquals(View.GONE, shown(R.id.vVBarrier))
        // The time label leaving 00:00:00 within 40 s of looper clock shows the timer runs once
        // connected.
        assertTrue(TestSupport.runClockUntil(40_000) { text(R.id.vTvTime) != "00:00:00" })
    }

    @Test
    fun disconnect_confirmsShowsAdStopsAndResetsTime() {
        assertNotNull(connect())
        assertTrue(TestSupport.runClockUntil(40_000) { text(R.id.vTvTime) != "00:00:00" })
        val shown = AdSpaceTracker.iDisconnected.shownCount() + AdSpaceTracker.iSpare.shownCount()
        tapCentre()
        // A tap while connected opens a confirmation dialog instead of disconnecting at once; only
        // its confirm view starts the disconnect.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is DisconnectDialog && dialog.isShowing)
        dialog.findViewById<View>(R.id.vTvDialogConfirm)!!.performClick()
        assertEquals("Disconnecting", text(R.id.vTvConnect))
        assertEquals(View.VISIBLE, shown(R.id.vVBarrier))
        val result = TestSupport.awaitStarted(main, SugarConnectResultActivity::class.java)
        TestSupport.runClock(200)
        assertEquals(ServiceState.Stopped, VpnCore.getState())
        assertEquals(shown + 1, AdSpaceTracker.iDisconnected.shownCount() + AdSpaceTracker.iSpare.shownCount())
        assertEquals("Disconnection now", resultTitle(result))
        assertEquals("Connect", text(R.id.vTvConnect))
        assertEquals("00:00:00", text(R.id.vTvTime))
    }

    @Test
    fun leavingMidway_rollsBackConnectToIdleAndDisconnectToConnected() {
        tapCentre()
        // Pauses right when the service reports Connected, inside the wait for the connected ad
        // (the spinner's frames would otherwise run the looper's clock past it).
        val looper = shadowOf(Looper.getMainLooper())
        // runOneTask steps a single task at a time, so the loop halts on the task that set
        // Connected, before the ad wait can end.
        while (VpnCore.getState() != ServiceState.Connected) looper.runOneTask()
        controller.pause()
        TestSupport.runClock(200)
        // Pausing inside the wait rolls the connect back: the VPN is Stopped and the button reads
        // Connect again.
        assertEquals(ServiceState.Stopped, VpnCore.getState())
        assertEquals("Connect", text(R.id.vTvConnect))
        controller.resume()
        // With a 3_000 timeout, no result screen may follow the rolled-back connect, even after
        // resuming.
        assertNull(TestSupport.awaitStarted(main, SugarConnectResultActivity::class.java, 3_000))

        assertNotNull(connect())
        tapCentre()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.vTvDialogConfirm)!!.performClick()
        // Pausing right after the confirm rolls the disconnect back: the VPN and
        // SugarApp.connectionState stay Connected and the barrier is hidden.
        controller.pause()
        TestSupport.runClock(200)
        assertEquals(ServiceState.Connected, VpnCore.getState())
        assertEquals(ServiceState.Connected, SugarApp.connectionState)
        assertEquals("Disconnect", text(R.id.vTvConnect))
        assertEquals(View.GONE, shown(R.id.vVBarrier))
        controller.resume()
        assertNull(TestSupport.awaitStarted(main, SugarConnectResultActivity::class.java, 3_000))
        // The time kept counting through the roll-back.
        val time = text(R.id.vTvTime)
        assertTrue(TestSupport.runClockUntil(40_000) { text(R.id.vTvTime) != time })
    }

    @Test
    fun rollBacks_notAfterTheWaitEnded() {
        // Without an ad the waits end through the fallbacks; a later pause (the result screen on
        // top) must leave the outcome alone.
        MobileAds.setFillForTesting(false)
        assertNotNull(connect())
        // This pause comes after the fallback already ended the wait, so the connection must
        // stand.
        controller.pause()
        TestSupport.runClock(200)
        assertEquals(ServiceState.Connected, VpnCore.getState())
        controller.resume()
        tapCentre()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.vTvDialogConfirm)!!.performClick()
        assertNotNull(TestSupport.awaitStarted(main, SugarConnectResultActivity::class.java))
        // The same holds for a disconnect: once its result screen was started, a pause leaves the
        // VPN Stopped.
        controller.pause()
        TestSupport.runClock(200)
        assertEquals(ServiceState.Stopped, VpnCore.getState())
        assertEquals("Connect", text(R.id.vTvConnect))
    }

    @Test
    fun serviceReports_redrawToastAndRebindOnServiceMode() {
        assertNotNull(connect())
        // The VPN stops from the service's side: the button and the time follow.
        AppCore.stopService()
        TestSupport.runClock(200)
        assertEquals("Connect", text(R.id.vTvConnect))
        assertEquals("00:00:00", text(R.id.vTvTime))
        assertEquals(ServiceState.Stopped, SugarApp.connectionState)

        // A service-mode change binds again: a fresh binder, still reporting.
        val binding = SugarMainActivity::class.java.getDeclaredField("serviceConnection")
            .apply { isAccessible = true }.get(main) as connection.VpnConnection
        val before = binding.service
        // Notifying a change of "serviceMode" triggers the rebind; the new binder must differ from
        // the old one and must not be null.
        DataStore.publicStore.notifyChanged("serviceMode")
        TestSupport.runClock(200)
        assertNotSame(before, binding.service)
        assertNotNull(binding.service)

        // An error from the service is toasted.
        val profile = DataStore.getProfileId()
        // Profile id -1 makes the service report an error, toasted as "No profile selected", and
        // the UI returns to Connect without the barrier; the real id is put back afterwards.
        DataStore.setProfileId(-1)
        tapCentre()
        TestSupport.runClock(300)
        assertEquals("No profile selected", ShadowToast.getTextOfLatestToast())
        assertEquals("Connect", text(R.id.vTvConnect))
        assertNotEquals(View.VISIBLE, shown(R.id.vVBarrier))
        DataStore.setProfileId(profile)
    }
}
