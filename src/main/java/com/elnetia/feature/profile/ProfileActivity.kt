/*
 * Hosts the profile flow: onCreate inflates the layout, finds the navigation host fragment and
 * gives its controller a graph built in code from the profile and shared screens.
 */
package com.elnetia.feature.profile

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.createGraph
import androidx.navigation.fragment.findNavController
import app.language.LanguagePreferences
import com.elnetia.android.user.BaseProfileActivity
import com.elnetia.android.gp.R
import databinding.ActivityProfileBinding
import di.Injectable
import profilescreens.addProfileScreens
import sharedscreens.addSharedScreens

class ProfileActivity : BaseProfileActivity(), Injectable {
    @JvmField
    var languagePreferences: LanguagePreferences? = null

    // Builds the navigation graph in code, starting at the profile route
    private fun navigateToProfile(navController: NavController) {
        // Assigning graph replaces any earlier graph and opens the start destination.
        navController.graph = navController.createGraph(startDestination = "profile_route") {
            addProfileScreens()
            addSharedScreens()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val coreBinding = ActivityProfileBinding.inflate(layoutInflater)
        // The layout must be set first, or the host fragment lookup below finds nothing.
        setContentView(coreBinding.root)

        // Navigate to profile screen on launch
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.profile_nav_host_fragment)
        // If the host fragment is missing, no graph is set and nothing is navigated.
        navHostFragment?.findNavController()?.let { navController ->
            navigateToProfile(navController)
        }
    }
}
