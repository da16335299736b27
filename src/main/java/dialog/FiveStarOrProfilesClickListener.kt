/*
 * The slot state comes from AdWaiter.getAdState. Its ad is taken out of the slot, given
 * SugarMainActivity.ToggleProfileHandler as its full-screen callback and shown, which leaves
 * opening the list to that handler.
 */
package dialog

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AdWaiter
import androidx.lifecycle.Lifecycle
import app.ads.AdSpace
import com.fennonia.fast.proxy.tool.ui.SugarMainActivity
import com.fennonia.fast.proxy.tool.ui.SugarToggleProfileActivity

/**
 * Several click handlers in one class; index picks the case. Case 1: the main screen's profile
 * selector. The into-profiles interstitial is shown first when one is ready
 * (SugarMainActivity.ToggleProfileHandler opens the list after it); else the list opens at once.
 */
class FiveStarOrProfilesClickListener(private val index: Int, private val activity: SugarMainActivity) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        // Any index other than 1 ignores the tap.
        if (index != 1) return
        val adState = AdWaiter.getAdState(AdSpace.I_INTO_PROFILES, true)
        val ad = adState?.adRequest
        // With no ready ad, or while the screen is not RESUMED, the list opens at once and the
        // slot is left untouched.
        if (ad == null || activity.lifecycle.currentState != Lifecycle.State.RESUMED)
        {
            activity.startActivity(Intent(activity, SugarToggleProfileActivity::class.java))
            return
        }
        // A spare-filled slot reports its ad events under I_SPARE.
        val space = if (adState.persistent) AdSpace.I_SPARE else AdSpace.I_INTO_PROFILES
        adState.builder.request = ad
        // The ad is already held in the local ad and in builder.request, so the show below still
        // has it after reset() is called on the slot.
        adState.reset()
        ad.fullScreenContentCallback = SugarMainActivity.ToggleProfileHandler(space, activity, ad.adUnitId)
        ad.show(activity)
    }
}
