/*
 * Checks a password against a length and character-class rule. On failure, it maps the password to
 * a string resource, which validateAndShowError shows as the error on a password field.
 */
package app.util3

import app.resources.R
import com.dorrimex.android.common_ui.widgets.PasswordEditText

object PasswordValidator {

    @JvmStatic
    fun validateAndShowError(pwd: String, etPassword: PasswordEditText): Boolean {
        val validationResult = validate(pwd)
        return when (validationResult) {
            is PasswordValidationResult.ValidResult -> true
            is PasswordValidationResult.Invalid -> {
                // Shows the resource that validate chose as the field's error, then returns false.
                etPassword.error = etPassword.context.getString(validationResult.messageRes)
                false
            }
        }
    }

    @JvmStatic
    fun validate(pwd: String): PasswordValidationResult {
        // 8 to 64 characters with at least one digit, one lowercase and one uppercase letter
        val regex = "^(?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{8,64}$"
        return if (pwd.matches(regex.toRegex()))
            PasswordValidationResult.ValidResult
        else
            PasswordValidationResult.Invalid(
                when {
                    // Length is checked before format, so "abc" reports password_too_short even
                    // though it also lacks a digit and an uppercase letter.
                    pwd.length < 8 -> R.string.password_too_short
                    pwd.length > 64 -> R.string.password_too_long
                    else -> R.string.password_invalid_format
                }
            )
    }


    sealed class PasswordValidationResult {
        object ValidResult : PasswordValidationResult()
        data class Invalid(val messageRes: Int) : PasswordValidationResult()
    }
}
