/*
 * Builds the move to the code check: actionToSetPwd wraps the e-mail, the verify ticket and the
 * purpose in a private NavDirections whose action id and bundle keys match what the verify step
 * reads.
 */
package com.elnetia.android.account.international.resetpwd

import android.os.Bundle
import androidx.navigation.NavDirections
import com.elnetia.android.gp.R

/** From the forgot-password step to the code check (INTVerifyFragment), with the keys it reads. */
class ResetPwdConfirmFragmentDirections {
    private data class ActionToSetPwd(val email: String, val verifyToken: String, val type: String) : NavDirections {
        override val actionId: Int
            get() = R.id.action_to_set_pwd

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("email", email)
                putString("verify_token", verifyToken)
                putString("type", type)
            }
    }

    companion object {
        fun actionToSetPwd(email: String, verifyToken: String, type: String): NavDirections =
            ActionToSetPwd(email, verifyToken, type)
    }
}
