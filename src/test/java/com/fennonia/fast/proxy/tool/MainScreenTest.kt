/*
 * Drives the main screen under Robolectric in three cases: the first-run guide leading to a
 * connect, the guide closed and not shown again, and the side menu's rate, share, policy and close
 * actions. Before each test, firstRun clears the guide flag in MMKV and puts the VPN back to idle.
 * Both are static state that outlives a test. Each test then reaches the main screen through
 * mainScreen, which follows the launcher and splash path. Delayed UI work only happens as
 * TestSupport advances the simulated clock.
 */
package com.fennonia.fast.proxy.tool

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.webkit.WebView
import app.service.ServiceState
import app.service.VpnCore
import com.fennonia.fast.proxy.tool.ui.SugarMainActivity
import com.fennonia.fast.proxy.tool.ui.SugarPrivacyPolicyActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService

/** The main screen's first-run guide and its side menu. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest : AppTest() {
    /** A fresh install: the guide not yet shown, the VPN idle. */
    @Before fun firstRun() {
        // The guide flag lives in MMKV, so it is cleared before every test. Otherwise a test that
        // closed the guide would leave it hidden for the tests after it.
        MMKV.defaultMMKV().encode("show_guide_v_connect", false)
        // The connect test ends Connected, so any running tunnel is stopped here to keep the tests
        // independent.
        VpnCore.stop()
        SugarApp.connectionState = ServiceState.Idle
    }

    @Test
    fun guideOverTheButtonAndItsImageConnects() {
        val main = mainScreen()
        // A null prepare result makes the shadow VpnService report permission as already granted.
        // The tap then connects with no consent screen.
        ShadowVpnService.setPrepareResult(null)
        assertEquals(View.VISIBLE, main.mVB.vCLGuide.visibility)
        // The pulse itself can't be watched here: Robolectric runs an INFINITE animator once only.
        assertEquals(View.VISIBLE, main.mVB.vIvFinger.visibility)
        // Tapping the guide's own connect image must both hide the guide and start connecting, as
        // the next asserts check.
        main.mVB.vIvGuideConnect.performClick()
        assertEquals(View.GONE, main.mVB.vCLGuide.visibility)
        assertEquals("Connecting", main.mVB.vTvConnect.text.toString())
        // runClockUntil advances the simulated clock for up to 3000 ms and returns whether the
        // state reached Connected in that time.
        assertTrue(TestSupport.runClockUntil(3000) { SugarApp.connectionState == ServiceState.Connected })
    }

    @Test
    fun guideCloseHidesItAndItShowsOnlyOnce() {
        val main = mainScreen()
        assertEquals(View.VISIBLE, main.mVB.vCLGuide.visibility)
        main.mVB.vIvClose.performClick()
        // Lets the delayed hide that the close posts run before GONE is checked.
        TestSupport.runClock(300)
        assertEquals(View.GONE, main.mVB.vCLGuide.visibility)
        // Closing the guide must not start a connection, so the state and the button label stay
        // idle.
        assertEquals(ServiceState.Idle, SugarApp.connectionState)
        assertEquals("Connect", main.mVB.vTvConnect.text.toString())

        // This second main screen is opened without the launcher path. It must still skip the
        // guide, because closing it once stored the shown flag.
        val again = TestSupport.open(SugarMainActivity::class.java).get()
        assertEquals(View.GONE, again.mVB.vCLGuide.visibility)
    }

    @Test
    fun sideMenuOpensRateShareAndPolicyAndCloses() {
        val main = mainScreen()
        // The application shadow queues every activity that gets started.
        val started = shadowOf(main.application)
        // Drains the activities started on the way to the main screen. Later nextStartedActivity
        // reads then return only what the menu taps start.
        while (started.nextStartedActivity != null) continue
        val menu = main.mVB.vClMenu
        main.mVB.vIvMore.performClick()
        // 500 ms covers the slide-in. A translationX of 0 means the menu is fully in place.
        TestSupport.runClock(500)
        assertEquals(View.VISIBLE, menu.visibility)
        assertEquals(0f, menu.translationX)
        assertEquals("v3.0.0", main.mVB.vTvMenuVersionName.text.toString())

        // Both store links end in the same path, built from the package name as "details?id="
        // followed by the package.
        val store = "details?id=" + main.packageName
        main.mVB.vTvMenuRatingUs.performClick()
        // While activity checking is off, the market URI is started even though nothing resolves
        // it.
        assertEquals(Uri.parse("market://$store"), started.nextStartedActivity.data)
        // Without a store app the page opens in the browser.
        val web = Uri.parse("https://play.google.com/store/apps/$store")
        // With checking on, a start that no activity resolves fails. The market intent therefore
        // fails, and the screen must fall back to the web link.
        started.checkActivities(true)
        // Registers a resolver for the web store URL only, so only the fallback intent can be
        // started.
        shadowOf(main.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, web),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        main.mVB.vTvMenuRatingUs.performClick()
        assertEquals(web, started.nextStartedActivity.data)
        // Checking is turned off again so the share chooser and the policy screen start without
        // any resolvers.
        started.checkActivities(false)
        main.mVB.vTvMenuShare.performClick()
        // The share tap starts a chooser. The real ACTION_SEND intent travels inside it as
        // EXTRA_INTENT.
        val share = started.nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // The shared text must carry the web store link, not the market one.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(web.toString()))
        main.mVB.vTvMenuPrivacyPolicy.performClick()
        // The policy screen is built from the exact intent the menu started, so it sees that
        // intent's extras.
        val policy = TestSupport.open(SugarPrivacyPolicyActivity::class.java, started.nextStartedActivity).get()
        assertEquals("https://www.policy-site.example/policy/", (policy.getBinding().root as WebView).url)

        // A tap on the dimmed layer outside the menu closes it. After the 500 ms slide-out, both
        // the menu and that layer are GONE.
        main.mVB.vVForeground.performClick()
        TestSupport.runClock(500)
        assertEquals(View.GONE, menu.visibility)
        assertEquals(View.GONE, main.mVB.vVForeground.visibility)
    }

    /** The app as its user starts it: launcher, splash (server list, ad config), main screen. */
    private fun mainScreen() = TestSupport.open(SugarMainActivity::class.java, TestSupport.mainScreenIntent()).get()
}
