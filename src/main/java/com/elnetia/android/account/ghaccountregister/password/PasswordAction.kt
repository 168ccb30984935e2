/*
 * These are one-off commands that the password view model emits for the fragment to run;
 * RegisterComplete also carries a callback that receives whether registration succeeded.
 */
package com.elnetia.android.account.ghaccountregister.password

import com.elnetia.android.data.OTPCompleteResult

sealed interface PasswordAction {
    object GoBack : PasswordAction

    object Close : PasswordAction

    data class LaunchUrl(val url: String) : PasswordAction

    data class RegisterComplete(
        val phone: String,
        val data: OTPCompleteResult,
        val onResult: (isSuccess: Boolean) -> Unit
    ) : PasswordAction

    data class LaunchOTP(val phone: String) : PasswordAction
}
