/*
 * Toast.makeText needs a thread with a Looper, normally the main thread.
 */
package util

import android.content.Context
import android.widget.Toast

/** Shows text in a short toast. */
fun Context.showToast(text: String)
{
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}
