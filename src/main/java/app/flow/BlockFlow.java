/*
 * A flow that stores a suspending block taking a collector and a continuation. The cast only
 * narrows the generic types; it stores the same function object.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class BlockFlow<T> extends AbstractFlow<T> {
    public final Function2<FlowCollector<? super T>,Continuation<? super Unit>,Object> block;

    public BlockFlow(Function2<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ? extends Object> block) {
        this.block = (Function2<FlowCollector<? super T>,Continuation<? super Unit>,Object>) (Function2) block;
    }
}
