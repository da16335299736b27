/*
 * Stream helpers: closeQuietly closes a stream and ignores any IOException, and copy moves every
 * byte from one stream to another.
 */
package app.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.annotation.Nullable;

/** Basic I/O and stream copying. */
@Deprecated
public final class IoUtils {
  public static void closeQuietly(@Nullable Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException ignored) {
      }
    }
  }
@Deprecated
  public static long copy(InputStream in, OutputStream out, boolean close) throws IOException {
    long count = 0;
    try {
      byte[] buffer = new byte[1024];
      int read;
      // Reads up to 1024 bytes at a time until read returns -1; a 2500-byte input is copied as
      // 1024, 1024 and 452, and copy returns 2500.
      while ((read = in.read(buffer, 0, buffer.length)) != -1) {
        count += read;
        out.write(buffer, 0, read);
      }
      return count;
    } finally {
      // Runs even when copying throws, and closes each stream quietly, so a failed close of in
      // still lets out be closed.
      if (close) {
        closeQuietly(in);
        closeQuietly(out);
      }
    }
  }
}
