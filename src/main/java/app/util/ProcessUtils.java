/*
 * Returns this process's name from /proc/<pid>/cmdline. The pid and the name are cached in static
 * fields, so after one success the file is not read again.
 */
package app.util;

import android.os.StrictMode;

import com.google.android.gms.common.internal.Preconditions;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.annotation.Nullable;

public final class ProcessUtils {
  @Nullable public static String cachedProcessName;

  public static int cachedPid;

  public static String getProcessName() {
   if(cachedProcessName == null){
    if (cachedPid == 0) {
      cachedPid = android.os.Process.myPid();
    }
    // A pid of 0 or below gives null without reading the file, and because the name is still null,
    // the next call tries again.
    if (cachedPid <= 0) {
      cachedProcessName = null;
    } else {
      BufferedReader reader = null;
      try {
        final String fileName = "/proc/" + cachedPid + "/cmdline";
        // Disk reads are allowed only while the file is opened.
        final StrictMode.ThreadPolicy threadDiskReadPolicy = StrictMode.allowThreadDiskReads();
        try {
          reader = new BufferedReader(new FileReader(fileName));
        } finally {
          StrictMode.setThreadPolicy(threadDiskReadPolicy);
        }
        String line = reader.readLine();
        Preconditions.checkNotNull(line);
        // trim strips leading and trailing characters up to U+0020, which include the NUL bytes
        // that end each cmdline entry.
        cachedProcessName = line.trim();
      } catch (IOException e) {
        // On an IOException the name stays null, and the next call retries.
        cachedProcessName = null;
      } finally {
        IoUtils.closeQuietly(reader);
      }
    }
   }
    return cachedProcessName;
  }
}
