/*
 * Checks app start-up in one test. It covers the ads SDK becoming ready, the backend sync, the
 * poll job running, and the daily ad-count reset stored in MMKV. It also covers a session event
 * sent once the splash opens, and the ACL rules copied to device-protected storage. Calling
 * app.onCreate again stands in for later starts. They must skip the copy while the install's
 * update time matches the stored stamp, and copy again once it changes.
 */
package com.fennonia.fast.proxy.tool

import android.content.Intent
import androidx.lifecycle.h0_2
import app.adstats.AdSpaceTracker
import app.base.AppCore
import app.data.DataStore
import app.event2.EventService
import com.fennonia.fast.proxy.tool.ui.SugarSplashActivity
import com.google.android.gms.internal.ads.AdsSdk
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {
    /** One method: MMKV, the databases and the pollers are set up once per JVM. */
    @Test
    fun launcherStartsTheAppAndCopiesRulesOncePerUpdate() {
        val app = RuntimeEnvironment.getApplication() as SugarApp
        val backend = TestSupport.backend
        // Ads SDK ready, the IP synced with the backend, the poll job running.
        assertTrue(TestSupport.runClockUntil(5_000) { AdsSdk.isAvailable && SugarApp.lastError == "127.0.0.1" })
        // pollJob is private and static, so reflection opens it and get(null) reads it without an
        // instance.
        val poll = EventService::class.java.getDeclaredField("pollJob").apply { isAccessible = true }
        assertTrue((poll.get(null) as Job).isActive)

        // The daily ad-count reset, kept in MMKV's file under the app's files.
        val reset = AdSpaceTracker.store.getLong(-1L, AdSpaceTracker.LAST_RESET_KEY)
        // The reset time must lie within the last minute. The -1 default for a missing key would
        // fail this.
        assertTrue(System.currentTimeMillis() - reset in 0..60_000)
        assertTrue(File(app.filesDir, "mmkv/mmkv.default").readText().contains(AdSpaceTracker.LAST_RESET_KEY))

        // The activity tracker reports a session once the launcher opens the splash.
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        TestSupport.open(SugarSplashActivity::class.java, launch)
        // Waits up to 5 s for the stub backend to record an event of type 1.
        assertTrue(TestSupport.runClockUntil(5_000) { backend.events().any { it.type == 1 } })
        assertEquals(1, h0_2.C)

        // The ACL rules in the device-protected storage, stamped with the install's update time.
        assertTrue(AppCore.storageContext.isDeviceProtectedStorage)
        val rules = File(AppCore.storageContext.noBackupFilesDir, "bypass-lan.acl")
        assertEquals(app.assets.open("acl/bypass-lan.acl").reader().readText(), rules.readText())
        // Reads the stored assetUpdateTime from the public store. The result is null when it is
        // absent.
        fun stamp() = DataStore.publicStore.pairDao.get("assetUpdateTime")?.a()
        assertEquals(AppCore.packageInfo.lastUpdateTime, stamp())

        // A second start of the same install does not copy them again; one after an update does.
        rules.delete()
        // The update time is unchanged, so this start must not copy the rules, and the deleted
        // file stays missing.
        app.onCreate()
        assertFalse(rules.exists())
        // Moving the update time by 1000 ms makes it differ from the stamp. The next start then
        // copies the rules again and stores the new stamp.
        AppCore.packageInfo.lastUpdateTime += 1_000
        app.onCreate()
        assertTrue(rules.exists())
        assertEquals(AppCore.packageInfo.lastUpdateTime, stamp())
    }
}
