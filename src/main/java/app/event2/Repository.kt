/*
 * Every request goes through call, a blocking HttpURLConnection round trip against baseUrl, and
 * the public suspend functions move that work onto the IO dispatcher. When sending an event throws
 * IOException, the event is stored through the dao instead, and reportCacheEvent later sends the
 * stored events again.
 */
package app.event2

import app.event.Event
import com.fennonia.fast.proxy.tool.data.db.DB
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.IpData
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * The app's backend: the caller's public address, the event reports (kept in event_table when
 * sending fails) and the server list.
 */
object Repository {

    /** The backend's base address: a setting, the system property "sugar.backend.url" by default. */
    @JvmField
    var baseUrl: String = System.getProperty("sugar.backend.url") ?: "http://127.0.0.1:18080"

    /**
     * Read through DB.instanceProvider each time it is used.
     */
    private val dao get() = DB.instanceProvider.value.dao

    /** The device's public IPv4 address as the backend sees it. */
    suspend fun fetchCurrentIp(): String = withContext(Dispatchers.IO) {
        // Trimmed so that a trailing newline in the body does not become part of the address.
        call("GET", "/ip", null).trim()
    }

    /** Sends an event (0 install, 1 session, 2 ad); one that cannot be sent is kept for later. */
    suspend fun reportEvent(type: Int, json: String) {
        withContext(Dispatchers.IO) {
            try {
                call("POST", "/event?type=$type", json)
            } catch (e: IOException) {
                dao.insert(Event(0, type, 0, System.currentTimeMillis(), json))
            }
        }
    }

    /** Resends the kept events: those sent are deleted, the others count one more retry. */
    @Suppress("UNCHECKED_CAST")
    suspend fun reportCacheEvent() {
        withContext(Dispatchers.IO) {
            // Events are sent one by one in list order, and a failure does not stop the rest.
            // Example: with three stored events where the second fails, two are deleted and one is
            // updated with its retry count plus one.
            val (sent, failed) = (dao.all as List<Event>).partition {
                try {
                    call("POST", "/event?type=${it.eventType}", it.eventJson)
                    true
                } catch (e: IOException) {
                    false
                }
            }
            if (sent.isNotEmpty()) dao.delete(sent)
            if (failed.isNotEmpty()) dao.update(failed.onEach { it.retryCount++ })
        }
    }

    /** The server list, queried with EventProvider.buildQueryMap. */
    suspend fun fetchIpPool(): List<IpData.Entry> = withContext(Dispatchers.IO) {
        val query = EventProvider.buildQueryMap().entries.joinToString("&") { "${it.key}=${it.value}" }
        // A null parse, such as from an empty body, or a missing data field both give an empty
        // list.
        Gson().fromJson(call("GET", "/servers?$query", null), IpData::class.java)?.data.orEmpty()
    }

    private fun call(method: String, path: String, body: String?): String {
        val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method
            // Connecting and reading each time out after 10 s.
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            if (body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                // toByteArray encodes as UTF-8, which matches the charset in the header.
                connection.outputStream.use { it.write(body.toByteArray()) }
            }
            // Any status outside 200–299, such as 404 or 500, becomes an IOException that carries
            // the method, path and code.
            if (connection.responseCode !in 200..299) {
                throw IOException("$method $path: HTTP ${connection.responseCode}")
            }
            return connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            // This runs both on success and on a throw.
            connection.disconnect()
        }
    }
}
