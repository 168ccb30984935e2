package mfa

import android.content.Context
import com.dorrimex.android.common.uitext.StringUiText
import com.dorrimex.android.common.uitext.UiText

/**
 * Each entry is one shared instance, so a message set on it stays for every later use of that
 * entry until it is set again.
 */
enum class TwoFaResult {
    /** Send two-factor code successfully */
    SEND_TWO_FA_CODE_SUCCESS,
    /** Sending two-factor code exceeded the rate limit */
    SEND_TWO_FA_CODE_EXCEED_RATE_LIMIT,

    /** Two-FA verification code is incorrect */
    TWO_FA_CODE_IS_INCORRECT,
    /** Two-FA rate limit exceeded */
    TWO_FA_RATE_LIMIT_EXCEEDED,

    /** Verify two-factor code success */
    VERIFY_TWO_FA_CODE_SUCCESS,

    /** Get two-FA info success */
    GET_2FA_INFO_SUCCESS,
    /** Retry login is required */
    RETRY_LOGIN,

    /** Email is verified */
    EMAIL_IS_VERIFIED,
    /** Email is unverified */
    EMAIL_IS_UNVERIFIED,
    /** Load account info success */
    LOAD_ACCOUNT_INFO_SUCCESS,
    /** Check email verification error */
    CHECK_EMAIL_ERROR,

    CUSTOM_ERROR,
    /** Network error */
    NETWORK_ERROR;

    private var message: UiText = StringUiText("")

    /**
     * Returns the same entry so the call can be chained where the result is produced.
     */
    fun setMessage(text: UiText): TwoFaResult {
        message = text
        return this
    }

    fun setErrorMessage(errMessage: String): TwoFaResult {
        message = StringUiText(errMessage)
        return this
    }

    fun resolveMessage(context: Context): String = message.toText(context)
}
