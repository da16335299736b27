/*
 * A continuation that holds the suspended state of emitAllImpl, which sends values from a channel
 * iterator to a flow collector. It keeps the collector, the iterator, a consume flag, the resume
 * value and a label.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import app.coroutine.Coroutines;

import kotlinx.coroutines.channels.ChannelIterator;

@DebugMetadata(c = "kotlinx.coroutines.flow.FlowKt__ChannelsKt", f = "Channels.kt", l = {51, 62}, m = "emitAllImpl$FlowKt__ChannelsKt")
public final class EmitAllContinuation<T> extends ContinuationImpl {
    public boolean consume;
    public Object result;
    public int label;
    public FlowCollector collector;
    public ChannelIterator iterator;

    public EmitAllContinuation(Continuation<? super EmitAllContinuation> continuation) {
        super((Continuation<Object>) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets only the sign bit, so the lower bits of label, which mark
        // the suspension point, are kept. emitAllImpl is then called again with this object.
        this.label |= Integer.MIN_VALUE;
        return Coroutines.emitAllImpl(null,null,false,this);
    }
}
