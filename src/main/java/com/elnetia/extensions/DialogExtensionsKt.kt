/*
 * Builds and shows two kinds of alert dialogs. showCustomDialog inflates a custom layout with a
 * title and optional content, and runs a callback whenever the dialog is dismissed. showDialog
 * builds a standard two-button dialog from a DialogInfo.
 */
@file:JvmName("DialogExtensionsKt")

package com.elnetia.extensions

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import databinding.IntRegistrationSuccessBinding
import app.resources.ids.StyleIds

inline fun showCustomDialog(
    context: Context,
    title: String,
    content: String,
    crossinline dismissAction: () -> Unit,
): AlertDialog {

    val binding = IntRegistrationSuccessBinding.inflate(LayoutInflater.from(context)).apply {
        this.tvTitle.text = title
        // Blank content leaves tvContent as the layout defines it.
        if (content.isNotBlank()) {
            this.tvContent.text = content
            this.tvContent.visible()
        }
    }

    return AlertDialog.Builder(context, StyleIds.styleId)
        .setView(binding.root)
        .setOnDismissListener {
            dismissAction.invoke()
        }
        .show()
}

fun showDialog(
    context: Context,
    info: DialogInfo,
) {

    val dialog = with(AlertDialog.Builder(context)) {
        setTitle(info.title)
        setMessage(info.message)
        setNegativeButton(info.negativeActionText, info.negativeAction)
        setPositiveButton(info.positiveActionText, info.positiveAction)
        create()
    }
    // Buttons are built only when the dialog is shown, so getButton is called from the show
    // listener.
    dialog.setOnShowListener {
        info.negativeBtnColor?.let { color ->
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color)
        }
    }
    // Outside taps no longer close the dialog; only its buttons or the back key do.
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
}
