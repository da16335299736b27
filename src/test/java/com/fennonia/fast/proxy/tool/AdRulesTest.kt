/*
 * Runs the app's ad rules end to end under Robolectric. Each test starts from the shipped
 * remote-config defaults, optionally edited through applyAdConfig, with daily counts cleared and
 * every ad slot emptied. It then advances a simulated clock through TestSupport and checks the
 * AdSpaceTracker counts, each AdState's status, loader and adRequest, and what the screens show.
 * Status 3 means loaded and 4 means gave up, as in util.HashUtils. Screens a test opens are listed
 * in opened and torn down after it.
 */
package com.fennonia.fast.proxy.tool

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AdWaiter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.h0_2
import app.ads.AdLoader
import app.ads.AdRegistry
import app.ads.AdSpace
import app.ads.AdState
import app.adstats.AdSpaceTracker
import app.profile.SugarConfig
import app.profile.SugarConfigManager
import app.service.ServiceState
import com.fennonia.fast.proxy.tool.ui.SugarConnectResultActivity
import com.fennonia.fast.proxy.tool.ui.SugarMainActivity
import com.fennonia.fast.proxy.tool.ui.SugarSplashActivity
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.internal.ads.rw
import com.google.gson.Gson
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowVpnService
import org.xmlpull.v1.XmlPullParser

/** The ad rules (limits, daily reset, spare fallback, expiry, switches, reload on connect). */
@RunWith(RobolectricTestRunner::class)
class AdRulesTest : AppTest() {
    /**
     * One day in milliseconds, 86,400,000, used to move the last reset time back.
     */
    private val day = 24 * 60 * 60 * 1000L

    @Before
    fun reset() {
        MobileAds.setFillForTesting(true)
        h0_2.x = false
        SugarApp.connectionState = ServiceState.Idle
        // The unedited config is applied before the counts are cleared, so every test starts from
        // the default limits.
        applyAdConfig()
        AdSpaceTracker.resetCounts()
        // Loaders are destroyed before each state is reset, so no ad object from an earlier test
        // survives into the next one.
        AdRegistry.stateMap.values.forEach { it.loader?.destroy(); it.reset() }
        TestSupport.runClock(100) // the ads SDK's start-up completes
    }

