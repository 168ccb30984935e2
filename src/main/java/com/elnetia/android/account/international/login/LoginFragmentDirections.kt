/*
 * Builds the NavDirections for two navigation actions: the companion factories wrap their
 * arguments in private data classes. Each class reports a fixed action id and packs its fields
 * into a new Bundle on every read of arguments.
 */
package com.elnetia.android.account.international.login

import android.os.Bundle
import com.elnetia.android.gp.R
import androidx.navigation.NavDirections

internal class LoginFragmentDirections {
    private data class ToIntVerifyFragment(
        val email: String = "",
        val verifyToken: String = "",
        val type: String = "",
        val token: String = "",
    ) : NavDirections {

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("email", this.email)
                // verifyToken is stored under the snake_case key "verify_token", while the other
                // three keys match their property names.
                result.putString("verify_token", this.verifyToken)
                result.putString("type", this.type)
                result.putString("token", this.token)
                return result
            }

        override val actionId: Int
            get() = R.id.to_int_verify_fragment
    }

    private data class ToResetPwdConfirmFragment(val email: String = "") : NavDirections {

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("email", this.email)
                return result
            }

        override val actionId: Int
            get() = R.id.to_reset_pwd_confirm_fragment
    }

    companion object {
        fun toIntVerifyFragment(
            email: String = "",
            verifyToken: String = "",
            type: String = "",
            token: String = "",
        ): NavDirections = ToIntVerifyFragment(email, verifyToken, type, token)

        /**
         * Unlike toIntVerifyFragment, email has no default here, so callers must pass it even
         * though the data class defaults it to an empty string.
         */
        fun toResetPwdConfirmFragment(email: String): NavDirections =
            ToResetPwdConfirmFragment(email)
    }
}
