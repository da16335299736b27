/*
 * All properties have defaults, so both classes can be built with no arguments.
 */
package model

/** The server list the backend serves: one entry per VPN server. */
data class IpData(val data: List<Entry> = emptyList()) {

    data class Entry(
        val host: String = "",
        val port: Int = 0,
        val password: String = "",
        val method: String = ""
    )
}
