package com.elnetia.android.activity.oddsformat

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint
import app.gift.navigation.Destination
import app.util.Router
import route.RouteFactory
import theme.AppTheme

/**
 * Compose screen using a Hilt-provided view model.
 */
@AndroidEntryPoint
class OddsFormatPreferenceActivity : Hilt_OddsFormatPreferenceActivity() {
    private val viewModel: OddsFormatViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                // onBack closes only this activity; onJump goes to the home route through the
                // shared Router and leaves this activity open.
                OddsFormatContent(
                    viewModel = viewModel,
                    onBack = { finish() },
                    onJump = { Router.getInstance().navigate(RouteFactory.create(Destination.HOME)) },
                )
            }
        }
    }
}
