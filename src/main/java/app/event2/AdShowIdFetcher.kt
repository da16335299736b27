package app.event2

import kotlin.coroutines.cancellation.CancellationException

object AdShowIdFetcher {
    suspend fun fetch(): String {
        // Any failure, including a non-String result, yields an empty string; a cancellation of
        // the caller goes on up.
        return try {
            Repository.fetchCurrentIp() as String

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
