package com.dorrimex.android.common.util

import logging.Logger
import resources.StringIds
import app.util3.CompositeText
import app.util3.TextException
import app.util3.TextUtils2
import app.util3.UiText
import uitext.emptyText

class ApiError(
    val bizCode: Int,
    val errMsg: String,
    val isEmptyData: Boolean
) : TextException(Text.constant(errMsg)) {
    /**
     * Logging runs on construction, so every instance is logged even if it is never thrown.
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
    fun toDisplayText(): UiText =
        CompositeText(
            if (errMsg.isBlank()) {
                TextUtils2.toResourceText(StringIds.unknownError)
            } else {
                TextUtils2.toDynamicText(errMsg) ?: TextUtils2.toResourceText(StringIds.unknownError)
            },
            TextUtils2.toDynamicText("($bizCode)") ?: emptyText
        )

    companion object {
        private const val LOG_TAG = "SprThrowable"
    }
}
