/*
 * A bridge callable from Java that passes a channel's elements to a flow collector, using
 * kotlinx's consuming emitAll or a receiveAsFlow wrapper according to the consume flag.
 */
package app.coroutine;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

public final class Coroutines {
    /**
     * Emits every element of channel to collector (suspend convention). With consume the channel is
     * cancelled when emitting ends; without it the channel stays open for other receivers.
     */
    public static Object emitAllImpl(FlowCollector<Object> collector, ReceiveChannel<Object> channel, boolean consume,
            Continuation<? super Unit> continuation) {
        if (consume) {
            // The Object result follows the suspend calling convention: it is Unit or the
            // suspended marker, and the caller must pass it on.
            return FlowKt.emitAll(collector, channel, continuation);
        }
        return FlowKt.emitAll(collector, FlowKt.receiveAsFlow(channel), continuation);
    }
}
