/*
 * Implements FlowCollector for values of any type, but a call to emit never completes normally.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class NoOpCollector implements FlowCollector<Object> {
    // always fails with a NullPointerException
    @Override
    public final Object emit(Object obj,Continuation<? super Unit> continuation) {
        throw null;
    }
}
