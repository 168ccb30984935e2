/*
 * Asks the user a yes/no question in a non-cancelable dialog and reports the answer through
 * UnSupportListener. show resolves the fragment manager of the FragmentActivity behind the context
 * and bails out on a failed cast, an already present tag, or a destroyed manager. It then attaches
 * the listener and shows SimulateUnSupportDialog. Yes sets the Cashier tab type to
 * BookingType.REAL, clears Cashier and syncs the current slip when slip sync is enabled, then
 * reports true. No and cancellation report false.
 */
package com.elnetia.plugin.elmelio.jalvedor.simulate.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import booking.BookingType
import cashier.Cashier
import com.elnetia.android.gp.R
import dimens.dp
import logging.AppLogger
import slip.SlipStore
import slip.SlipSyncManager
import util.ComponentContextManager

class SimulateNotSupportDialogHelper {
    fun show(context: Context, dialogListener: UnSupportListener) {
        val fm = try {
            (ComponentContextManager.findActivityContext(context) as FragmentActivity).supportFragmentManager
        } catch (e: ClassCastException) {
            AppLogger.tag(SimulateUnSupportTag).log("Can't get fragment manager")
            null
        }
        if (fm == null) {
            return
        }
        val existingFragment = fm.findFragmentByTag(SimulateUnSupportTag)
        if (existingFragment != null) {
            AppLogger.tag(SimulateUnSupportTag).log("a dialog is already on the screen")
            return
        }
        if (fm.isDestroyed) {
            return
        }
        val dlg = SimulateUnSupportDialog()
        dlg.isCancelable = false
        dlg.setListener(dialogListener)
        dlg.show(fm, SimulateUnSupportTag)
    }

    class SimulateUnSupportDialog : DialogFragment(R.layout.dialog_simulate_unsupported) {

        private var listener: UnSupportListener? = null

        /**
         * Reports a cancel as a No. dismiss() from the buttons does not pass through here, so each
         * button reports its choice once.
         */
        override fun onCancel(dialog: DialogInterface) {
            super.onCancel(dialog)
            listener?.onChoice(false)
        }

        /**
         * Dropping the listener releases the caller once the view is gone; after this, choices are
         * no longer reported.
         */
        override fun onDestroyView() {
            super.onDestroyView()
            listener = null
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            setupButtons(view)
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.window?.apply {
                setLayout(-1, -2)
                setBackgroundDrawable(
                    InsetDrawable(ColorDrawable(Color.TRANSPARENT), 40f.dp)
                )
            }
        }

        private fun setupButtons(view: View) {
            val btnYes = view.findViewById<TextView>(R.id.btn_yes)
            btnYes.setOnClickListener(::onYesClicked)

            val btnNo = view.findViewById<TextView>(R.id.btn_no)
            btnNo.setOnClickListener(::onNoClicked)
        }

        private fun onYesClicked(v: View) {
            Cashier.setTabType(BookingType.REAL)
            Cashier.clear()
            // The current slip is pushed only when syncing is enabled, and by this point Cashier
            // has already been switched to REAL and cleared.
            if (SlipSyncManager.getInstance().isEnabled()) {
                SlipSyncManager.getInstance().sync(SlipStore.getInstance().getCurrent())
            }
            // The listener is called before dismiss because dismissing tears down the view, which
            // clears listener in onDestroyView.
            listener?.onChoice(true)
            dismiss()
        }

        private fun onNoClicked(v: View) {
            listener?.onChoice(false)
            dismiss()
        }

        fun setListener(listener: UnSupportListener) {
            this.listener = listener
        }
    }

    interface UnSupportListener {
        fun onChoice(isYes: Boolean)
    }

    companion object {
        private const val SimulateUnSupportTag = "SimNotSupportDlg"
    }
}
