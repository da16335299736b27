/*
 * Receives values: emit takes one value and may suspend through the continuation.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface FlowCollector<T> {
    Object emit(T value, Continuation<? super Unit> continuation);
}
