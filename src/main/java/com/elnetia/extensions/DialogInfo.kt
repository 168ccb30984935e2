/*
 * Holds what showDialog needs: message, title, texts and click listeners for both buttons, and an
 * optional colour int for the negative button's text.
 */
package com.elnetia.extensions

import android.content.DialogInterface

data class DialogInfo(
    val message: String = "",
    val positiveActionText: String = "",
    val positiveAction: DialogInterface.OnClickListener? = null,
    val negativeActionText: String? = null,
    val negativeAction: DialogInterface.OnClickListener? = null,
    val title: String? = null,
    val negativeBtnColor: Int? = null
)
