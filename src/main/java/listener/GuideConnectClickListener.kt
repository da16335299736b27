/*
 * Calls hideGuide and then onConnectClick in that order, so the guide is already gone when the
 * connect flow starts.
 */
package listener

import android.view.View
import com.fennonia.fast.proxy.tool.ui.SugarMainActivity

/** The first-run guide's connect image: hides the guide and connects like the centre button. */
class GuideConnectClickListener(private val activity: SugarMainActivity) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        activity.hideGuide()
        activity.onConnectClick()
    }
}
