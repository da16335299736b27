/*
 * Tests the job that stops the VPN once the app goes to the background while connected, and its
 * once-a-day limit kept in KeyValueStore under auto_dis_count and auto_dis_time. Each test starts
 * on the main screen with the VPN connected through the centre view. leave stops the activity,
 * runs the looper until a real-time deadline passes, and reports whether the VPN reached Stopped.
 * back restarts and resumes the same activity.
 */
package com.fennonia.fast.proxy.tool

import android.view.View
import androidx.lifecycle.h0_2
import androidx.lifecycle.OtherConfigValues
import app.service.ServiceState
import app.service.VpnCore
import com.fennonia.fast.proxy.tool.ui.SugarConnectResultActivity
import com.fennonia.fast.proxy.tool.ui.SugarMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowVpnService
import prefs.KeyValueStore
import java.util.Date

/** The auto-disconnect after the last screen stops while connected, and its daily allowance. */
@RunWith(RobolectricTestRunner::class)
class AutoDisconnectTest : AppTest() {
    private lateinit var controller: ActivityController<SugarMainActivity>
    private val store get() = KeyValueStore.getInstance()
    /**
     * Read from the store on every access, so assertions see what the app wrote most recently.
     */
    private val count get() = store.getInt("auto_dis_count")

    @Before
    fun connected() {
        h0_2.C = 0
        controller = TestSupport.handOverToMainScreen()
        ShadowVpnService.setPrepareResult(null)
        connect()
        OtherConfigValues.sessionStart = 1
        OtherConfigValues.sessionStartCount = 1
    }

    private fun connect() {
        controller.get().findViewById<View>(R.id.vCLCenter)!!.performClick()
        assertNotNull(TestSupport.awaitStarted(controller.get(), SugarConnectResultActivity::class.java))
        assertEquals(ServiceState.Connected, VpnCore.getState())
    }

    /** The app goes to the background for [seconds] of real time; whether the VPN was stopped. */
    private fun leave(seconds: Long): Boolean {
        controller.pause().stop()
        // The deadline is wall-clock time, so leave(3) keeps the looper running for at least three
        // real seconds; 600_000 bounds how far the looper clock may go while waiting.
        val until = System.currentTimeMillis() + seconds * 1000
        TestSupport.runClockUntil(600_000) { System.currentTimeMillis() >= until }
        return VpnCore.getState() == ServiceState.Stopped
    }

    private fun back() {
        controller.restart().resume()
        TestSupport.runClock(200)
    }

    @Test
    fun lastScreenStopped_disconnectsAfterTheWaitUnlessBackFirst() {
        // Zero time and zero count leave today's allowance unused, so the later leave must
        // disconnect.
        store.putLong("auto_dis_time", 0L)
        store.putInt("auto_dis_count", 0)
        // Back within the wait: the job is cancelled.
        controller.pause().stop()
        TestSupport.runClock(100)
        back()
        // Real time passes with the screen back in front; the VPN staying Connected with a count
        // of 0 shows the stop job did not run.
        Thread.sleep(1500)
        TestSupport.runClock(200)
        assertEquals(ServiceState.Connected, VpnCore.getState())
        assertEquals(0, count)

        assertTrue(leave(3))
        assertEquals(1, count)
        // getLong takes its default first, unlike putLong; the stored stamp must fall on today.
        assertTrue(KeyValueStore.isToday(Date(store.getLong(0L, "auto_dis_time"))))
    }

    @Test
    fun allowance_usedTodayKeepsTheVpnButANewDayStartsAgain() {
        // A count of 1 stamped now means today's allowance is used, so three seconds in the
        // background keep the VPN up.
        store.putLong("auto_dis_time", System.currentTimeMillis())
        store.putInt("auto_dis_count", 1)
        assertEquals(false, leave(3))
        back()

        // Moving the stamp back 24 hours puts it on an earlier day, so the allowance starts again:
        // the VPN stops and the count becomes 1, not 2.
        store.putLong("auto_dis_time", System.currentTimeMillis() - 24 * 3600_000L)
        assertTrue(leave(3))
        assertEquals(1, count)
        assertTrue(KeyValueStore.isToday(Date(store.getLong(0L, "auto_dis_time"))))
    }
}
