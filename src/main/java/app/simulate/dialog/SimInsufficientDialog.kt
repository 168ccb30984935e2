/*
 * Builds a new framework Dialog on every call that offers a deposit route or a dismiss. There is
 * no tag check, so repeated calls can stack dialogs.
 */
package app.simulate.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.gift.navigation.Destination
import route.RouteFactory
import app.ui.util.DensityUtils
import app.util.ServiceLocator
import com.elnetia.android.gp.R

class SimInsufficientDialog {

    fun show(context: Context) {
        val dialog = Dialog(context)
        if (dialog.isShowing) {
            dialog.dismiss()
        }
        dialog.setContentView(R.layout.dialog_simulate_insufficient)
        dialog.requireViewById<TextView>(R.id.btn_deposit).setOnClickListener { onDepositClicked(dialog, it) }
        dialog.requireViewById<TextView>(R.id.btn_later).setOnClickListener { onLaterClicked(dialog, it) }
        // Window size and background are set on the dialog after it is shown. Full width with a
        // transparent 40dp inset leaves a margin on every side.
        dialog.show()
        val window = dialog.window
        window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), DensityUtils.dpToPx(40f)))
        }
    }

    private fun onDepositClicked(dialog: Dialog, view: View) {
        // Navigation is requested first, and then the dialog closes.
        ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.DEPOSIT))
        dialog.dismiss()
    }

    /**
     * Only closes the dialog; no other action is taken.
     */
    private fun onLaterClicked(dialog: Dialog, view: View) {
        dialog.dismiss()
    }
}
