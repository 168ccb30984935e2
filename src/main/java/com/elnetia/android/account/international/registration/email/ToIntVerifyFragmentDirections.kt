/*
 * Builds the navigation action to the international verify screen, packing its four string
 * arguments into a Bundle.
 */
package com.elnetia.android.account.international.registration.email

import android.os.Bundle
import androidx.navigation.NavDirections
import com.elnetia.android.gp.R

/**
 * The private constructor leaves the companion factory as the only entry point, and callers
 * receive the action only as NavDirections.
 */
class ToIntVerifyFragmentDirections private constructor() {
    private data class ToIntVerifyFragment(
        val email: String = "",
        val verifyToken: String = "",
        val type: String = "",
        val token: String = "",
    ) : NavDirections {
        override val actionId: Int = R.id.to_int_verify_fragment

        /** Gets the arguments associated with this NavDirections action */
        override val arguments: Bundle
            get() = Bundle().apply {
                // The destination must read these keys by the same fixed names; verifyToken goes
                // under "verify_token", and an omitted argument is stored as an empty string
                // rather than left out.
                putString("email", email)
                putString("verify_token", verifyToken)
                putString("type", type)
                putString("token", token)
            }
    }

    companion object {
        /** Create a NavDirections for the toIntVerifyFragment destination */
        fun newToIntVerifyAction(
            email: String = "",
            verifyToken: String = "",
            type: String = "",
            token: String = "",
        ): NavDirections =
            ToIntVerifyFragment(email, verifyToken, type, token)
    }
}
