/*
 * Moves the side menu and the dim foreground together over 250 ms, the menu by horizontal
 * translation and the foreground by alpha.
 */
package dialog

import android.view.View
import com.fennonia.fast.proxy.tool.ui.SugarMainActivity

private const val MENU_ANIMATION_MS = 250L

/** Slides the main screen's side menu in over the dim area, or out again. */
internal fun animateSideMenu(activity: SugarMainActivity, open: Boolean)
{
    val menu = activity.mVB.vClMenu
    val foreground = activity.mVB.vVForeground
    // Before the first layout pass, width is 0, so the width from the layout params is used. For
    // example, a 280 px menu starts at translationX -280 and slides to 0.
    val width = (if (menu.width > 0) menu.width else menu.layoutParams.width).toFloat()
    // Cancelling first lets the new slide start from wherever a half-finished one stopped. A
    // cancelled close never runs its end action, so it cannot hide a menu that is opening.
    menu.animate().cancel()
    foreground.animate().cancel()
    if (open)
    {
        menu.translationX = -width
        menu.visibility = View.VISIBLE
        foreground.alpha = 0f
        foreground.visibility = View.VISIBLE
        menu.animate().translationX(0f).setDuration(MENU_ANIMATION_MS).start()
        foreground.animate().alpha(1f).setDuration(MENU_ANIMATION_MS).start()
    }
    else
    {
        // The views become GONE only after the slide ends, and from then on they stop taking taps.
        menu.animate().translationX(-width).setDuration(MENU_ANIMATION_MS).withEndAction { menu.visibility = View.GONE }.start()
        foreground.animate().alpha(0f).setDuration(MENU_ANIMATION_MS).withEndAction { foreground.visibility = View.GONE }.start()
    }
}
