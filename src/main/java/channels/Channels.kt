/*
 * Maps AdUtils' channel names onto kotlinx's Channel factory, each with a fixed capacity constant,
 * and reads the default buffer size from a system property.
 */
package channels

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

// The names AdUtils.createChannel gives kotlinx's channels. kotlinx's channel classes themselves
// are internal, so each name builds the same channel through kotlinx's public Channel() factory.

typealias BaseChannel<E> = Channel<E>

/**
 * Only an alias: its values are kotlinx's SUSPEND, DROP_OLDEST and DROP_LATEST.
 */
typealias OverflowPolicy = BufferOverflow

/** Keeps only the latest element sent (conflated). */
fun <E> LatestValueChannel(onUndeliveredElement: ((E) -> Unit)?): Channel<E> =
    Channel(Channel.CONFLATED, onUndeliveredElement = onUndeliveredElement)

/** No buffer: each send waits for a receive (rendezvous). */
fun <E> HandoffChannel(onUndeliveredElement: ((E) -> Unit)?): Channel<E> =
    Channel(Channel.RENDEZVOUS, onUndeliveredElement = onUndeliveredElement)

/** An unlimited buffer: send never suspends. */
fun <E> UnboundedChannel(onUndeliveredElement: ((E) -> Unit)?): Channel<E> =
    Channel(Channel.UNLIMITED, onUndeliveredElement = onUndeliveredElement)

/** A buffer of capacity elements; onBufferOverflow says what a send does when it is full. */
fun <E> BufferChannel(capacity: Int, onBufferOverflow: BufferOverflow, onUndeliveredElement: ((E) -> Unit)?): Channel<E> =
    Channel(capacity, onBufferOverflow, onUndeliveredElement)

/**
 * Holds only the nested Defaults; CAPACITY is worked out once, when Defaults is first used.
 */
object ChannelSettings {
    object Defaults {
        private const val PROPERTY = "kotlinx.coroutines.channels.defaultBuffer"

        /** kotlinx's default buffer size: the system property above (1 until Int.MAX_VALUE), else 64. */
        @JvmField
        val CAPACITY: Int = System.getProperty(PROPERTY)?.let { value ->
            val parsed = value.toIntOrNull() ?: error("System property '$PROPERTY' has unrecognized value '$value'")
            // The upper bound is exclusive, so Int.MAX_VALUE is rejected. Example: "128" gives
            // 128, while "0" or "abc" throws when Defaults is first used.
            require(parsed in 1 until Int.MAX_VALUE) {
                "System property '$PROPERTY' should be in range 1..${Int.MAX_VALUE - 1}, but is '$parsed'"
            }
            parsed
        } ?: 64
    }
}