    /**
     * Controllers of the screens the current test opened, kept for closeScreens to tear down.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @After
    fun closeScreens() {
        opened.forEach { it.pause().stop().destroy() }
        // Fill is switched back on because adWaitTakesTheSpaceThenTheSpareElseGoesOnWithoutAd
        // turns it off.
        MobileAds.setFillForTesting(true)
    }

    @Test
    fun mainScreenAdStopsAtShowLimitFallsBackToSpareAndReturnsNextDay() {
        // n_main and n_spare may each show once a day, so the screen shows main's ad, then the
        // spare's, then none.
        applyAdConfig { slot(it, "n_main").put("max_show", 1); slot(it, "n_spare").put("max_show", 1) }
        val main = TestSupport.open(SugarMainActivity::class.java).also { opened += it }
        val container = main.get().findViewById<ViewGroup>(R.id.vSmallNativeAdContainer)!!
        // Waits up to 10,000 ms of simulated clock for an ad view to be added to the container.
        fun adShown() = TestSupport.runClockUntil(10_000) { container.childCount > 0 }
        // A pause followed by a resume is what makes the screen try to fill the container again.
        fun reopen(): Boolean { main.pause().resume(); return adShown() }

        assertTrue("n main's own ad", adShown())
        assertEquals(1, AdSpaceTracker.nMain.shownCount())
        assertTrue("the spare's ad once n main is used up", reopen())
        assertEquals(1, AdSpaceTracker.nSpare.shownCount())
        assertEquals(1, AdSpaceTracker.nMain.shownCount())
        assertFalse("both used up: the placeholder stays", reopen())

        // The last reset is set to 60,000 ms less than a day ago. refreshConnectionStats is the
        // call used here to make the app check that time again.
        AdSpaceTracker.store.putLong(AdSpaceTracker.LAST_RESET_KEY, System.currentTimeMillis() - day + 60_000)
        SugarApp.refreshConnectionStats()
        assertFalse("less than a day: no reset", reopen())
        // With the reset exactly one day back, the counts restart, so n_main's own ad shows again
        // and its count is back to 1.
        AdSpaceTracker.store.putLong(AdSpaceTracker.LAST_RESET_KEY, System.currentTimeMillis() - day)
        SugarApp.refreshConnectionStats()
        assertTrue("a day later the counts start again", reopen())
        assertEquals(1, AdSpaceTracker.nMain.shownCount())
    }

    @Test
    fun clickLimitOfTheSpaceAndGlobalLimitsStopLoading() {
        // n_main allows one click a day.
        applyAdConfig { slot(it, "n_main").put("max_click", 1) }
        val main = TestSupport.open(SugarMainActivity::class.java).also { opened += it }
        val container = main.get().findViewById<ViewGroup>(R.id.vSmallNativeAdContainer)!!
        assertTrue(TestSupport.runClockUntil(10_000) { container.childCount > 0 })
        val headline = (container.getChildAt(0) as NativeAdView).headlineView
        // Two clicks on the same ad must count once, and the count read through loadCount() shows
        // it.
        headline.performClick()
        headline.performClick()
        assertEquals("one click counted per ad", 1, AdSpaceTracker.nMain.loadCount())

        // After the space's own click limit, the status is 4 and the loader is gone, yet ready
        // stays true so the spare may take its place.
        val nMain = state(AdSpace.N_MAIN)
        AdLoader.checkAndLoadNext(AdSpace.N_MAIN)
        TestSupport.runClock(200)
        assertEquals(4, nMain.status)
        assertTrue("the space's own limit lets the spare stand in", nMain.ready)
        assertNull(nMain.loader)

        val spare = state(AdSpace.N_SPARE)
        val spareAd = spare.loader as rw
        // A global limit works differently: the spare gives up as well, ready is false and its
        // loaded ad is destroyed.
        AdSpaceTracker.maxClick = 1 // today's one click reaches the global click limit
        AdLoader.checkAndLoadNext(AdSpace.N_SPARE)
        assertEquals(4, spare.status)
        assertFalse("a global limit leaves no spare", spare.ready)
        assertNull(spare.loader)
        assertTrue(spareAd.isDestroyed)

        AdSpaceTracker.maxClick = 10
        AdSpaceTracker.maxShow = 1 // today's one show reaches the global show limit
        // I_SPARE is reset so the load starts from an empty slot. At maxShow 1 it gives up with no
        // ad, and at 50 the same call loads one (status 3).
        val iSpare = state(AdSpace.I_SPARE).apply { reset() }
        AdLoader.checkAndLoad(AdSpace.I_SPARE)
        TestSupport.runClock(200)
        assertEquals(4, iSpare.status)
        assertNull(iSpare.adRequest)
        AdSpaceTracker.maxShow = 50
        AdLoader.checkAndLoad(AdSpace.I_SPARE)
        TestSupport.runClock(200)
        assertEquals(3, iSpare.status)
        assertNotNull(iSpare.adRequest)
    }

    @Test
    fun adWaitTakesTheSpaceThenTheSpareElseGoesOnWithoutAd() {
        // A lifecycle owner that is already RESUMED, so the wait treats it as a live screen.
        fun resumedOwner() = object : LifecycleOwner {
            val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
            override val lifecycle: Lifecycle get() = registry
        }
        val owner = resumedOwner()
        /** Waits as the connect and disconnect do: the state delivered, or null when it goes on. */
        fun waitForAd(space: AdSpace): AdState? {
            // got stays null while the wait runs. The no-ad callback stores Unit, so waitForAd
            // returns null when the flow went on without an ad.
            var got: Any? = null
            AdWaiter.waitForAd(owner, space, { got = it }, { got = Unit }, 0L, 48)
            assertTrue(TestSupport.runClockUntil(5000) { got != null })
            return got as? AdState
        }
        /** The same wait, its owner destroyed within the 200 ms before the hand-over: nothing reaches it. */
        fun destroyedBeforeHandOver(space: AdSpace) {
            val gone = resumedOwner()
            var got: Any? = null
            AdWaiter.waitForAd(gone, space, { got = it }, { got = Unit }, 0L, 48)
            // The owner is destroyed after 1100 ms, then the clock runs 500 ms more, so any
            // hand-over due in that span would have set got.
            TestSupport.runClock(1100)
            gone.registry.currentState = Lifecycle.State.DESTROYED
            TestSupport.runClock(500)
            assertNull(got)
        }
        AdLoader.checkAndLoad(AdSpace.I_CONNECTED)
        AdLoader.checkAndLoad(AdSpace.I_SPARE)
        TestSupport.runClock(200)
        // Both slots are loaded, so the wait hands over I_CONNECTED's own state object, compared
        // by identity.
        assertSame(state(AdSpace.I_CONNECTED), waitForAd(AdSpace.I_CONNECTED))
        destroyedBeforeHandOver(AdSpace.I_CONNECTED)

