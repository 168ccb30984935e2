package app.util2

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import com.elnetia.android.gp.R

/**
 * Withdrawal information dialogs: the info text behind a withdraw form's info icon, and the
 * alert shown when a payment method is disabled.
 */
object WithdrawInfoDialog {

    private const val TAG = "WithdrawInfoDialog"

    /** Shows the info text in a dialog with an OK button; nothing is shown for an empty text. */
    @JvmStatic
    fun show(fragmentManager: FragmentManager, message: String?) {
        if (message.isNullOrEmpty() || fragmentManager.isStateSaved) return
        MessageDialogFragment.newInstance(message).show(fragmentManager, TAG)
    }

    /** An alert that can't be cancelled; OK runs the listener. */
    @JvmStatic
    fun showAlert(
        context: Context,
        title: String?,
        message: String?,
        listener: DialogInterface.OnClickListener,
    ): AlertDialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(R.string.common_functions__ok, listener)
        .show()

    class MessageDialogFragment : androidx.fragment.app.DialogFragment() {
        override fun onCreateDialog(savedInstanceState: android.os.Bundle?): android.app.Dialog =
            AlertDialog.Builder(requireContext())
                .setMessage(requireArguments().getString(KEY_MESSAGE))
                .setPositiveButton(R.string.common_functions__ok, null)
                .create()

        companion object {
            private const val KEY_MESSAGE = "message"

            fun newInstance(message: String) = MessageDialogFragment().apply {
                arguments = android.os.Bundle().apply { putString(KEY_MESSAGE, message) }
            }
        }
    }
}
