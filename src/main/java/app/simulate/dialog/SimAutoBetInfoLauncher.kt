/*
 * Shows a one-button information dialog as a fragment, with at most one copy per activity. show
 * finds the hosting FragmentActivity from the context. It stops if a fragment tagged
 * "SimAutoBetInfo" already exists or the manager is destroyed, and otherwise adds the nested
 * dialog. Once the view exists, the dialog wires OK to dismiss and sizes its window.
 */
package app.simulate.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import logging.Logger
import app.ui.util.DensityUtils
import com.elnetia.android.gp.R
import dagger.hilt.android.internal.managers.FragmentComponentManager

class SimAutoBetInfoLauncher {

    companion object

    class SimAutoBetInfoDialog : DialogFragment(R.layout.dialog_simulate_auto_bet_info) {

        private fun bindButtons(view: View) {
            view.findViewById<TextView>(R.id.btn_ok)!!.setOnClickListener { onOkClicked(it) }
        }

        private fun onOkClicked(view: View) {
            dismiss()
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            bindButtons(view)
            // Outside touches are ignored here and back press is disabled by the launcher, so OK
            // is the only exit.
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.window?.let {
                it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Full width plus a transparent 40dp inset on all four sides leaves a margin
                // around the layout's own background.
                it.setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), DensityUtils.dpToPx(40f)))
            }
        }
    }

    fun show(context: Context) {
        var frag: FragmentManager? = null
        try {
            // If the activity is not a FragmentActivity, the cast throws, frag stays null and
            // nothing is shown.
            frag = (FragmentComponentManager.findActivity(context) as FragmentActivity).supportFragmentManager
            val previous = frag.findFragmentByTag("SimAutoBetInfo")
            if (previous != null) {
                Logger.tag("SimAutoBetInfo").debug("a dialog is already on the screen")
                return
            }
        } catch (cx: ClassCastException) {
            Logger.tag("SimAutoBetInfo").debug("Can't get fragment manager")
        }

        if (frag != null) {
            if (frag.isDestroyed) {
                return
            }
            val dialog = SimAutoBetInfoDialog()
            dialog.isCancelable = false
            dialog.show(frag, "SimAutoBetInfo")
        }
    }
}
