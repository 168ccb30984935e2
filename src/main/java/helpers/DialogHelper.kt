package helpers

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** Shows a titled message with one button, which runs onDismiss and closes the dialog. */
class DialogHelper private constructor() {
    fun show(activity: Activity, title: Int, message: String?, button: Int, onDismiss: () -> Unit) {
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(button) { _, _ -> onDismiss() }
            .show()
    }

    companion object {
        @JvmField
        val instance = DialogHelper()
    }
}
