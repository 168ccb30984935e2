/*
 * Shows a confirmation dialog with a continue button and reports what the user does through
 * ConfirmListener. show() gets the FragmentManager from the context and returns early if a dialog
 * with the same tag is already showing or the manager is destroyed. Otherwise it creates the
 * fragment with the usage argument, the cancelable flag and the listener. The fragment inflates
 * one layout whatever the usage is. onStart wires the button to call onConfirm and then dismiss,
 * and every dismissal reports onDismiss. The listener lives only in memory and is cleared in
 * onDestroyView and onDestroy.
 */
package app.confirm

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.country.CountryManager
import logging.Logger
import com.dorrimex.android.common_ui.widgets.CommonButton
import com.elnetia.android.gp.R

class ConfirmNameDialog {

    class ConfirmNameDialogFragment : DialogFragment() {

        private var listener: ConfirmListener? = null

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // Every usage value takes the else branch below, including null when arguments are
            // missing, so it does not change the layout.
            val usage = arguments?.getInt("usage", 10)
            lateinit var dialog: AlertDialog
            when (usage) {
                else -> {
                    val contentView =
                        layoutInflater.inflate(
                            R.layout.fragment_confirm_account_info,
                            null
                        )
                    dialog = AlertDialog.Builder(requireContext())
                        .setView(contentView)
                        .create()
                }
            }

            return dialog
        }

        override fun onStart() {
            super.onStart()
            // super.onStart() shows the dialog, which installs its content view, so findViewById
            // can now reach the button.
            val alertDialog = dialog as? AlertDialog
            if (alertDialog != null) {
                // Touching outside closes the dialog only when show() made the fragment cancelable
                // for the current country.
                alertDialog.setCanceledOnTouchOutside(isCancelable)
                alertDialog.findViewById<CommonButton>(R.id.btn_continue)
                    ?.setOnClickListener {
                        val listener = this.listener
                        if (listener != null) {
                            listener.onConfirm()
                        }
                        // Dismissing runs onDismiss below, so a confirm reports onConfirm first
                        // and then onDismiss.
                        dialog?.dismiss()
                    }
            }
        }

        override fun onDismiss(dialog: DialogInterface) {
            super.onDismiss(dialog)
            listener?.onDismiss()
        }

        override fun onDestroyView() {
            super.onDestroyView()
            listener = null
        }

        override fun onDestroy() {
            super.onDestroy()
            listener = null
        }

        fun setListener(listener: ConfirmListener) {
            this.listener = listener
        }
    }

    fun show(context: Context, dialogListener: ConfirmListener, usage: Int) {
        var fm: FragmentManager? = null
        try {
            // A context that is not a FragmentActivity throws here, leaving fm null, so no dialog
            // is shown.
            fm = (context as FragmentActivity).supportFragmentManager
            // The tag lookup stops a second copy being stacked while one is already added.
            if (fm.findFragmentByTag(DLG_TAG) != null) {
                Logger.tag(TAG).info("a dialog is already on the screen")
                return
            }
        } catch (e: ClassCastException) {
            Logger.tag(TAG).info("Can't get fragment manager")
        }
        if (fm != null) {
            if (fm.isDestroyed) {
                return
            }
            val fragment = ConfirmNameDialogFragment()
            fragment.arguments = Bundle().apply {
                putInt("usage", usage)
            }
            // Back press and outside touch can close the dialog only in the two countries checked
            // here.
            fragment.isCancelable =
                CountryManager.isNigeria() || CountryManager.isUganda()
            fragment.setListener(dialogListener)
            fragment.show(fm, DLG_TAG)
        }
    }

    interface ConfirmListener {
        fun onConfirm()
        fun onDismiss()
    }

    companion object {
        const val TAG = "ConfirmNameDlg"
        private const val DLG_TAG = "ConfirmNameDlg"
    }
}
