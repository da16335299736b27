// Stand-in for kotlinx.coroutines internals: the cancellable continuation that AdUtils.awaitAll
// drives by hand (v = initCancellability, y = isCompleted, x = invokeOnCancellation, u =
// getResult; c_2's nodes complete it). kotlinx's own CancellableContinuationImpl is internal.
package kotlinx.coroutines

import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class k_2<in T>(private val mode: Int, private val delegate: Continuation<T>) : Continuation<T> {
    private object Undecided
    private object Suspended

    /** How it ended; cause is set when it ended by cancellation. */
    private class Done(val result: Result<Any?>, val cause: Throwable?)

    private val state = AtomicReference<Any?>(Undecided)

    @Volatile
    private var cancelHandler: ((Throwable?) -> Unit)? = null
    private var parentHandle: DisposableHandle? = null

    override val context: CoroutineContext
        get() = delegate.context

    /** Cancels this continuation when the caller's job is cancelled. */
    @OptIn(InternalCoroutinesApi::class)
    fun v() {
        val parent = context[Job] ?: return
        parentHandle = parent.invokeOnCompletion(onCancelling = true, invokeImmediately = true) {
            if (parent.isCancelled) {
                val cause = parent.getCancellationException()
                complete(Result.failure(cause), cause)
            }
        }
    }

    fun y(): Boolean = state.get() is Done

    fun x(handler: (Throwable?) -> Unit) {
        // A second handler replaces the first here; kotlinx throws IllegalStateException when a
        // continuation gets more than one.
        cancelHandler = handler
        val done = state.get()
        if (done is Done && done.cause != null) {
            handler(done.cause)
        }
    }

    fun u(): Any? {
        if (state.compareAndSet(Undecided, Suspended)) {
            return COROUTINE_SUSPENDED
        }
        return (state.get() as Done).result.getOrThrow()
    }

    override fun resumeWith(result: Result<T>) {
        // A second resume is ignored here, whereas kotlinx's CancellableContinuationImpl throws
        // IllegalStateException unless it was cancelled first.
        complete(result, null)
    }

    fun tryResumeWithException(exception: Throwable): Boolean = complete(Result.failure(exception), null)

    /** The first completion wins; a suspended caller is resumed through its dispatcher. */
    private fun complete(result: Result<T>, cancelCause: Throwable?): Boolean {
        @Suppress("UNCHECKED_CAST")
        val done = Done(result as Result<Any?>, cancelCause)
        while (true) {
            val current = state.get()
            if (current === Undecided) {
                if (state.compareAndSet(Undecided, done)) break
            } else if (current === Suspended) {
                if (state.compareAndSet(Suspended, done)) {
                    delegate.resumeWith(result)
                    break
                }
            } else {
                return false
            }
        }
        parentHandle?.dispose()
        if (cancelCause != null) {
            cancelHandler?.invoke(cancelCause)
        }
        return true
    }
}
