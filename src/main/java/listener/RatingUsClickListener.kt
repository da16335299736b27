/*
 * Opens the store listing for this package. It first tries the market scheme, which an installed
 * store app handles. When no app accepts that, it falls back to the web address that storePageUrl
 * also supplies to ShareClickListener.
 */
package listener

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View

/** Side menu "Rate us": the app's store page, in the store app or else in a browser. */
class RatingUsClickListener(private val activity: Activity) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        val packageName = activity.packageName
        try
        {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        }
        catch (e: ActivityNotFoundException)
        {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(storePageUrl(packageName))))
        }
    }
}

/** The web address of the app's store page. */
fun storePageUrl(packageName: String): String = "https://play.google.com/store/apps/details?id=$packageName"
