/*
 * Sends a full back key press, down then up, through the activity. The framework acts on back at
 * key up after a tracked key down, so both events are needed.
 */
package listeners

import android.app.Activity
import android.view.KeyEvent
import android.view.View

/** A back button that acts like the back key, so a screen's own back handling (the back ad) runs. */
class BackClickListener(private val activity: Activity) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }
}
