/*
 * Wraps a sink so that each write, flush and close runs inside an okio AsyncTimeout window. Each
 * delegated call enters the timeout, calls the wrapped sink, then exits. If exit reports that the
 * timeout fired, the call fails with the timeout's exception instead of returning normally. Large
 * writes are split into chunks of whole buffer segments, and each chunk gets its own window.
 */
package app.io.buffer;

import java.io.IOException;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import signals.Checks;

import okio.AsyncTimeout;
import okio.Buffer;
import okio.Segment;
import okio.Timeout;

public final class AsyncTimeoutSink implements Sink {
    /**
     * Destination for every write, flush and close once the timeout has been entered.
     */
    public final Sink sink;
    /**
     * Entered and exited around each delegated call; timeout() also returns it, so callers set the
     * deadline here.
     */
    public final AsyncTimeout timeout;

    public AsyncTimeoutSink(AsyncTimeout timeoutSink, Sink sink) {
        this.timeout = timeoutSink;
        this.sink = sink;
    }

    /**
     * Writes byteCount bytes from the head of source, one chunk per round; the wrapped sink
     * consumes the bytes, so each round starts again at source.head. With 8192-byte segments and
     * byteCount 100000, the first chunk stops after eight segments at 65536 and the second is the
     * remaining 34464.
     */
    @Override
    public void writeBuffer(Buffer source, long byteCount) {
        try {
            Intrinsics.checkNotNullParameter(source, "source");
            Checks.checkOffsetAndCount(source.size(), 0L, byteCount);
            while (true) {
                long segmentBytes = 0;
                // The loop ends here once every requested byte has been handed on, so a byteCount
                // of 0 never enters the timeout.
                if (byteCount <= 0) {
                    return;
                }
                // Gather whole segments, at most 64 KiB, for one timed write.
                Segment segment = source.head;
                while (true) {
                    Intrinsics.checkNotNull(segment);
                    // The cap is tested before each segment is added, so a chunk always ends on a
                    // segment boundary or at byteCount.
                    if (segmentBytes >= 65536) {
                        break;
                    }
                    segmentBytes += (long) (segment.limit - segment.pos);
                    // Stops once the segments cover what is left, trimming the chunk so no bytes
                    // past the request are sent.
                    if (segmentBytes >= byteCount) {
                        segmentBytes = byteCount;
                        break;
                    } else {
                        segment = segment.next;
                    }
                }
                Sink sink = this.sink;
                AsyncTimeout asyncTimeout = this.timeout;
                // Every path out of the try below calls exit, so the window closes even when the
                // write throws.
                asyncTimeout.enter();
                try {
                    try {
                        // Keeps the IOException handler below reachable for the compiler.
                        if (false) {
                            throw (IOException) null;
                        }
                        sink.writeBuffer(source, segmentBytes);
                        Unit unit = Unit.INSTANCE;
                    } catch (IOException e) {
                        // A true exit means the timeout elapsed during the write, so the
                        // IOException becomes the cause of the timeout's exception.
                        if (asyncTimeout.exit()) {
                            throw asyncTimeout.access$newTimeoutException(e);
                        }
                        throw e;
                    }
                } catch (Throwable e) {
                    asyncTimeout.exit();
                    throw e;
                }
                // A write that returned normally still fails if the timeout fired while it ran;
                // that exception has no cause.
                if (asyncTimeout.exit()) {
                    throw asyncTimeout.access$newTimeoutException(null);
                }
                byteCount -= segmentBytes;
            }
        } catch (Throwable undeclared) {
            // Lets checked IOExceptions and timeout exceptions leave a method that declares none.
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Closes the wrapped sink under the same enter and exit window as a write, so a close that
     * outlasts the deadline ends in the timeout's exception.
     */
    @Override
    public void close() {
        try {
            Sink sink = this.sink;
            AsyncTimeout asyncTimeout = this.timeout;
            asyncTimeout.enter();
            try {
                try {
                    // Keeps the IOException handler below reachable for the compiler.
                    if (false) {
                        throw (IOException) null;
                    }
                    sink.close();
                    Unit unit = Unit.INSTANCE;
                } catch (IOException e) {
                    if (asyncTimeout.exit()) {
                        throw asyncTimeout.access$newTimeoutException(e);
                    }
                    throw e;
                }
            } catch (Throwable e) {
                asyncTimeout.exit();
                throw e;
            }
            if (asyncTimeout.exit()) {
                throw asyncTimeout.access$newTimeoutException(null);
            }
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Flushes under the same timeout window and failure rules as close.
     */
    @Override
    public void flush() {
        try {
            Sink sink = this.sink;
            AsyncTimeout asyncTimeout = this.timeout;
            asyncTimeout.enter();
            try {
                try {
                    // Keeps the IOException handler below reachable for the compiler.
                    if (false) {
                        throw (IOException) null;
                    }
                    sink.flush();
                    Unit unit = Unit.INSTANCE;
                } catch (IOException e) {
                    if (asyncTimeout.exit()) {
                        throw asyncTimeout.access$newTimeoutException(e);
                    }
                    throw e;
                }
            } catch (Throwable e) {
                asyncTimeout.exit();
                throw e;
            }
            if (asyncTimeout.exit()) {
                throw asyncTimeout.access$newTimeoutException(null);
            }
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    @Override
    public Timeout timeout() {
        return this.timeout;
    }

    @Override
    public String toString() {
        return "AsyncTimeout.sink(" + this.sink + ')';
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
