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
import composeext.setThemedContent
import dagger.hilt.android.AndroidEntryPoint
import di.Injectable
import entrymodel.BioAuthEntryViewModel
import entryscreen.BioAuthEntryScreen
import javax.inject.Inject
import androidx.navigation.fragment.NavHostFragment
import routing.Destination
import routing.Router

/**
 * Hilt injects router before onCreateView runs, so the lambdas can read the lateinit field.
 */
@AndroidEntryPoint(Fragment::class)
class BioAuthEntryFragment : Hilt_BioAuthEntryFragment(), Injectable {
    @Inject
    lateinit var router: Router

    /**
     * activityViewModels scopes this view model to the host activity, so other fragments of that
     * activity share its state and it outlives this fragment.
     */
    private val viewModel: BioAuthEntryViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setThemedContent {
                // Going home also finishes the host activity, so this flow is not left behind
                // home. activity is null-checked, so finish is skipped once the fragment is
                // detached.
                BioAuthEntryScreen(
                    navigateUp = {
                        NavHostFragment.findNavController(this).navigateUp()
                    },
                    navigateBack = {
                        NavHostFragment.findNavController(this).navigateUp()
                    },
                    navigateToHome = {
                        router.navigate(Destination.HOME)
                        activity?.finish()
                    },
                    navigateToTokenEnrollment = {
                        BioAuthNavigation.navigate(NavHostFragment.findNavController(this), BioAuthRoute.BioTokenEnrollment)
                    },
                    viewModel = viewModel,
                )
            }
        }
    }
}
