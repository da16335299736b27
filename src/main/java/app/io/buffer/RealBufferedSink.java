/*
 * Buffers writes in memory and forwards them to a wrapped sink. Each write appends to the buffer,
 * then emitCompleteSegments passes on only the bytes in full segments and keeps the partly filled
 * tail. Flush and close push out everything that remains. Once closed is set, every write, flush
 * and emit throws IllegalStateException, while a second close does nothing.
 */
package app.io.buffer;

import java.io.IOException;
import java.nio.ByteBuffer;

import kotlin.jvm.internal.Intrinsics;

import okio.Buffer;
import okio.ByteString;
import okio.Timeout;

public final class RealBufferedSink implements BufferedSink {
    /**
     * Holds bytes not yet given to sink; after a write call, what is left is the partly filled
     * last segment.
     */
    public final Buffer buffer;
    /**
     * Set by close even when close fails; write methods, flush and emitCompleteSegments check it
     * first.
     */
    public boolean closed;
    public final Sink sink;

    public RealBufferedSink(Sink sink) {
        Intrinsics.checkNotNullParameter(sink, "sink");
        this.sink = sink;
        this.buffer = new Buffer();
    }

    @Override
    public Buffer getBuffer() {
        return this.buffer;
    }

    /**
     * Tries to write out the buffered bytes, then closes sink even if that write threw. The first
     * failure is kept, so a write error hides a later close error. closed is set before
     * rethrowing, so a repeated close returns at once without another attempt.
     */
    @Override
    public void close() {
        if (this.closed) {
            return;
        }
        Throwable exception = null;
        try {
            if (this.buffer.size() > 0) {
                this.sink.writeBuffer(this.buffer, this.buffer.size());
            }
        } catch (Throwable th) {
            exception = th;
        }
        try {
            this.sink.close();
        } catch (Throwable th2) {
            if (exception == null) {
                exception = th2;
            }
        }
        this.closed = true;
        if (exception != null) {
            throw rethrowUnchecked(exception);
        }
    }

    @Override
    public void flush() {
        // The double negation reads as: fail when already closed.
        if (!(!this.closed)) {
            throw new IllegalStateException("closed".toString());
        }
        // Sends the whole buffer, partial segment included, before asking sink to flush.
        if (this.buffer.size() > 0) {
            this.sink.writeBuffer(this.buffer, this.buffer.size());
        }
        this.sink.flush();
    }

    @Override
    public Timeout timeout() {
        return this.sink.timeout();
    }

    @Override
    public String toString() {
        return "buffer(" + this.sink + ')';
    }

    /**
     * Copies the ByteBuffer's remaining bytes into the buffer and returns that count; full
     * segments are then emitted.
     */
    @Override
    public int write(ByteBuffer source) throws IOException {
        Intrinsics.checkNotNullParameter(source, "source");
        if (!(!this.closed)) {
            throw new IllegalStateException("closed".toString());
        }
        int result = this.buffer.write(source);
        emitCompleteSegments();
        return result;
    }

    /**
     * Moves byteCount bytes out of source into this buffer before emitting.
     */
    @Override
    public void writeBuffer(Buffer source, long byteCount) {
        Intrinsics.checkNotNullParameter(source, "source");
        if (!(!this.closed)) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.write(source, byteCount);
        emitCompleteSegments();
    }

    @Override
    public BufferedSink write(byte[] source) {
        Intrinsics.checkNotNullParameter(source, "source");
        if (!(!this.closed)) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.write(source, 0, source.length);
        return emitCompleteSegments();
    }

    @Override
    public BufferedSink writeByteString(ByteString byteString) {
        Intrinsics.checkNotNullParameter(byteString, "byteString");
        if (!(!this.closed)) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.write(byteString);
        return emitCompleteSegments();
    }

    @Override
    public BufferedSink write(byte[] source, int offset, int byteCount) {
        Intrinsics.checkNotNullParameter(source, "source");
        if (!(!this.closed)) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.write(source, offset, byteCount);
        return emitCompleteSegments();
    }

    @Override
    public BufferedSink writeByte(int b) {
        if (!(!this.closed)) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.writeByte(b);
        return emitCompleteSegments();
    }

    @Override
    public BufferedSink writeShort(int s) {
        if (!(!this.closed)) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.writeShort(s);
        return emitCompleteSegments();
    }

    @Override
    public BufferedSink writeInt(int i) {
        if (!(!this.closed)) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.writeInt(i);
        return emitCompleteSegments();
    }

    @Override
    public BufferedSink writeUtf8(String string) {
        Intrinsics.checkNotNullParameter(string, "string");
        if (!(!this.closed)) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.writeUtf8(string);
        return emitCompleteSegments();
    }

    @Override
    public BufferedSink writeDecimalLong(long v) {
        if (!(!this.closed)) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.writeDecimalLong(v);
        return emitCompleteSegments();
    }

    @Override
    public BufferedSink writeHexadecimalUnsignedLong(long v) {
        if (!(!this.closed)) {
            throw new IllegalStateException("closed".toString());
        }
        this.buffer.writeHexadecimalUnsignedLong(v);
        return emitCompleteSegments();
    }

    /**
     * Turns false as soon as close runs, whether or not close succeeded.
     */
    @Override
    public boolean isOpen() {
        return !this.closed;
    }

    // Passes the buffer's complete segments on to the underlying sink.
    public BufferedSink emitCompleteSegments() {
        if (!(!this.closed)) {
            throw new IllegalStateException("closed".toString());
        }
        // Counts only bytes in full segments. With 8192-byte segments and 10000 bytes buffered,
        // 8192 are written and 1808 wait for more writes, flush or close.
        long byteCount = this.buffer.completeSegmentByteCount();
        if (byteCount > 0) {
            this.sink.writeBuffer(this.buffer, byteCount);
        }
        // Returning this lets write calls chain.
        return this;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
