/*
 * A continuation that holds the suspended state of the catchImpl function from kotlinx.coroutines:
 * the value it is resumed with, a label, and a reference to a flow.
 */
package app.flow;

import kotlinx.coroutines.flow.FlowKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.jvm.internal.Ref;

@DebugMetadata(c = "kotlinx.coroutines.flow.FlowKt__ErrorsKt", f = "Errors.kt", l = {156}, m = "catchImpl")
public final class CatchContinuation<T> extends ContinuationImpl {
    public Object result;
    public int label;
    public Ref.ObjectRef flow;

    public CatchContinuation(Continuation<? super CatchContinuation> continuation) {
        super((Continuation<Object>) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resumption and leaves the lower bits of label, which record
        // where the code stopped.
        this.label |= Integer.MIN_VALUE;
        return FlowKt.catchImpl(null,null,this);
    }
}
