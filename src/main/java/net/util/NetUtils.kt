/*
 * The reflective lookup runs once, on the first read of value; if it throws, a later read tries
 * again.
 */
package net.util

import java.lang.reflect.Method
import java.net.InetAddress

object NetUtils {
    /** InetAddress's hidden numeric parser (a literal address to an InetAddress, no DNS lookup). */
    val parseNumericAddressMethod: Lazy<Method> = lazy {
        InetAddress::class.java.getDeclaredMethod("parseNumericAddress", String::class.java)
    }
}
