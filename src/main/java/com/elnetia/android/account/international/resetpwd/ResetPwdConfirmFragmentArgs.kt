/*
 * Carries the single e-mail argument, read from a Bundle with an empty string when the key is
 * missing.
 */
package com.elnetia.android.account.international.resetpwd

import android.os.Bundle
import androidx.navigation.NavArgs

/** The e-mail the forgot-password step opens with (LoginFragmentDirections.toResetPwdConfirmFragment). */
data class ResetPwdConfirmFragmentArgs(val email: String = "") : NavArgs {
    companion object {
        /**
         * JvmStatic lets Java callers use fromBundle on the class itself.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ResetPwdConfirmFragmentArgs(bundle.getString("email") ?: "")
    }
}
