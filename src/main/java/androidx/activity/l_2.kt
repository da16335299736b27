package androidx.activity

import com.fennonia.fast.proxy.tool.ui.SugarMainActivity

/**
 * The app's own runnable that R8 parked in this package (merged lambdas: index picks the case).
 * Case 6, posted to the main screen's background once it is laid out: gives it the rounded
 * outline SugarMainActivity.RoundRectOutlineProvider (clipToOutline is set by the screen).
 */
class l_2(private val index: Int, private val target: Any) : Runnable
{
    override fun run()
    {
        when (index)
        {
            6 ->
            {
                val background = (target as SugarMainActivity).mVB.vIvBg
                val radius = 24f * background.resources.displayMetrics.density
                background.outlineProvider = SugarMainActivity.RoundRectOutlineProvider(radius)
            }
        }
    }
}
