/*
 * Wraps navigation to the reset-password screen as a NavDirections object carrying the email,
 * token and deep-link flag; callers get it only through the companion's to function.
 */
package com.elnetia.android.account.international.verify

import android.os.Bundle
import androidx.navigation.NavDirections
import com.elnetia.android.gp.R

class ResetPwdNavigation {

    private data class ToResetPwdFragment(
        val email: String = "",
        val token: String = "",
        val fromDeeplink: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.to_reset_pwd_fragment

        /**
         * The getter builds a new Bundle on every read, keyed "email", "token" and
         * "from_deeplink".
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("email", email)
                putString("token", token)
                putBoolean("from_deeplink", fromDeeplink)
            }
    }

    companion object {
        fun to(email: String, token: String, fromDeepLink: Boolean): NavDirections =
            ToResetPwdFragment(email, token, fromDeepLink)
    }
}
