/*
 * Runs as a no-argument function: when the screen has a profileDao, it makes that profile current,
 * posts the toggle event on the default EventBus and then lets the screen leave.
 */
package actions

import app.base.AppCore
import com.fennonia.fast.proxy.tool.ui.SugarToggleProfileActivity
import event.SugarToggleProfileEvent
import org.greenrobot.eventbus.EventBus

/**
 * DisconnectDialog's confirm on the profile list while connected: switches to the chosen profile,
 * has the main screen disconnect (SugarToggleProfileEvent), then the list leaves through the back ad.
 */
class ToggleProfileConfirmAction(private val activity: SugarToggleProfileActivity) : () -> Unit
{
    override fun invoke()
    {
        // Without a profileDao nothing is switched or posted.
        val profile = activity.profileDao ?: return
        AppCore.switchProfile(profile.id)
        EventBus.getDefault().post(SugarToggleProfileEvent())
        activity.leaveAfterSwitch()
    }
}
