/*
 * Shows a Compose success screen for a finished biometric verification, built from an epoch-millis
 * date passed in the fragment arguments. Its back-to-app callback turns the screen's formatted
 * date back into a time value and navigates with options that drop this screen from the back
 * stack. Its trailing callback goes home through the injected router.
 */
package com.dorrimex.android.platform.features.biometric.presentation.successful

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.findNavController
import app.gift.navigation.Destination
import app.util.Router
import route.RouteFactory
import di.Injectable
import navigation.NavOptionsUtils
import javax.inject.Inject
import composeutils.setComposeContent
import oc.navigateAndClearStack
import pc.SuccessScreen
import z8.DateParser
import z8.DateText

class BioAuthVerificationSuccessfulFragment : Hilt_BioAuthVerificationSuccessfulFragment(), Injectable {

    @Inject
    lateinit var router: Router

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // A missing argument bundle or a missing key both give 0L, so the screen still renders
        // with the epoch-zero date.
        val verifiedDate = arguments?.getLong("bio_auth_verified_successful_date") ?: 0L

        val navOptions = NavOptionsUtils.getDefaultNavOptionsWithAnim {
            // Popping up to this screen's own route, inclusive, means back from the next
            // destination skips the success screen.
            popUpTo("bio_auth_verification_successful_route/{bio_auth_verified_successful_date}") { inclusive = true }
        }

        return ComposeView(requireContext()).apply {
            setComposeContent {
                val successText = DateText.formatDateEpochMillis(verifiedDate)
                SuccessScreen(
                    successText = successText,
                    onBackToApp = { formattedDate ->
                        // Only navigate when the formatted date can be parsed back
                        DateParser.parseDate(formattedDate)?.time?.let {
                            // The value passed on is the round-tripped parse result, not
                            // verifiedDate, so it only keeps what the formatted text carries.
                            findNavController().navigateAndClearStack(it, navOptions)
                        }
                    },
                ) {
                    // This trailing lambda leaves the flow through the router instead of the nav
                    // controller.
                    router.navigate(RouteFactory.create(Destination.HOME))
                }
            }
        }
    }
}
