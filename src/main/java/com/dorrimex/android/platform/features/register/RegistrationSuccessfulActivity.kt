/*
 * Shows the post-registration screen in Compose and wires its three actions. Deposit and biometric
 * setup navigate through the Hilt-injected Router and then log an analytics event, while close
 * finishes the activity.
 */
package com.dorrimex.android.platform.features.register

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import app.specifier.EventStatusHelper
import com.dorrimex.android.common.base.BaseView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.gift.navigation.Destination
import app.util.Router
import contract.ActivityContract
import route.RouteFactory

@AndroidEntryPoint
class RegistrationSuccessfulActivity : Hilt_RegistrationSuccessfulActivity(), BaseView, ActivityContract {
    /**
     * viewModels() scopes this to the activity, so the same instance survives configuration
     * changes and is handed to the screen.
     */
    private val viewModel: RegistrationViewModel by viewModels()

    @Inject
    lateinit var router: Router

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                // onDeposit builds its route from Destination.DEPOSIT through RouteFactory, but
                // onSetupBioAuth joins RouteFactory.SCHEME with a fixed path; each callback
                // navigates before it logs.
                RegistrationSuccessfulScreen(
                    viewModel,
                    onDeposit = {
                        router.navigate(RouteFactory.create(Destination.DEPOSIT))
                        EventStatusHelper.logEvent("deposit_button_click")
                    },
                    onSetupBioAuth = {
                        router.navigate(RouteFactory.SCHEME + "://bio_auth_entry")
                        EventStatusHelper.logEvent("setup_biometrics_button_click")
                    },
                    onClose = { finish() }
                )
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // The intent carries no extras, so the screen gets nothing from its caller beyond
            // being started.
            val intent = Intent(context, RegistrationSuccessfulActivity::class.java)
            context.startActivity(intent)
        }
    }
}
