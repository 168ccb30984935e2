/*
 * Shows one non-cancelable alert whose OK button runs a caller action, reusing the same
 * AlertDialog across calls until dismissAndReset drops it.
 */
package app.dialog2

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.resources.ids.R

class AlertDialogShower : DialogShower {
    /**
     * Holds the last dialog built; because it stays non-null after dismiss, the next showAlert
     * call reuses it instead of building another.
     */
    private var dialog: AlertDialog? = null
    override fun showDialog(ctx: Context, errMsg: String, action: () -> Unit) {
        val title = ctx.getString(R.string.common_functions__error)
        showAlert(ctx, title, errMsg, action)
    }

    fun dismissAndReset() {
        dialog?.dismiss()
        dialog = null
    }

    /**
     * Hides the dialog but keeps the reference, so a later call refreshes and reshows this same
     * instance.
     */
    fun dismiss() {
        dialog?.dismiss()
    }

    fun isShowing(): Boolean = dialog?.isShowing == true

    fun showAlert(ctx: Context, title: String, errMsg: String, action: () -> Unit) {
        // On reuse the title argument is not applied, so the dialog keeps the title from when it
        // was first built.
        if (dialog != null) {
            // Reuse the existing dialog: only the message and the positive button are refreshed
            dialog?.let {
                it.dismiss()
                it.setMessage(errMsg)
                it.setButton(DialogInterface.BUTTON_POSITIVE,
                    ctx.getString(R.string.common_functions__ok)
                    ) {
                    _, _ ->
                    action()
                }
                it.show()
            }
        } else {
            dialog =
                AlertDialog.Builder(ctx).apply {
                    // An empty title leaves the dialog without a title row.
                    if (title.isNotEmpty()) {
                        setTitle(title)
                    }
                }
                    .setMessage(errMsg)
                    .setPositiveButton(
                        R.string.common_functions__ok
                    ) { _, _ -> action() }
                    .setCancelable(false)
                    .show()
        }
    }
}
