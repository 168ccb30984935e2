/*
 * Hosts the Compose verification screen and maps its three actions to navigation. Back pops the
 * current entry, home goes through the injected router, and a submitted date is forwarded with
 * pop-up options. Those options come from getNavEntry, which checks the back stack on each submit
 * so the flow pops past whichever screen started it.
 */
package com.dorrimex.android.platform.features.biometric.presentation.verification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController as findFragmentNavController
import app.gift.navigation.Destination
import app.util.Router
import route.RouteFactory
import navigation.NavOptionsUtils
import di.Injectable
import i9.NavRoutes
import javax.inject.Inject
import composeutils.setComposeContent
import qc.navigateWithVerifiedDate
import rc.VerificationActions
import ha.VerificationScaffold

class BioAuthVerificationFragment : Hilt_BioAuthVerificationFragment(), Injectable {

    @Inject
    lateinit var router: Router

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setComposeContent {
                VerificationScaffold {
                    VerificationActions(
                        onBack = { findNavController().popBackStack() },
                        onNavigateToHome = { router.navigate(RouteFactory.create(Destination.HOME)) },
                        onDateSubmit = {
                            findNavController().navigateWithVerifiedDate(it, getNavEntry())
                        },
                    )
                }
            }
        }
    }

    // Pops up to the entry screen when it is on the back stack, otherwise to the identity verification screen.
    private fun getNavEntry(): NavOptions {
        // When the entry route is absent, identity verification is treated as the start. popUpTo
        // only finds it if this string matches that destination's registered route template,
        // placeholder included.
        val route = if (!NavRoutes.hasNavRoute(findFragmentNavController(), "bio_auth_entry_route")) {
            "bio_auth_verify_identity_route/{bio_auth_verify_identity_purpose}"
        } else {
            "bio_auth_entry_route"
        }
        return NavOptionsUtils.getDefaultNavOptionsWithAnim {
            // inclusive = true also removes the matched start screen, so back from the next
            // destination leaves the whole verification flow.
            popUpTo(route) { inclusive = true }
        }
    }
}
