/*
 * Holds an IP address with a prefix length that must fit the address width. Prefixes are ordered
 * by address size, then by unsigned bytes, then by length. Parser.parse reads text of the form
 * address or address/length into an IpPrefix and returns null when it cannot parse the input.
 */
package net.bralaria

import android.os.Build
import android.system.Os
import android.system.OsConstants

import java.net.InetAddress
import java.util.Objects

import net.util.NetUtils

class IpPrefix(val address: InetAddress, val prefixLength: Int) : Comparable<IpPrefix> {
    init {
        // The allowed range is 0..32 for 4-byte IPv4 addresses and 0..128 for 16-byte IPv6
        // addresses, and other values throw IllegalArgumentException.
        require(prefixLength in 0..(8 * address.address.size)) { "prefixSize $prefixLength not in 0..${8 * address.address.size}" }
    }

    override fun compareTo(other: IpPrefix): Int {
        val addr: ByteArray = address.address
        val oaddr = other.address.address
        // Shorter arrays sort first, so every IPv4 prefix orders before every IPv6 one.
        var ret = addr.size.compareTo(oaddr.size)
        if (ret != 0) return ret
        for (i in addr.indices) {
            // Masking with 255 compares the bytes unsigned, so 192 sorts above 10 instead of being
            // read as -64.
            ret = (255 and addr[i].toInt()).compareTo(255 and oaddr[i].toInt())
            if (ret != 0) return ret
        }
        return prefixLength.compareTo(other.prefixLength)
    }

    override fun toString(): String = address.hostAddress.let {
        if (prefixLength != 8 * address.address.size) "$it/$prefixLength" else it
    }

    override fun equals(other: Any?): Boolean = (other as? IpPrefix)?.let { o ->
        address == o.address && prefixLength == o.prefixLength
    } == true

    override fun hashCode(): Int = Objects.hash(address, prefixLength)

    companion object Parser {
        fun parse(value: String): IpPrefix? {
            // With limit 2, everything after the first slash stays in the length text, so a second
            // slash makes toInt fail and parse return null.
            val split = value.split('/', limit = 2)
            val addr = split[0]
            var addrParsed: InetAddress? = Os.inet_pton(OsConstants.AF_INET, addr)
            if (addrParsed == null) {
                addrParsed = Os.inet_pton(OsConstants.AF_INET6, addr)
                if (addrParsed == null) return null
                // Below API 29, IPv6 literals go through InetAddress's own numeric parser
                if (Build.VERSION.SDK_INT < 29) {
                    addrParsed = NetUtils.parseNumericAddressMethod.value.invoke(null, addr) as InetAddress
                }
            }
            // With no slash, the length defaults to the full address width, which is 32 or 128.
            return if (split.size == 2) {
                try {
                    split[1].toInt().let {
                        // An out-of-range length returns null here instead of reaching the
                        // constructor's require and throwing.
                        if (it < 0 || it > 8 * addrParsed!!.address.size) null else IpPrefix(addrParsed, it)
                    }
                } catch (_: NumberFormatException) { null }
            } else IpPrefix(addrParsed, 8 * addrParsed.address.size)
        }
    }
}
