package com.dorrimex.android.platform.features.captcha.model

import android.content.Context
import com.dorrimex.android.common.uitext.UiText
import fc.StringRes
import w9.fromRes
import w9.toUiText
import x9.BaseCaptchaError

sealed class CaptchaError(val errorText: UiText) : BaseCaptchaError(errorText) {
    /**
     * A null message falls back to the default error resource; otherwise the message is shown as
     * given. CaptchaSDKFailure behaves the same.
     */
    class CaptchaNeedRetry(message: String? = null) :
        CaptchaError(message?.toUiText() ?: fromRes(StringRes.defaultError))

    class CaptchaAPIError(message: String) : CaptchaError(message.toUiText())
    class CaptchaSDKCancel : CaptchaError(fromRes(StringRes.cancelled))
    class CaptchaSDKFailure(message: String? = null) :
        CaptchaError(message?.toUiText() ?: fromRes(StringRes.defaultError))

    fun getErrorString(context: Context): String {
        return errorText.toText(context)
    }
}
