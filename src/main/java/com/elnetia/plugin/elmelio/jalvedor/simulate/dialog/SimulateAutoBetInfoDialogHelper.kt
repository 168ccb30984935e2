/*
 * Shows an informational dialog in the activity found from a context, at most one at a time per
 * fragment manager. show resolves the FragmentActivity's fragment manager and gives up with a log
 * line when the cast fails or a fragment with the same tag exists. It also skips a destroyed
 * manager, and otherwise shows a non-cancelable SimulateAutoBetInfoDialog that the user closes
 * with its OK button.
 */
package com.elnetia.plugin.elmelio.jalvedor.simulate.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.elnetia.android.gp.R
import dimens.dp
import logging.AppLogger
import util.ComponentContextManager

class SimulateAutoBetInfoDialogHelper {
    fun show(context: Context) {
        val fm = try {
            (ComponentContextManager.findActivityContext(context) as FragmentActivity).supportFragmentManager
        } catch (e: ClassCastException) {
            AppLogger.tag(SimulateAutoBetInfoTag).log("Can't get fragment manager")
            null
        }
        if (fm == null) {
            return
        }
        val existingFragment = fm.findFragmentByTag(SimulateAutoBetInfoTag)
        if (existingFragment != null) {
            AppLogger.tag(SimulateAutoBetInfoTag).log("a dialog is already on the screen")
            return
        }
        // A destroyed manager can no longer commit the show transaction, so the call ends quietly.
        if (fm.isDestroyed) {
            return
        }
        val dlg = SimulateAutoBetInfoDialog()
        dlg.isCancelable = false
        dlg.show(fm, SimulateAutoBetInfoTag)
    }


    class SimulateAutoBetInfoDialog : DialogFragment(R.layout.dialog_simulate_auto_bet_info) {

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            setupViews(view)
            // With isCancelable already set to false by the helper, neither back nor an outside
            // touch closes the dialog, leaving the OK button as the way out.
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.window?.apply {
                setLayout(-1, -2)
                // Full width and content height. The transparent background is inset by 40f.dp on
                // each side so the layout keeps a margin from the screen edges.
                setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), 40f.dp))
            }
        }

        private fun setupViews(view: View) {
            val btnOk = view.findViewById<TextView>(R.id.btn_ok)
            btnOk.setOnClickListener(::onOkClicked)
        }

        private fun onOkClicked(v: View) {
            dismiss()
        }
    }


    companion object {
        /**
         * Used by show for the fragment lookup, as the tag passed to show, and for logging.
         */
        private const val SimulateAutoBetInfoTag = "SimAutoBetInfo"
    }
}
