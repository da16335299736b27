/*
 * Routes a click by index: index 1 slides the main screen's side menu closed through
 * animateSideMenu, and any other index leaves the tap unhandled.
 */
package dialog

import android.view.View
import com.fennonia.fast.proxy.tool.ui.SugarMainActivity

/**
 * Several click handlers in one class; index picks the case. Case 1: a tap on the dim area
 * closes the main screen's side menu.
 */
class RateOnStoreOrAnimateClickListener(private val index: Int, private val activity: SugarMainActivity) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        when (index)
        {
            1 -> animateSideMenu(activity, false)
        }
    }
}
