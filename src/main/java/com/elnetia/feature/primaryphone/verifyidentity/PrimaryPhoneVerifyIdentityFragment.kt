/*
 * Reads a withdraw-PIN status string and a PrimaryPhoneConfig from the fragment arguments, then
 * shows the identity verification Compose screen with that status. Back pops the navigation stack.
 * Submit serializes the config through the Navigator singleton and navigates onward with the
 * encoded config and the value the screen passes to onSubmit.
 */
package com.elnetia.feature.primaryphone.verifyidentity

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.findNavController
import com.dorrimex.android.core.model.primaryphone.PrimaryPhoneConfig
import composeutils.setComposeContent
import dagger.hilt.android.AndroidEntryPoint
import di.DialogCallback
import di.Injectable
import identityscreen.VerifyIdentityScreen
import phonenavigation.verifyIdentity
import routing.Navigator
import theme.AppTheme

@AndroidEntryPoint
class PrimaryPhoneVerifyIdentityFragment : Hilt_PrimaryPhoneVerifyIdentityFragment(), Injectable,
    DialogCallback {

    override val name: String
        get() = PrimaryPhoneVerifyIdentityFragment::class.java.simpleName

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Null arguments or a missing key both give "DISABLED"; the string reaches the screen
        // unchanged.
        val status: String =
            arguments?.getString("withdraw_pin_status") ?: "DISABLED"
        // Falls back to a default config when none was passed in the arguments.
        val config: PrimaryPhoneConfig = arguments?.let {
            // The typed overload exists from API 33; older versions use the untyped call with a
            // safe cast, so a parcelable of another type becomes null and takes the default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                it.getParcelable("config", PrimaryPhoneConfig::class.java)
            else it.getParcelable<Parcelable>("config") as? PrimaryPhoneConfig
        } ?: PrimaryPhoneConfig()

        return ComposeView(requireContext()).apply {
            setComposeContent {
                AppTheme {
                    VerifyIdentityScreen(
                        withdrawPinStatus = status,
                        onBack = findNavController()::popBackStack,
                        onSubmit = {
                            val encodedConfig = Navigator.getInstance().serialize(config)
                            findNavController().verifyIdentity(encodedConfig!!, it)
                        },
                    )
                }
            }
        }
    }

}
