/*
 * Tests the splash screen. It covers the progress bar and art, ignoring back, loading the defaults
 * into every ad space, and showing the loading interstitial before the main screen opens. It also
 * covers the cases of no ad, a late ads SDK, a pause mid-way and broken default entries. Before
 * each test the reset pauses Choreographer frames and finishes the SDK start posted by SugarApp.
 * It also clears ad states, ad ids, config containers and the other-config values, since all of
 * them are static and shared between tests. The last test swaps the remote config's context
 * through reflection to feed in its own defaults XML, and restores it in finally.
 */
package com.fennonia.fast.proxy.tool

import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.os.Looper
import android.util.AttributeSet
import android.util.Xml
import android.view.KeyEvent
import androidx.lifecycle.OtherConfigValues
import app.ads.AdRegistry
import app.ads.AdSpace
import app.adstats.AdSpaceTracker
import app.profile.SugarConfigManager
import app.service.ServiceState
import com.fennonia.fast.proxy.tool.ui.SugarMainActivity
import com.fennonia.fast.proxy.tool.ui.SugarSplashActivity
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.internal.ads.AdsSdk
import firebase.RemoteConfig
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.xmlpull.v1.XmlPullParser
import remoteconfig.AdInfo
import java.io.StringReader
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class SplashTest : AppTest() {
    private val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    /**
     * A getter, so each use reads the manager's current remote config.
     */
    private val rc: RemoteConfig get() = SugarConfigManager.remoteConfig

    @Before
    fun reset() {
        // Frames come only as the clock runs (by default Robolectric jumps the clock per frame).
        ShadowChoreographer.setPaused(true)
        shadowOf(Looper.getMainLooper()).idle() // the ads SDK's start (posted by SugarApp)
        MobileAds.setFillForTesting(true)
        SugarApp.connectionState = ServiceState.Idle
        // Clears every space's ad state and its list of ad ids, so each test loads from scratch.
        AdRegistry.stateMap.values.forEach { it.reset() }
        AdRegistry.configMap.values.forEach { it.second.clear() }
        // Both config containers are emptied so values put by one test do not reach the next.
        rc.activatedCache.container = null
        rc.g.e.container = null
        // Cleared so the later checks for "v" and 5 can only pass if the splash applied the
        // fetched config.
        OtherConfigValues.cacheVersion = ""
        OtherConfigValues.sessionStartCount = 0
    }

    @After
    fun fillOn() = MobileAds.setFillForTesting(true)

    /**
     * Counts shows of both interstitial spaces the splash may use.
     */
    private fun shows() = AdSpaceTracker.iLoading.shownCount() + AdSpaceTracker.iSpare.shownCount()

    private fun openSplash() = TestSupport.open(SugarSplashActivity::class.java, launch).get()

    @Test
    fun splashReadsConfigRunsProgressAndShowsLoadingAdThenMain() {
        // Puts an "other" config with sv, ss and ssc before the splash opens. The checks below
        // show that its sv and ssc were applied.
        rc.g.e.put(AdInfo(JSONObject(mapOf("sugar_other_config_300" to """{"sv":"v","ss":30,"ssc":5}""")),
            Date(), JSONArray(), JSONObject(), 1))
        val shown = shows()
        val splash = openSplash()
        val bar = splash.getBinding().vProgressBar
        TestSupport.runClock(500)
        val early = bar.progress
        TestSupport.runClock(400)
        // Progress is read at 500 ms and again at 900 ms. It must have grown by at least 1 and be
        // at most 6, for example 3 then 5, so the bar follows the clock rather than jumping.
        assertTrue("progress moves with the clock: $early -> ${bar.progress}", bar.progress in early + 1..6)
        // The label shows the same value with a percent sign.
        assertEquals("${bar.progress}%", splash.getBinding().vTvProgress.text.toString())
        assertNotNull(splash.getBinding().vIvBg.drawable)
        assertNotNull(splash.getBinding().vIvNameLogo.drawable)
        // Back is ignored.
        assertFalse(splash.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertFalse(splash.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)))
        // After both back events the splash is still open.
        assertFalse(splash.isFinishing)
        // Defaults from the XML reached all ten spaces; the fetched "other" config was applied after.
        AdSpace.values().forEach { assertTrue("$it ids", AdRegistry.configMap[it]!!.second.isNotEmpty()) }
        // The I_LOADING space's first id must match the value given in the XML defaults.
        assertEquals("ca-app-pub-3940256099942544/1033173712", AdRegistry.configMap[AdSpace.I_LOADING]!!.second[0])
        assertEquals("v", OtherConfigValues.cacheVersion)
        assertEquals(5, OtherConfigValues.sessionStartCount)
        // The loading ad is shown, then the main screen opens.
        assertNotNull(TestSupport.awaitStarted(splash, SugarMainActivity::class.java, 5000))
        assertEquals(shown + 1, shows())
        assertTrue(splash.isFinishing)
    }

    @Test
    fun withoutAdTheMainScreenOpensWhenTheWaitEnds() {
        MobileAds.setFillForTesting(false)
        val shown = shows()
        val splash = openSplash()
        // With no ad, the main screen comes only when the splash stops waiting. It gets 22 s, far
        // longer than the other tests' waits, and the show count stays unchanged.
        assertNotNull(TestSupport.awaitStarted(splash, SugarMainActivity::class.java, 22_000))
        assertEquals(shown, shows())
    }

    @Test
    fun sdkLateTheWaitPollsThenLoads() {
        AdsSdk.isAvailable = false
        val shown = shows()
        val splash = openSplash()
        TestSupport.runClock(2500)
        // While the SDK is unavailable, 2.5 s pass with no request for I_LOADING and nothing
        // started. The splash keeps waiting instead of moving on.
        assertNull(AdRegistry.getAdState(AdSpace.I_LOADING).adRequest)
        assertNull(shadowOf(splash.application).nextStartedActivity)
        AdsSdk.isAvailable = true
        // Once the SDK is available, the waiting splash picks it up, shows the ad, and opens the
        // main screen within 5 s.
        assertNotNull(TestSupport.awaitStarted(splash, SugarMainActivity::class.java, 5000))
        assertEquals(shown + 1, shows())
    }

    @Test
    fun pausedMidWayTheAdWaitsForTheResume() {
        val shown = shows()
        val controller = TestSupport.open(SugarSplashActivity::class.java, launch)
        TestSupport.runClock(300)
        controller.pause()
        TestSupport.runClock(3000)
        // Paused 300 ms in, the request is still made, but for 3 s no ad is shown and nothing is
        // started.
        assertNotNull(AdRegistry.getAdState(AdSpace.I_LOADING).adRequest)
        assertEquals(shown, shows())
        assertNull(shadowOf(controller.get().application).nextStartedActivity)
        controller.resume()
        // After the resume, the ad shows and the main screen starts within 600 ms.
        assertNotNull(TestSupport.awaitStarted(controller.get(), SugarMainActivity::class.java, 600))
        assertEquals(shown + 1, shows())
    }

    @Test
    fun defaultsEntryWithoutKeyOrValueIsSkipped() {
        // The splash parses these defaults in place of the XML resource; sugar_config_300 comes active.
        val xml = """<defaultsMap>
            <entry><key>sugar_config_300</key></entry>
            <entry><value>{"sv":"x"}</value></entry>
            <entry><key>sugar_other_config_300</key><value>{"sv":"v"}</value></entry>
            </defaultsMap>"""
        // The same slot config is used for every space.
        val slot = """{"ids":["x"],"show_enum":"on","refresh_enum":"on","max_show":1,"max_click":1}"""
        // Builds {"global_config":{...},"ad_config":{...}} with one lower-case key per AdSpace
        // name, each mapped to the slot.
        val config = AdSpace.values().joinToString(",", """{"global_config":{"max_show":50,"max_click":10},"ad_config":{""", "}}") {
            "\"${it.name.lowercase()}\":$slot"
        }
        val app = RuntimeEnvironment.getApplication()
        // Resources whose getXml ignores the id, so any XML the splash asks for is the text above.
        val res = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
            override fun getXml(id: Int): XmlResourceParser =
                Parser(Xml.newPullParser().apply { setInput(StringReader(xml)) })
        }
        // Reads the public "context" field by reflection so it can be replaced.
        val field = RemoteConfig::class.java.getField("context").apply { isAccessible = true }
        val old = rc.context
        // Wrapping the application with the fake resources only changes where the defaults come
        // from. The finally block puts the old context back even when an assert fails.
        field.set(rc, object : ContextWrapper(app) { override fun getResources() = res })
        try {
            // The active config holds a full sugar_config_300, so ad ids exist even though that
            // key's default entry is skipped.
            rc.activatedCache.put(AdInfo(JSONObject(mapOf("sugar_config_300" to config)),
                Date(), JSONArray(), JSONObject(), 1))
            openSplash()
            // Of the three entries, only the one with both key and value reaches the defaults
            // cache.
            assertEquals(listOf("sugar_other_config_300"), rc.defaultsCache.container.configs.keys().asSequence().toList())
        } finally {
            field.set(rc, old)
        }
    }

    /** An XmlResourceParser over a text parser, for the defaults XML above. */
    private class Parser(val p: XmlPullParser) : XmlResourceParser, XmlPullParser by p,
        AttributeSet by Xml.asAttributeSet(p) {
        /**
         * Both delegates declare these methods, and Kotlin requires a member inherited from two
         * delegates to be overridden explicitly. Each override sends the call to p.
         */
        override fun close() {}
        override fun getAttributeNamespace(index: Int): String = p.getAttributeNamespace(index)
        override fun getAttributeCount() = p.attributeCount
        override fun getAttributeName(index: Int): String = p.getAttributeName(index)
        override fun getAttributeValue(index: Int): String = p.getAttributeValue(index)
        override fun getAttributeValue(namespace: String?, name: String?): String? = p.getAttributeValue(namespace, name)
        override fun getPositionDescription(): String = p.positionDescription
    }
}
