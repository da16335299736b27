// Stand-in for the VPN core's way back into the app: it opens the given screen (the app hands it
// the main screen).
package app.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import kotlin.reflect.KClass

class ActivityLauncher(private val activity: KClass<out Activity>) {
    fun intent(context: Context): Intent =
        Intent(context, activity.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
}
