/*
 * Checks that the main, connect-result and profile screens each keep a native ad slot. Each shows
 * a placeholder until an ad loads, then shows the ad, then empties the slot on pause. The single
 * test turns on test fill and applies the bundled default ad config, then runs checkNativeAd once
 * per screen. The result screen's space is loaded by hand first. checkNativeAd steps each activity
 * through its lifecycle by hand, so the before-resume, shown and paused states can each be
 * checked.
 */
package com.fennonia.fast.proxy.tool

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ads.AdLoader
import app.ads.AdRegistry
import app.ads.AdSpace
import app.profile.SugarConfig
import app.profile.SugarConfigManager
import com.fennonia.fast.proxy.tool.ui.SugarConnectResultActivity
import com.fennonia.fast.proxy.tool.ui.SugarMainActivity
import com.fennonia.fast.proxy.tool.ui.SugarToggleProfileActivity
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.internal.ads.rw
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.xmlpull.v1.XmlPullParser

/** The main, result and profile screens show a native ad once loaded and drop it on pause. */
@RunWith(RobolectricTestRunner::class)
class NativeAdTest : AppTest() {
    @Test
    fun screensShowNativeAdOnceLoadedAndDropItOnPause() {
        // With fill forced on, ad requests in this test return an ad.
        MobileAds.setFillForTesting(true)
        // Without ad ids from the config, no space would have anything to request.
        applyDefaultAdConfig()
        TestSupport.runClock(100) // the ads SDK's start-up completes
        checkNativeAd(SugarMainActivity::class.java, null, R.id.vSmallNativeAdContainer, R.id.vIncludeSmallNativeAdPlaceholderLayout)

        // This test opens the result screen directly rather than after a connect, so that screen's
        // space is loaded up front.
        AdLoader.checkAndLoadNext(AdSpace.N_RESULT) // as the main screen does on connect
        val intent = Intent(RuntimeEnvironment.getApplication(), SugarConnectResultActivity::class.java)
            .putExtra(SugarConnectResultActivity.EXTRA_RESULT_MODEL, SugarConnectResultActivity.RESULT_MODEL_CONNECTED)
        checkNativeAd(SugarConnectResultActivity::class.java, intent, R.id.vBigNativeAdContainer, R.id.vIncludeBigNativeAdPlaceholderLayout)

        checkNativeAd(SugarToggleProfileActivity::class.java, null, R.id.vSmallNativeAdContainer, R.id.vIncludeSmallNativeAdPlaceholderLayout)
    }

    private fun checkNativeAd(screenClass: Class<out Activity>, intent: Intent?, containerId: Int, placeholderId: Int) {
        // Only create and start run here, so nothing is shown yet. The placeholder is visible and
        // the container is empty.
        val screen = Robolectric.buildActivity(screenClass, intent).create().start()
        val container = screen.get().findViewById<ViewGroup>(containerId)!!
        val placeholder = screen.get().findViewById<View>(placeholderId)!!
        assertEquals(View.VISIBLE, placeholder.visibility)
        assertEquals(0, container.childCount)

        // Resuming is what lets the ad show. The clock runs for up to 10 s until the container
        // holds exactly one child.
        screen.postCreate(null).resume().visible()
        assertTrue("no native ad shown", TestSupport.runClockUntil(10_000) { container.childCount == 1 })
        val adView = container.getChildAt(0) as NativeAdView
        assertEquals("Test ad", (adView.headlineView as TextView).text.toString())
        assertEquals(View.VISIBLE, container.visibility)
        assertEquals(View.INVISIBLE, placeholder.visibility)
        // Collects, across all ad spaces, the loaders that are rw instances and not yet destroyed.
        // Exactly one must be live, so this screen holds a single shown ad.
        val shown = AdRegistry.stateMap.values.mapNotNull { it.builder.loader as? rw }.filter { !it.isDestroyed }
        assertEquals(1, shown.size)

        // Pausing alone must remove the ad view, hide the container as GONE and show the
        // placeholder again. It must also destroy the loader found above, so none is still live
        // when the next screen is counted.
        screen.pause()
        assertEquals(0, container.childCount)
        assertEquals(View.GONE, container.visibility)
        assertEquals(View.VISIBLE, placeholder.visibility)
        assertTrue("the dropped ad is destroyed", shown[0].isDestroyed)
        // Ends this screen's lifecycle before the next screen is checked.
        screen.stop().destroy()
    }

    /** The remote-config defaults (R.xml.sugar_remote_config_default) applied as the splash does. */
    private fun applyDefaultAdConfig() {
        // Reads the bundled defaults XML as a stream of parser events.
        val xml = RuntimeEnvironment.getApplication().resources.getXml(R.xml.sugar_remote_config_default)
        val texts = mutableListOf<String>()
        while (xml.next() != XmlPullParser.END_DOCUMENT) {
            // Whitespace between tags also arrives as TEXT events, so blank ones are dropped. What
            // remains is keys and values alternating.
            if (xml.eventType == XmlPullParser.TEXT && xml.text.isNotBlank()) texts += xml.text
        }
        // Each value follows its key, so the config JSON is the text right after
        // "sugar_config_300".
        val json = texts[texts.indexOf("sugar_config_300") + 1]
        // Gson maps the JSON onto SugarConfig, which the config manager then applies.
        SugarConfigManager.applySugarConfig(Gson().fromJson(json, SugarConfig::class.java))
    }
}
