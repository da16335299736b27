/*
 * Checks how the backend's server list becomes VPN profiles. Before each test the repository
 * points at the stub backend and the profile table is emptied. The splash path must turn a
 * three-server list into nine profiles. A direct sync must keep a ten-server list whole, and must
 * fall back to one built-in server when the list is empty or the backend is unreachable. Profiles
 * and list entries are compared as host, port, password and method.
 */
package com.fennonia.fast.proxy.tool

import android.content.Intent
import app.data.DataStore
import app.event2.Repository
import app.event2.SyncIpPoolCoroutine
import backend.BackendServer
import com.fennonia.fast.proxy.tool.ui.SugarSplashActivity
import com.github.shadowsocks.database.PrivateDatabase
import com.github.shadowsocks.database.Profile
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import model.IpData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ServerListTest : AppTest() {
    /**
     * Queries the table on every access, so asserts always see the latest sync.
     */
    private val profiles: List<Profile> get() = PrivateDatabase.profileDao.list()
    private val Profile.server get() = listOf(host, remotePort, password, method)
    /**
     * Profile stores the port as remotePort and the entry as port. Both are mapped to the same
     * four-item shape so they compare directly.
     */
    private val IpData.Entry.server get() = listOf(host, port, password, method)

    @Before
    fun reset() {
        Repository.baseUrl = TestSupport.backend.url()
        PrivateDatabase.profileDao.deleteAll()
        // The current id is set to 0 first, so assertCurrentList proves that the sync set it.
        DataStore.setProfileId(0)
    }

    @Test
    fun splashSyncsTheServerListIntoNineProfiles() {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        TestSupport.open(SugarSplashActivity::class.java, launch)
        // Waits up to 5 s for exactly nine profiles.
        assertTrue(TestSupport.runClockUntil(5_000) { profiles.size == 9 })
        // The stub's list is read from a path relative to the working directory, giving the three
        // served servers.
        val served = Gson().fromJson(File("stubs/backend/servers.json").readText(), IpData::class.java).data.map { it.server }
        assertCurrentList(9)
        // The three served servers in order, padded with picks among them.
        assertEquals(served, profiles.take(3).map { it.server })
        // Every padding profile is one of the served servers.
        assertTrue(served.containsAll(profiles.map { it.server }))
    }

    @Test
    fun longListIsKeptAndAnEmptyOrUnreachableOneFallsBackToTheBuiltInEntry() = runBlocking {
        val file = File.createTempFile("servers", ".json")
        // A separate backend serves the temp file, which the test rewrites between syncs and
        // finally stops.
        val server = BackendServer(0, file).start()
        Repository.baseUrl = server.url()
        val ten = (1..10).map { IpData.Entry("s$it.example", 8000 + it, "p$it", "aes-256-gcm") }
        file.writeText(Gson().toJson(IpData(ten)))
        // The sync runs directly, without the splash.
        SyncIpPoolCoroutine(null).invoke(this)
        assertCurrentList(10)
        // Ten entries are more than nine, so all are kept in order with nothing dropped or padded.
        assertEquals(ten.map { it.server }, profiles.map { it.server })

        file.writeText("""{"data": []}""")
        SyncIpPoolCoroutine(null).invoke(this)
        assertCurrentList(9)
        // An empty list still gives nine profiles. single() fails unless they all share one
        // server, and that server is kept as the built-in one.
        val builtIn = profiles.map { it.server }.distinct().single()

        server.stop()
        // With the server stopped the fetch fails, and the list must again be nine copies of that
        // same built-in entry.
        SyncIpPoolCoroutine(null).invoke(this)
        assertCurrentList(9)
        assertEquals(listOf(builtIn), profiles.map { it.server }.distinct())
    }

    /** [size] profiles named Smart-Connect, route 1…, the first one current. */
    private fun assertCurrentList(size: Int) {
        // For a size of 9 the names are Smart-Connect, then route 1 to route 8.
        assertEquals(listOf("Smart-Connect") + (1 until size).map { "route $it" }, profiles.map { it.name })
        assertEquals(profiles[0].id, DataStore.getProfileId())
    }
}
