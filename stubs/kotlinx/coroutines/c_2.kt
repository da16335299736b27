// Stand-in for kotlinx.coroutines internals: the AwaitAll helper behind awaitAll (a_2 = the node
// each deferred's completion calls, B its completion handle, A sets the disposer; b_2 = the
// disposer of all nodes' handles, b = dispose all). kotlinx's own AwaitAll is private.
package kotlinx.coroutines

import java.util.concurrent.atomic.AtomicInteger

class c_2<T>(private val deferreds: Array<out Deferred<T>>) {
    private val notCompleted = AtomicInteger(deferreds.size)

    inner class a_2(private val continuation: k_2<List<T>>) : (Throwable?) -> Unit {
        var B: DisposableHandle? = null

        @Volatile
        private var disposer: b_2? = null

        fun A(disposer: b_2) {
            this.disposer = disposer
        }

        /** The first failure fails the whole wait; the last success resumes it with all values. */
        @OptIn(ExperimentalCoroutinesApi::class)
        override fun invoke(cause: Throwable?) {
            if (cause != null) {
                if (continuation.tryResumeWithException(cause)) {
                    disposer?.b()
                }
            } else if (notCompleted.decrementAndGet() == 0) {
                continuation.resumeWith(Result.success(deferreds.map { it.getCompleted() }))
            }
        }
    }

    class b_2(private val nodes: Array<out c_2<*>.a_2?>) : (Throwable?) -> Unit {
        fun b() {
            for (node in nodes) {
                node?.B?.dispose()
            }
        }

        override fun invoke(cause: Throwable?) {
            b()
        }
    }
}
