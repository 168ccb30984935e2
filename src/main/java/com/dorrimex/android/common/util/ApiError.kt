/*
 * An exception that carries a backend business code, a message and an empty-data flag, and logs
 * all three as soon as it is constructed. Its message is a constant text built from the backend
 * message, and toDisplayText pairs that message, or the generic fallback string, with the code in
 * parentheses.
 */
package com.dorrimex.android.common.util

import logging.Logger
import com.elnetia.android.gp.R
import app.util3.CompositeText
import app.util3.TextException
import app.util3.DynamicText
import app.util3.ResourceResolver
import app.util3.toDynamicTextOrNull
import app.util3.toResourceText

class ApiError(
    val bizCode: Int,
    val errMsg: String,
    val isEmptyData: Boolean
) : TextException(Text.constant(errMsg)) {
    /**
     * The log runs inside init, so every constructed instance writes one entry, whether or not it
     * is ever thrown.
     */
    init {
        Logger.tag(LOG_TAG)
            .log(
                "API error from backend \n" +
                        "bizCode: $bizCode \n" +
                        "errMsg: $errMsg \n" +
                        "isEmptyData: $isEmptyData \n"
            )
    }

    // Falls back to the generic error text when the backend message is blank or cannot be shown.
    fun toDisplayText(): ResourceResolver =
        CompositeText(
            if (errMsg.isBlank()) {
                R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you.toResourceText()
            } else {
                errMsg.toDynamicTextOrNull() ?: R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you.toResourceText()
            },
            "($bizCode)".toDynamicTextOrNull() ?: DynamicText("")
        )

    companion object {
        private const val LOG_TAG = "SprThrowable"
    }
}
