package com.dorrimex.android.platform.features.biometric.presentation.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import bioauthnav.BioAuthNavigation
import composeext.setThemedContent
import dagger.hilt.android.AndroidEntryPoint
import di.Injectable
import javax.inject.Inject
import androidx.navigation.fragment.NavHostFragment
import logging.AppLogger
import navoptions.NavOptionsHelper
import routing.Destination
import routing.Router
import settingsscreen.BioAuthSettingsScreen

@AndroidEntryPoint(Fragment::class)
class BioAuthSettingsFragment : Hilt_BioAuthSettingsFragment(), Injectable {
    @Inject
    lateinit var router: Router

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val entry = NavHostFragment.findNavController(this).currentBackStackEntry
        AppLogger.log("BioAuthSettingsFragment onCreateView: ${entry?.destination}")

        // Built once per view and reused by every navigateTo call. The popUpTo route string, with
        // its bio_auth_verified_date placeholder, must match the route registered for this screen
        // or nothing is popped.
        val navOptions = NavOptionsHelper.getDefaultNavOptionsWithAnim {
            popUpTo("bio_auth_settings_route/{bio_auth_verified_date}") {
                inclusive = true
            }
        }

        return ComposeView(requireContext()).apply {
            setThemedContent {
                // Unlike the entry screen, navigateToHome here does not finish the host activity.
                BioAuthSettingsScreen(
                    navigateTo = { route ->
                        BioAuthNavigation.navigate(NavHostFragment.findNavController(this), route, navOptions)
                    },
                    navigateUp = {
                        NavHostFragment.findNavController(this).navigateUp()
                    },
                    navigateToHome = {
                        router.navigate(Destination.HOME)
                    },
                )
            }
        }
    }
}
