/*
 * Turns a backend error's code and message into a UiTextThrowable, logging them once per instance.
 */
package com.dorrimex.android.common.network.data

import com.dorrimex.android.common.uitext.UiText

import errors.UiTextThrowable

import logging.Logger

import resources.Strings

import texts.resourceText
import texts.uiText

/**
 * The superclass receives errMsg unchanged even when blank; only getDisplayMsg applies the generic
 * fallback.
 */
open class SprThrowable(open val bizCode: Int, open val errMsg: String, val isEmptyData: Boolean) :
    UiTextThrowable(
        errMsg.uiText()
    ) {
    /**
     * Runs for every construction, subclasses included, so each instance logs once.
     */
    init {
        Logger.tag("SprThrowable").log(
            "API error from backend \n" +
                    "bizCode: $bizCode \n" +
                    "errMsg: $errMsg \n" +
                    "isEmptyData: $isEmptyData \n"
        )
    }

    // Falls back to a generic resource text when the backend sent a blank message.
    fun getDisplayMsg() : UiText {
        return errMsg.takeIf { it.isNotBlank() }?.uiText() ?: resourceText(Strings.genericError)
    }
}
