/*
 * Builds a plain-text send intent whose text is sugar_share_text formatted with the store page
 * address. The intent is wrapped in a chooser, so the user picks the target app each time.
 */
package share

import android.app.Activity
import android.content.Intent
import android.view.View
import com.fennonia.fast.proxy.tool.R
import listener.storePageUrl

/** Side menu "Share": sends the app's store link through the share sheet. */
class ShareClickListener(private val activity: Activity) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.sugar_share_text, storePageUrl(activity.packageName)))
        // A null title leaves the chooser with the system's default heading.
        activity.startActivity(Intent.createChooser(intent, null))
    }
}
