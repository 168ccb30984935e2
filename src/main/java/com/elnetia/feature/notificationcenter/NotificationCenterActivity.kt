/*
 * Shows the notification center by feeding it the view model's state and turning its callbacks
 * into navigation, analytics events and an app update prompt. Tab selection goes to the view
 * model, whose new state flows back into the screen.
 */
package com.elnetia.feature.notificationcenter

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import analytics.AnalyticsTracker
import analytics.UriFormatter
import dagger.hilt.android.AndroidEntryPoint
import di.Injectable
import helpers.AppUpdateHelper
import javax.inject.Inject
import app.gift.navigation.Destination
import navigation.Router
import notifications.NotificationCenterViewModel
import ui.NotificationCenterScreen

@AndroidEntryPoint
class NotificationCenterActivity : Hilt_NotificationCenterActivity(), Injectable {

    @Inject
    lateinit var router: Router

    /**
     * Created lazily on first access and kept across configuration changes, so its state survives
     * rotation.
     */
    private val viewModel by viewModels<NotificationCenterViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Collection runs only while the activity is at least started, and each new state
            // recomposes the screen.
            val messages = viewModel.uiState.collectAsStateWithLifecycle()
            // Message taps and update taps log the same analytics event name; update taps are told
            // apart by an "update-" prefix, so version 3 logs "update-3".
            NotificationCenterScreen(
                state = messages.value,
                onBack = { finish() },
                onTapHome = { router.go(Destination.HOME); finish() },
                onTapMessage = { msg ->
                    AnalyticsTracker.logEvent("notif_center_redirect_detail", mapOf("data" to UriFormatter.format(msg)))
                    router.route(msg)
                },
                onTapUpdate = { version ->
                    AnalyticsTracker.logEvent("notif_center_redirect_detail", mapOf("data" to "update-$version"))
                    AppUpdateHelper.openUpdate(this@NotificationCenterActivity)
                },
                onTabSelected = viewModel::onTabSelected
            )
        }
    }

    companion object

}
