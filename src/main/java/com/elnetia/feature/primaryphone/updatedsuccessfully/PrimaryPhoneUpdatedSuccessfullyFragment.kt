/*
 * Hosts a themed Compose success screen in a Hilt-injected fragment; its button returns the user
 * to the profile destination by popping the navigation back stack.
 */
package com.elnetia.feature.primaryphone.updatedsuccessfully

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import composeutils.setComposeContent
import dagger.hilt.android.AndroidEntryPoint
import di.DialogCallback
import di.Injectable
import successscreen.UpdatedSuccessfullyScreen
import theme.AppTheme

@AndroidEntryPoint
class PrimaryPhoneUpdatedSuccessfullyFragment : Hilt_PrimaryPhoneUpdatedSuccessfullyFragment(), Injectable, DialogCallback {
    /**
     * Derived from the class itself, so it yields "PrimaryPhoneUpdatedSuccessfullyFragment" and
     * follows any rename of the class.
     */
    override val name: String
        get() = PrimaryPhoneUpdatedSuccessfullyFragment::class.java.simpleName

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setComposeContent {
                AppTheme {
                    UpdatedSuccessfullyScreen(
                        onButtonClick = ::navigateToProfile
                    )
                }
            }
        }
    }

    // Returns to the profile screen that is already on the back stack.
    private fun navigateToProfile() {
        // Passing false keeps the profile entry and removes only the destinations above it; if no
        // entry with that route is on the stack, nothing is popped.
        findNavController().popBackStack("profile_route", false)
    }
}
