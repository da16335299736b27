package app.util;

import android.content.Context;
import android.util.Log;

import common.ObjectUtils;

public final class CrashUtils {
  public static void addToDropBox(Context context, Throwable t) {
    try {
      // Any exception from the check is logged and never rethrown.
      ObjectUtils.checkNotNull(context);
    } catch (Exception e) {
      Log.e("CrashUtils", "Error adding exception to DropBox!", e);
    }
  }
}
