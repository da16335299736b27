/*
 * A minimal sink contract whose methods declare no checked exceptions, so callers need not catch
 * IOException.
 */
package app.io.buffer;

import okio.Buffer;
import okio.Timeout;

/**
 * The project's small sink: the calls AsyncTimeoutSink and RealBufferedSink make on the sink they
 * wrap (okio's own Sink declares IOException on each).
 */
public interface Sink {
    void writeBuffer(Buffer source, long byteCount);

    void flush();

    void close();

    Timeout timeout();
}
