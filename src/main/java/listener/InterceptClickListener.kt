/*
 * Setting any click listener makes its view clickable, so this empty body consumes the tap.
 */
package listener

import android.view.View

/** Swallows taps so they do not reach the views underneath. */
class InterceptClickListener : View.OnClickListener
{
    override fun onClick(view: View)
    {
    }
}
