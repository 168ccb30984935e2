/*
 * Hosts the biometric entry screen in Compose and turns its navigation callbacks into calls on the
 * fragment's nav controller or the injected router. The screen gets a view model scoped to the
 * activity, so its state is shared with other fragments in that activity. Up and back both pop the
 * nav graph. Token enrollment moves within the biometric graph. Home leaves the flow through the
 * router and closes the activity.
 */
package com.dorrimex.android.platform.features.biometric.presentation.entry

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import bioauthnav.BioAuthNavigation
import bioauthnav.BioAuthRoute
import composeutils.setComposeContent
import dagger.hilt.android.AndroidEntryPoint
import di.Injectable
import entrymodel.BioAuthEntryViewModel
import entryscreen.BioAuthEntryScreen
import javax.inject.Inject
import androidx.navigation.fragment.NavHostFragment
import app.gift.navigation.Destination
import app.util.Router
import route.RouteFactory

@AndroidEntryPoint(Fragment::class)
class BioAuthEntryFragment : Hilt_BioAuthEntryFragment(), Injectable {
    @Inject
    lateinit var router: Router

    private val viewModel: BioAuthEntryViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setComposeContent {
                BioAuthEntryScreen(
                    navigateUp = {
                        NavHostFragment.findNavController(this@BioAuthEntryFragment).navigateUp()
                    },
                    navigateBack = {
                        NavHostFragment.findNavController(this@BioAuthEntryFragment).navigateUp()
                    },
                    navigateToHome = {
                        router.navigate(RouteFactory.create(Destination.HOME))
                        activity?.finish()
                    },
                    navigateToTokenEnrollment = {
                        BioAuthNavigation.navigate(NavHostFragment.findNavController(this@BioAuthEntryFragment), BioAuthRoute.BioTokenEnrollment)
                    },
                    viewModel = viewModel,
                )
            }
        }
    }
}
