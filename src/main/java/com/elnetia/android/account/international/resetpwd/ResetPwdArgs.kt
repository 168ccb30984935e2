package com.elnetia.android.account.international.resetpwd

import android.os.Bundle
import androidx.navigation.NavArgs

/** What the new-password step opens with (verify.ResetPwdNavigation): the e-mail and the checked reset token. */
data class ResetPwdArgs(val email: String = "", val token: String = "", val fromDeeplink: Boolean = false) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ResetPwdArgs(bundle.getString("email") ?: "", bundle.getString("token") ?: "",
            bundle.getBoolean("from_deeplink"))
    }
}
