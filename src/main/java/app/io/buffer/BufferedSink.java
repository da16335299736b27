/*
 * Declares a buffered byte sink: each write method returns a BufferedSink so that calls can be
 * chained, getBuffer exposes the Buffer that holds the bytes, and the type can also be used as an
 * NIO WritableByteChannel.
 */
package app.io.buffer;

import java.nio.channels.WritableByteChannel;

import okio.Buffer;
import okio.ByteString;

/**
 * A sink that keeps written bytes in its buffer: the writes RealBufferedSink offers.
 */
public interface BufferedSink extends Sink, WritableByteChannel {
    Buffer getBuffer();

    BufferedSink write(byte[] source);

    BufferedSink write(byte[] source, int offset, int byteCount);

    BufferedSink writeByteString(ByteString byteString);

    BufferedSink writeByte(int b);

    BufferedSink writeShort(int s);

    BufferedSink writeInt(int i);

    BufferedSink writeUtf8(String string);

    BufferedSink writeDecimalLong(long v);

    BufferedSink writeHexadecimalUnsignedLong(long v);
}
