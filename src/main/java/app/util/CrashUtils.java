/*
 * addToDropBox only runs a not-null check on context, and it logs rather than rethrows the
 * exception that a null context causes.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;

public final class CrashUtils {
  public static void addToDropBox(Context context, Throwable t) {
    try {
      Preconditions.checkNotNull(context);
    } catch (Exception e) {
      Log.e("CrashUtils", "Error adding exception to DropBox!", e);
    }
  }
}
