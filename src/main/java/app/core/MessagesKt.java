/*
 * Message helpers: log throws away its text, and showToast shows a short toast in the application
 * context.
 */
package app.core;

import android.widget.Toast;

import com.fennonia.fast.proxy.tool.SugarApp;

public final class MessagesKt {
    // logging is a no-op
    public static void log(String str) {
    }

    public static final void showToast(String str) {
        Toast.makeText(SugarApp.Companion.getContext(), str, Toast.LENGTH_SHORT).show();
    }
}
