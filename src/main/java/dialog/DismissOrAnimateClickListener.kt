/*
 * Routes a click by index: index 1 slides the main screen's side menu open through
 * animateSideMenu, and every other index does nothing.
 */
package dialog

import android.view.View
import com.fennonia.fast.proxy.tool.ui.SugarMainActivity

/**
 * Several click handlers in one class; index picks the case. Case 1: the main screen's "more"
 * button opens the side menu.
 */
class DismissOrAnimateClickListener(private val index: Int, private val activity: SugarMainActivity) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        when (index)
        {
            1 -> animateSideMenu(activity, true)
        }
    }
}
