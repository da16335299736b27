/*
 * Checks that install, session and ad events reach the backend and that failed ones are kept in
 * the Room table and resent. Before each test Repository.baseUrl is pointed at
 * TestSupport.backend, the backend accepts events again, and every stored event is deleted. sent
 * filters the backend's recorded events by type: type 0 is read after the referrer join, type 1
 * after the splash opens, and type 2 after the loading ad. playStore registers a Play Store
 * referrer service whose answer follows the referrer field, and the IP check runs against its own
 * loopback HttpServer.
 */
package com.fennonia.fast.proxy.tool

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.h0_2
import app.event.Event
import app.event2.EventService
import app.event2.Repository
import app.profile.InstallReferrerListener
import app.referrer.ReferrerClient
import com.fennonia.fast.proxy.tool.data.db.DB
import com.fennonia.fast.proxy.tool.ui.SugarMainActivity
import com.fennonia.fast.proxy.tool.ui.SugarSplashActivity
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class EventsTest : AppTest() {
    /**
     * One backend shared by all tests; reset turns refusal off before each of them.
     */
    private val backend = TestSupport.backend
    private val app = RuntimeEnvironment.getApplication() as SugarApp
    /**
     * Resolved from DB.instanceProvider on every use.
     */
    private val dao get() = DB.instanceProvider.value.dao
    /** Room refuses the main thread (the test's). */
    private fun <T> io(block: () -> T) = runBlocking(Dispatchers.IO) { block() }
    /**
     * Read by the fake referrer binder at request time, so each loop round answers with the value
     * just set.
     */
    private var referrer = ""

    @Before
    fun reset() {
        backend.refuseEvents = false
        Repository.baseUrl = backend.url()
        // Clearing every kept event lets later checks such as dao.count() == 1 start from zero.
        io { dao.delete(dao.all as List<Event>) }
    }

    @Test
    fun installSessionAndAdEventsAreSentAndFailedOnesResent() {
        playStore()
        // Two rounds, an organic Play referrer and a gclid one; after each, h0_2.x must equal the
        // pair's organic flag.
        for ((given, organic) in listOf("utm_source=google-play&utm_medium=organic" to true, "gclid=Cj0KEQ" to false)) {
            referrer = given
            val installs = sent(0).size
            // The app's own join, as SugarApp.onCreate runs it (the Play Store was not there yet).
            ReferrerClient(app).apply { startConnection(InstallReferrerListener(this)) }
            assertTrue(TestSupport.runClockUntil(10_000) { sent(0).size == installs + 1 })
            // The install event carries the given referrer under "fulfill" and, under "megawatt",
            // the click timestamp 1_700_000_000 that playStore answers.
            val details = JSONObject(sent(0).last()).getJSONObject("virtuous")
            assertEquals(given, details.getString("fulfill"))
            assertEquals(1_700_000_000L, details.getLong("megawatt"))
            assertEquals(organic, h0_2.x)
        }

        val sessions = sent(1).size
        val ads = sent(2).size
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val splash = TestSupport.open(SugarSplashActivity::class.java, launch).get()
        assertTrue(TestSupport.runClockUntil(5_000) { sent(1).size == sessions + 1 })
        val next = TestSupport.awaitStarted(splash, SugarMainActivity::class.java)!!
        // The splash's loading ad was shown and paid for.
        assertTrue(TestSupport.runClockUntil(5_000) { sent(2).size == ads + 1 })
        // The ad event for the shown loading ad must contain a "cesium" field.
        assertTrue(JSONObject(sent(2).last()).has("cesium"))

        // The backend is down when the main screen resumes: the session is kept, then resent.
        backend.refuseEvents = true
        TestSupport.open(SugarMainActivity::class.java, next)
        // With the backend refusing, the main screen's session event is kept: exactly one row, of
        // type 1.
        assertTrue(TestSupport.runClockUntil(5_000) { io { dao.count() } == 1 })
        assertEquals(1, io { dao.all.single() as Event }.eventType)
        backend.refuseEvents = false
        // Resending waits on a real-time delay, so up to 35 real seconds are allowed. Afterwards
        // the table is empty and the backend holds two sessions more than the snapshot: the
        // splash's and the resent one.
        assertTrue(waitReal(35) { io { dao.count() } == 0 })
        assertEquals(sessions + 2, sent(1).size)
    }

    @Test
    fun keptEventsCountRetriesUntilSent() = runBlocking(Dispatchers.IO) {
        backend.refuseEvents = true
        // With the backend refusing, the event is stored; after two failed reportCacheEvent runs
        // the single row shows type 2 and retryCount 2.
        Repository.reportEvent(2, """{"n":1}""")
        Repository.reportCacheEvent()
        Repository.reportCacheEvent()
        val kept = dao.all.single() as Event
        assertEquals(2 to 2, kept.eventType to kept.retryCount)
        backend.refuseEvents = false
        // Once the backend accepts, the row is deleted and its JSON reaches the backend unchanged.
        Repository.reportCacheEvent()
        assertEquals(0, dao.count())
        assertEquals("""{"n":1}""", sent(2).last())
    }

    @Test
    fun syncIpKeepsOnlyAnIPv4Address() = runBlocking {
        var answer = ""
        // Port 0 lets the system pick a free loopback port. The handler answers with whatever
        // answer holds when the request arrives; an empty answer is sent with length -1, which
        // HttpServer treats as no body.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/ip") { ex ->
                val bytes = answer.toByteArray()
                ex.sendResponseHeaders(200, if (bytes.isEmpty()) -1 else bytes.size.toLong())
                ex.responseBody.use { it.write(bytes) }
            }
            start()
        }
        Repository.baseUrl = "http://127.0.0.1:${server.address.port}"
        // Empty text, three octets, an octet above 255, five octets, an IPv6 address and a host
        // name must all be rejected.
        for (bad in listOf("", "127.0.0", "127.0.0.256", "127.0.0.1.1", "::1", "localhost")) {
            answer = bad
            assertFalse(bad, EventService.syncIp())
        }
        // A trailing newline is accepted, and SugarApp.lastError then holds the address without
        // it.
        answer = "127.0.0.1\n"
        assertTrue(EventService.syncIp())
        assertEquals("127.0.0.1", SugarApp.lastError)
        server.stop(0)
        SugarApp.lastError = ""
        // With the server stopped the request fails, so syncIp returns false.
        assertFalse(EventService.syncIp())
    }

    private fun sent(type: Int) = backend.events().filter { it.type == type }.map { it.json }

    /** Real seconds pass (the poll job's delay is real time) while the main looper keeps running. */
    private fun waitReal(seconds: Int, done: () -> Boolean) =
        (0 until seconds * 10).any { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle(); done() }

    /** The host's Play Store with its referrer service, answering [referrer]. */
    @Suppress("DEPRECATION")
    private fun playStore() {
        // The package and service class that the referrer client's bind intent is resolved to.
        val service = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        val action = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"
        val packages = shadowOf(app.packageManager)
        packages.installPackage(PackageInfo().apply { packageName = service.packageName; versionCode = 80837300 })
        packages.addServiceIfNotPresent(service)
        // The filter lets the bind action resolve to this service, and the binder below is handed
        // back for that component.
        packages.addIntentFilterForService(service, IntentFilter(action))
        val binder = object : IGetInstallReferrerService.Stub() {
            // This override answers every request with the current referrer and two fixed
            // timestamps, a click at 1_700_000_000 and an install begin 60 seconds later.
            override fun c(request: Bundle) = Bundle().apply {
                putString("install_referrer", referrer)
                putLong("referrer_click_timestamp_seconds", 1_700_000_000L)
                putLong("install_begin_timestamp_seconds", 1_700_000_060L)
            }
        }
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(action).setComponent(service), service, binder)
    }
}
