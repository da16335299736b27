/*
 * Shows a two-button confirmation dialog over the given activity and calls the onConfirm lambda
 * only from the confirm button.
 */
package dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import com.fennonia.fast.proxy.tool.R

/**
 * Asks before disconnecting (also read as dialogs.DisconnectDialog). Cancel only closes it;
 * confirm closes it and runs onConfirm.
 */
class DisconnectDialog(activity: Activity, private val onConfirm: () -> Unit) : Dialog(activity)
{
    init
    {
        setContentView(R.layout.sugar_dialog_disconnect)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // setContentView runs first so these lookups can find the buttons; the !! throws if the
        // layout lacks either ID.
        findViewById<View>(R.id.vTvDialogCancel)!!.setOnClickListener { dismiss() }
        findViewById<View>(R.id.vTvDialogConfirm)!!.setOnClickListener()
        {
            // The dialog is closed before onConfirm runs, so it is already gone whatever the
            // callback does next.
            dismiss()
            onConfirm()
        }
    }
}
