package app.event2

object AdShowIdFetcher {
    suspend fun fetch(): String {
        // Any failure, including a non-String result, yields an empty string.
        return try {
            Repository.fetchCurrentIp() as String

        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
