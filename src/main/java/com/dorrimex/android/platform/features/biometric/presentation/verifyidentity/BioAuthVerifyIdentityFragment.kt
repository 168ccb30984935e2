/*
 * Hosts the biometric verify-identity Compose screen inside a fragment and turns the screen's
 * navigation callbacks into NavController calls. The purpose is read from the fragment arguments
 * and passed to the screen. Password recovery navigates up, and success forwards its parameter to
 * the success destination. Login navigation first removes this route from the back stack.
 */
package com.dorrimex.android.platform.features.biometric.presentation.verifyidentity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import composeutils.setComposeContent
import di.Injectable
import androidx.navigation.fragment.NavHostFragment
import login.LoginNavigation
import model.VerifyIdentityPurpose
import navigation.NavOptionsUtils
import success.BioAuthSuccessNavigation
import ui.VerifyIdentityRoute

class BioAuthVerifyIdentityFragment : Hilt_BioAuthVerifyIdentityFragment(), Injectable {

    /**
     * Read once, on first access during composition; a missing argument falls back to the None
     * purpose's key.
     */
    private val args: String by lazy {
        requireArguments().getString("bio_auth_verify_identity_purpose")
            ?: VerifyIdentityPurpose.None.key()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Pops the back stack up to and including the verify-identity route
        val navOptions = NavOptionsUtils.getDefaultNavOptionsWithAnim {
            popUpTo("bio_auth_verify_identity_route/{bio_auth_verify_identity_purpose}") {
                // As a result, pressing back from login does not return to this screen.
                inclusive = true
            }
        }
        // These nav options are used only by the login callback.
        return ComposeView(requireContext()).apply {
            setComposeContent {
                // Each callback looks up the NavController when it runs instead of capturing it
                // here.
                VerifyIdentityRoute(
                    purpose = VerifyIdentityPurpose.valueOf(args),
                    onNavToPasswordRecovery = {
                        NavHostFragment.findNavController(this@BioAuthVerifyIdentityFragment).navigateUp()
                    },
                    onNavToSuccessWithParam = { param ->
                        BioAuthSuccessNavigation.navigate(NavHostFragment.findNavController(this@BioAuthVerifyIdentityFragment), param)
                    },
                    onNavToLoginWithParam = { jsonParam ->
                        LoginNavigation.navigate(
                            navController = NavHostFragment.findNavController(this@BioAuthVerifyIdentityFragment),
                            args = jsonParam,
                            navOptions = navOptions
                        )
                    }
                )
            }
        }
    }
}
