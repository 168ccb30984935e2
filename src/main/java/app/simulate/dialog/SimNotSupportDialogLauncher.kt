/*
 * Asks the user whether to leave simulate mode, as a dialog fragment guarded by the tag
 * "SimNotSupportDlg" against duplicates. The launcher passes the caller's listener to the dialog.
 * The dialog reports true after Yes turns simulate mode off and resets settings, and false for No
 * or a cancel. It drops the listener when its view is destroyed.
 */
package app.simulate.dialog

import android.content.Context
import android.content.DialogInterface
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
import app.jalvedor.ActivityTracker
import app.jalvedor.JalvedorManager2
import app.jalvedor.JalvedorSettings
import logging.Logger
import app.ui.util.DensityUtils
import com.elnetia.android.gp.R
import dagger.hilt.android.internal.managers.FragmentComponentManager

class SimNotSupportDialogLauncher {

    companion object

    interface NotSupportListener {
        fun onResult(actionTaken: Boolean)
    }

    fun show(context: Context, listener: NotSupportListener) {
        var frag: FragmentManager? = null
        try {
            frag = (FragmentComponentManager.findActivity(context) as FragmentActivity).supportFragmentManager
            val previous = frag.findFragmentByTag("SimNotSupportDlg")
            if (previous != null) {
                Logger.tag("SimNotSupportDlg").debug("a dialog is already on the screen")
                return
            }
        } catch (cx: ClassCastException) {
            Logger.tag("SimNotSupportDlg").debug("Can't get fragment manager")
        }
        if (frag != null) {
            if (frag.isDestroyed) {
                return
            }
            val dialog = NotSupportDialog()
            // With back press disabled here and outside touches disabled in onViewCreated, the
            // result normally comes from Yes or No.
            dialog.isCancelable = false
            dialog.setListener(listener)
            dialog.show(frag, "SimNotSupportDlg")
        }
    }

    class NotSupportDialog : DialogFragment(R.layout.dialog_simulate_unsupported) {

        private var listener: NotSupportListener? = null

        fun setListener(listener: NotSupportListener) {
            this.listener = listener
        }

        /**
         * A cancel reports false, the same as No.
         */
        override fun onCancel(dialog: DialogInterface) {
            super.onCancel(dialog)
            listener?.onResult(false)
        }

        override fun onDestroyView() {
            super.onDestroyView()
            listener = null
        }

        private fun bindButtons(view: View) {
            view.requireViewById<TextView>(R.id.btn_yes).setOnClickListener { onYesClicked(it) }
            view.requireViewById<TextView>(R.id.btn_no).setOnClickListener { onNoClicked(it) }
        }

        private fun onYesClicked(view: View) {
            // Simulate mode is turned off and settings are reset before the manager is asked
            // whether it is simulating. Only in that case is the current activity's id recorded as
            // the simulate source.
            JalvedorSettings.setSimulateMode(false)
            JalvedorSettings.reset()
            if (JalvedorManager2.getInstance().isSimulating) {
                JalvedorManager2.getInstance().setSimulateSource(ActivityTracker.getInstance().id())
            }
            // The listener is notified before dismiss, while the field is still set; onDestroyView
            // clears it afterward.
            listener?.onResult(true)
            dismiss()
        }

        private fun onNoClicked(view: View) {
            listener?.onResult(false)
            dismiss()
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            bindButtons(view)
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.window?.let {
                it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                it.setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), DensityUtils.dpToPx(40f)))
            }
        }
    }
}
