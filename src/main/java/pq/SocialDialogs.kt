/*
 * Supplies the social-page dialogs as GenericDialogFragment creators. Each public function wraps
 * an AlertDialog builder in the dialog helper, so the dialog is built from the context handed to
 * createDialog rather than when the function is called.
 */
package pq

import android.app.Dialog
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.elnetia.android.common.dialog.GenericDialogFragment
import com.elnetia.android.gp.R

/**
 * Adapts a lambda to the DialogCreator interface, so each dialog needs only its builder code.
 */
private fun dialog(build: (Context) -> Dialog) = object : GenericDialogFragment.DialogCreator {
    override fun createDialog(context: Context): Dialog = build(context)
}

/** Asks to confirm the page's name of kind [socialType]; [positive] sends it again confirmed. */
fun confirmDialog(socialType: String, positive: () -> Unit) = dialog { context ->
    AlertDialog.Builder(context)
        .setMessage(context.getString(R.string.p13_social__create_page, socialType))
        .setPositiveButton(R.string.p13_social__create) { _, _ -> positive() }
        .setNegativeButton(android.R.string.cancel, null)
        .create()
}

/** The name is taken. */
fun specialErrorDialog() = dialog { context ->
    AlertDialog.Builder(context).setMessage(R.string.p13_social__name_taken).setPositiveButton(android.R.string.ok, null).create()
}

/**
 * A fallback message whose single OK button only dismisses the dialog.
 */
fun generalErrorDialog() = dialog { context ->
    AlertDialog.Builder(context).setMessage(R.string.p13_social__something_went_wrong).setPositiveButton(android.R.string.ok, null).create()
}
