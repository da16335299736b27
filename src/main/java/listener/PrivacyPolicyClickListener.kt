/*
 * Starts SugarPrivacyPolicyActivity from the given activity with an explicit intent, so no other
 * app is asked to handle it.
 */
package listener

import android.app.Activity
import android.content.Intent
import android.view.View
import com.fennonia.fast.proxy.tool.ui.SugarPrivacyPolicyActivity

/** Side menu "Privacy policy": opens the policy page. */
class PrivacyPolicyClickListener(private val activity: Activity) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        activity.startActivity(Intent(activity, SugarPrivacyPolicyActivity::class.java))
    }
}
