/*
 * Models captcha failures as exceptions that each carry unresolved display text, which is either a
 * supplied message or a string resource used when none is given; getErrorMessage resolves that
 * text with a context.
 */
package com.dorrimex.android.platform.features.captcha.model

import android.content.Context
import com.dorrimex.android.common.util.Text
import com.elnetia.android.App
import com.dorrimex.android.common.uitext.ResourceUiText
import com.dorrimex.android.common.uitext.StringUiText
import com.dorrimex.android.common.uitext.UiText
import com.elnetia.android.gp.R

/**
 * The Exception gets no message, so its message stays null and the text lives only in errorText.
 */
sealed class CaptchaError(val errorText: UiText) : Exception() {
    /**
     * A null message falls back to the generic apology resource, as CaptchaSDKFailure also does.
     */
    class CaptchaNeedRetry(message: String? = null) :
        CaptchaError(message?.let { StringUiText(it) } ?: ResourceUiText(R.string.common_feedback__sorry_something_went_wrong))

    class CaptchaAPIError(message: String) : CaptchaError(StringUiText(message))
    class CaptchaSDKCancel : CaptchaError(ResourceUiText(R.string.common_functions__cancelled))
    class CaptchaSDKFailure(message: String? = null) :
        CaptchaError(message?.let { StringUiText(it) } ?: ResourceUiText(R.string.common_feedback__sorry_something_went_wrong))

    fun getErrorMessage(context: Context): String {
        return errorText.toText(context)
    }

    /** The error's text for a view model, which holds no context: resolved with the app's. */
    fun getText(): Text = Text.constant(getErrorMessage(App.getInstance()))
}
