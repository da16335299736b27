/*
 * Sets up Robolectric tests of the app on the host: a local backend HTTP server, whose address
 * goes into the system property sugar.backend.url, plus helpers that drive the paused main looper
 * and launch the splash and main screens. AppTest's class setup reads TestSupport.backend, so the
 * server is running before any test's app code makes a request. The clock helpers advance the
 * looper in 50 ms steps, and awaitStarted and the launch helpers use them to wait for the splash
 * to open the main screen.
 */
package com.fennonia.fast.proxy.tool

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.base.AppCore
import app.service.ServiceState
import app.service.VpnCore
import backend.BackendServer
import com.fennonia.fast.proxy.tool.ui.SugarMainActivity
import com.fennonia.fast.proxy.tool.ui.SugarSplashActivity
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowVpnService
import java.time.Duration

/** Base of the tests and the start: the backend stand-in runs before the app first calls out. */
abstract class AppTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Only the read matters: the first read of the lazy property starts the server and
            // sets the URL property, and later reads get the same server.
            TestSupport.backend
        }
    }
}

/** The host's part shared by the start and the tests: the backend stand-in, the clock, launching. */
object TestSupport {
    /** The backend stand-in on this machine; the app is pointed at it before it first calls out. */
    val backend: BackendServer by lazy {
        // Port 0 lets the system pick a free port, and url() reports the port that was actually
        // bound.
        BackendServer(0).start().also { System.setProperty("sugar.backend.url", it.url()) }
    }

    /** Lets the app's clock run: the main looper advances while background work gets real time. */
    fun runClock(millis: Long) {
        val looper = shadowOf(Looper.getMainLooper())
        var left = millis
        while (left > 0) {
            // Each 50 ms of looper time costs 5 ms of wall time, so other threads keep pace.
            // runClock(120) runs steps at 120, 70 and 20 ms left, which advances the looper 150 ms
            // in total, and a value of zero or less does nothing.
            Thread.sleep(5)
            looper.idleFor(Duration.ofMillis(50))
            left -= 50
        }
    }

    /** Runs the clock until [done] holds, at most [millis]; returns whether it held. */
    fun runClockUntil(millis: Long, done: () -> Boolean): Boolean {
        var left = millis
        while (left > 0) {
            // done is checked before every step and once more after the time runs out, so
            // runClockUntil(0) checks it only once.
            if (done()) return true
            runClock(50)
            left -= 50
        }
        return done()
    }

    /** Runs the clock until [from] starts an activity of [target]'s class and returns its intent. */
    fun awaitStarted(from: Activity, target: Class<out Activity>, millis: Long = 30_000): Intent? {
        val app = shadowOf(from.application)
        var found: Intent? = null
        runClockUntil(millis) {
            // nextStartedActivity takes intents off the shadow application's queue, so intents for
            // other screens are used up and dropped, and the loop stops at the first match. An
            // intent without a component never matches.
            while (found == null) {
                val next = app.nextStartedActivity ?: break
                if (next.component?.className == target.name) found = next
            }
            found != null
        }
        return found
    }

    /** The app as its user starts it: the launcher opens the splash, which opens the main screen. */
    fun mainScreenIntent(): Intent {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val splash = open(SugarSplashActivity::class.java, launch).get()
        return checkNotNull(awaitStarted(splash, SugarMainActivity::class.java)) { "the main screen was not opened" }
    }

    /**
     * The main screen, idle, as the splash hands over to it: any tunnel is stopped, the splash is
     * asked for the VPN permission (so it does not connect by itself; the permission stays asked
     * for), opens the main screen and ends.
     */
    fun handOverToMainScreen(): ActivityController<SugarMainActivity> {
        // The 200 ms run gives the stop time to finish on the main looper before the connection
        // state is set back to Idle.
        if (VpnCore.getState().active) AppCore.stopService()
        runClock(200)
        SugarApp.connectionState = ServiceState.Idle
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.PERMISSION"))
        val splash = open(SugarSplashActivity::class.java, Intent(Intent.ACTION_MAIN))
        val next = checkNotNull(awaitStarted(splash.get(), SugarMainActivity::class.java))
        // The splash is paused before the main screen is created and stopped only after it
        // resumes, which is the order Android uses when one screen opens another.
        splash.pause()
        val main = open(SugarMainActivity::class.java, next)
        splash.stop().destroy()
        return main
    }

    /** Opens [target] as Android would for [intent]: created, started and resumed. */
    fun <T : Activity> open(target: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(target, intent).setup()
}
