package com.dorrimex.android.platform.features.register

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import analytics.EventTracker
import com.dorrimex.android.common.base.BaseScreen
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import navigation.Destination
import navigation.Router
import screen.ScreenMarker

@AndroidEntryPoint
class RegistrationSuccessfulActivity : Hilt_RegistrationSuccessfulActivity(), BaseScreen, ScreenMarker {
    /**
     * Scoped to this activity, so the same instance survives configuration changes.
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
                // Each action navigates first and then logs its analytics event. Close only
                // finishes this activity.
                RegistrationSuccessfulScreen(
                    viewModel,
                    onDeposit = {
                        router.navigate(Destination.DEPOSIT)
                        EventTracker.logEvent("deposit_button_click")
                    },
                    onSetupBioAuth = {
                        router.navigate(Destination.BIO_AUTH_ENTRY)
                        EventTracker.logEvent("setup_biometrics_button_click")
                    },
                    onClose = { finish() }
                )
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, RegistrationSuccessfulActivity::class.java)
            context.startActivity(intent)
        }
    }
}
