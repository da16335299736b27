// Stand-in for okio internals: its bounds check checkOffsetAndCount, which Java can't reach (okio
// keeps it in the class okio.-SegmentedByteString).
package signals;

public final class Checks {
    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }
}