        // With i_connected's max_show at 0 the space is used up, so the wait hands over the
        // spare's state instead.
        applyAdConfig { slot(it, "i_connected").put("max_show", 0) }
        AdLoader.checkAndLoad(AdSpace.I_CONNECTED)
        assertSame("space limit reached: the spare's ad", state(AdSpace.I_SPARE), waitForAd(AdSpace.I_CONNECTED))
        destroyedBeforeHandOver(AdSpace.I_CONNECTED)

        // A global show limit of 0 rules out even the spare, so the wait ends with null.
        AdSpaceTracker.maxShow = 0
        AdLoader.checkAndLoad(AdSpace.I_CONNECTED)
        assertNull("global limit: no ad, not even the spare's", waitForAd(AdSpace.I_CONNECTED))

        applyAdConfig()
        AdRegistry.stateMap.values.forEach { it.reset() }
        // With fill off and both slots reset, the loads fail; the wait still ends with null, and
        // I_CONNECTED gives up with status 4.
        MobileAds.setFillForTesting(false)
        AdLoader.checkAndLoad(AdSpace.I_CONNECTED)
        AdLoader.checkAndLoad(AdSpace.I_SPARE)
        assertNull("no fill: the flow goes on without an ad", waitForAd(AdSpace.I_CONNECTED))
        assertEquals(4, state(AdSpace.I_CONNECTED).status)
    }

    @Test
    fun offAndReferSwitchesAndFortyMinuteExpiry() {
        // i_connected is switched off and i_disconnected set to refer. With h0_2.x true neither
        // slot loads; with it false, the refer slot loads.
        applyAdConfig {
            slot(it, "i_connected").put("show_enum", "off")
            slot(it, "i_disconnected").put("show_enum", "refer")
        }
        h0_2.x = true // organic install
        AdLoader.checkAndLoad(AdSpace.I_CONNECTED)
        AdLoader.checkAndLoad(AdSpace.I_DISCONNECTED)
        TestSupport.runClock(200)
        for (space in listOf(AdSpace.I_CONNECTED, AdSpace.I_DISCONNECTED)) {
            assertNull(state(space).adRequest)
            assertEquals(4, state(space).status)
        }
        h0_2.x = false // install from an ad campaign
        AdLoader.checkAndLoad(AdSpace.I_DISCONNECTED)
        TestSupport.runClock(200)
        assertNotNull("refer loads for a referred install", state(AdSpace.I_DISCONNECTED).adRequest)

        val nResult = state(AdSpace.N_RESULT)
        AdLoader.checkAndLoadNext(AdSpace.N_RESULT)
        TestSupport.runClock(200)
        val first = nResult.loader as rw
        // 40 * 60_000 is 2,400,000 ms; adding back 60,000 makes the loader 39 minutes old, so the
        // same loader is kept.
        nResult.loadStartTime = System.currentTimeMillis() - 40 * 60_000 + 60_000
        AdLoader.checkAndLoadNext(AdSpace.N_RESULT)
        TestSupport.runClock(200)
        assertSame("39 minutes: kept", first, nResult.loader)
        // At exactly 40 minutes the old loader is destroyed and a different one takes its place.
        nResult.loadStartTime = System.currentTimeMillis() - 40 * 60_000
        AdLoader.checkAndLoadNext(AdSpace.N_RESULT)
        TestSupport.runClock(200)
        assertTrue("40 minutes: expired", first.isDestroyed)
        assertNotSame(first, nResult.loader)
        assertNotNull(nResult.loader)
    }

    @Test
    fun freshConnectReloadsAdsLoadedBeforeIt() {
        // Through the splash (it syncs the profiles), which would connect by itself with the permission held.
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.PERMISSION"))
        // VpnService.prepare returns an intent when permission is still needed, so the non-null
        // result set above stops the splash from connecting by itself. Clearing it afterwards lets
        // the connect tap below proceed without a permission prompt.
        val splash = TestSupport.open(SugarSplashActivity::class.java, Intent(Intent.ACTION_MAIN))
        // The intent the splash used to start the main screen is reused, so the main screen opens
        // as it would after the splash.
        val next = TestSupport.awaitStarted(splash.get(), SugarMainActivity::class.java)
        splash.pause().stop().destroy()
        ShadowVpnService.setPrepareResult(null)
        // Applied after the splash has finished, so the main screen's loads see i_spare's refresh
        // switched off.
        applyAdConfig { slot(it, "i_spare").put("refresh_enum", "off") }
        val main = TestSupport.open(SugarMainActivity::class.java, next).also { opened += it }
        // 1500 ms of clock lets the main screen's ads load. The ads present now are kept to
        // compare against after the connect.
        TestSupport.runClock(1500)
        val nSpareAd = state(AdSpace.N_SPARE).loader as rw
        val iSpareAd = state(AdSpace.I_SPARE).adRequest!!
        val intoAd = state(AdSpace.I_INTO_PROFILES).adRequest!!

        // Tapping the centre button connects and opens the result screen. Ads loaded before the
        // connect are then replaced, except the i_spare interstitial whose refresh is off, and the
        // connected interstitial counts as shown once.
        main.get().findViewById<View>(R.id.vCLCenter)!!.performClick()
        assertNotNull(TestSupport.awaitStarted(main.get(), SugarConnectResultActivity::class.java))
        assertTrue(nSpareAd.isDestroyed)
        assertNotNull(state(AdSpace.N_SPARE).loader)
        assertTrue("loaded while connected", state(AdSpace.N_SPARE).loading)
        assertNotSame(intoAd, state(AdSpace.I_INTO_PROFILES).adRequest)
        assertNotNull(state(AdSpace.I_INTO_PROFILES).adRequest)
        assertSame("refresh off keeps it", iSpareAd, state(AdSpace.I_SPARE).adRequest)
        assertEquals("the connected ad was shown", 1, AdSpaceTracker.iConnected.shownCount())
    }

    private fun state(space: AdSpace) = AdRegistry.getAdState(space)

    /**
     * A slot's settings sit under ad_config, keyed by the slot name, such as "n_main".
     */
    private fun slot(config: JSONObject, name: String) = config.getJSONObject("ad_config").getJSONObject(name)

    /** The remote-config defaults (R.xml.sugar_remote_config_default), edited, applied by the app. */
    private fun applyAdConfig(edit: (JSONObject) -> Unit = {}) {
        val xml = RuntimeEnvironment.getApplication().resources.getXml(R.xml.sugar_remote_config_default)
        val texts = mutableListOf<String>()
        // The defaults XML is walked as text nodes, and the non-blank texts are collected in
        // document order, so each value follows its key.
        while (xml.next() != XmlPullParser.END_DOCUMENT) {
            if (xml.eventType == XmlPullParser.TEXT && xml.text.isNotBlank()) texts += xml.text
        }
        // The text right after "sugar_config_300" is its JSON value. edit changes it before Gson
        // turns it into a SugarConfig for applySugarConfig.
        val json = JSONObject(texts[texts.indexOf("sugar_config_300") + 1]).also(edit)
        SugarConfigManager.applySugarConfig(Gson().fromJson(json.toString(), SugarConfig::class.java))
    }
}
