/*
 * Hosts the biometric settings screen in Compose and forwards its navigation requests. Forward
 * routes go through the biometric navigation helper with shared nav options that pop the settings
 * destination, so settings leaves the back stack once another route opens. Up pops the nav graph,
 * and home goes through the injected router without finishing the activity.
 */
package com.dorrimex.android.platform.features.biometric.presentation.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import bioauthnav.BioAuthNavigation
import composeutils.setComposeContent
import dagger.hilt.android.AndroidEntryPoint
import di.Injectable
import javax.inject.Inject
import androidx.navigation.fragment.NavHostFragment
import logging.Logger
import navigation.NavOptionsUtils
import app.gift.navigation.Destination
import app.util.Router
import route.RouteFactory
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
        // Logs the current back-stack destination at creation; the entry is null when the stack is
        // empty, and the log then shows null.
        Logger.log("BioAuthSettingsFragment onCreateView: ${entry?.destination}")

        val navOptions = NavOptionsUtils.getDefaultNavOptionsWithAnim {
            // Matches the settings route template, and inclusive removes that destination too, so
            // back from the new screen skips settings.
            popUpTo("bio_auth_settings_route/{bio_auth_verified_date}") {
                inclusive = true
            }
        }

        return ComposeView(requireContext()).apply {
            setComposeContent {
                BioAuthSettingsScreen(
                    navigateTo = { route ->
                        BioAuthNavigation.navigate(NavHostFragment.findNavController(this@BioAuthSettingsFragment), route, navOptions)
                    },
                    navigateUp = {
                        NavHostFragment.findNavController(this@BioAuthSettingsFragment).navigateUp()
                    },
                    navigateToHome = {
                        router.navigate(RouteFactory.create(Destination.HOME))
                    },
                )
            }
        }
    }
}
