/*
 * Closes the first-run guide on tap by calling SugarMainActivity.hideGuide, with no other effect.
 */
package listener

import android.view.View
import com.fennonia.fast.proxy.tool.ui.SugarMainActivity

/** The first-run guide's close button. */
class GuideCloseClickListener(private val activity: SugarMainActivity) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        activity.hideGuide()
    }
}
