package com.elnetia.android.activity.oddsformat

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint
import destination.Destination
import navigation.Navigator
import route.Route
import scaffold.ScreenScaffold

/**
 * Compose screen using a Hilt-provided view model.
 */
@AndroidEntryPoint
class OddsFormatPreferenceActivity : Hilt_OddsFormatPreferenceActivity() {
    private val viewModel: OddsFormatViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ScreenScaffold {
                // onBack closes only this activity; onJump goes to the home route through the
                // shared Navigator and leaves this activity open.
                OddsFormatContent(
                    viewModel = viewModel,
                    onBack = { finish() },
                    onJump = { Navigator.getInstance().navigate(Route.from(Destination.HOME)) },
                )
            }
        }
    }
}
