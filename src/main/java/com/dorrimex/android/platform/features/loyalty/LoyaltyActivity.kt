/*
 * Hosts the loyalty screen in Compose and exposes the view model's loyalty flag through
 * LoyaltyFlagProvider. On creation it passes that flag's flow, with the activity lifecycle, to
 * collectLifecycleFlow. It then sets content whose callbacks route links built on baseUrl,
 * navigate to destinations, or finish.
 */
package com.dorrimex.android.platform.features.loyalty

import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import bd.LoyaltyViewModel
import dagger.hilt.android.AndroidEntryPoint
import di.Injectable
import app.util.Router
import javax.inject.Inject
import kotlinx.coroutines.flow.onEach
import rr.LoyaltyFlagProvider
import rr.PersonalTopicManager
import vr.collectLifecycleFlow

@AndroidEntryPoint
class LoyaltyActivity : Hilt_LoyaltyActivity(), LoyaltyFlagProvider, Injectable {

    private val viewModel by viewModels<LoyaltyViewModel>()

    @Inject lateinit var baseUrl: String
    @Inject lateinit var iRouter: Router
    @Inject lateinit var iPersonalTopicManager: PersonalTopicManager

    override val isLoyaltyEnabled: Boolean
        get() = viewModel.loyaltyEnabled().value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel
            .loyaltyEnabled()
            .onEach {
                // The value is ignored, so the manager is attached again on every emission,
                // whether true or false.
                iPersonalTopicManager.attach(this)
            }
            .collectLifecycleFlow(lifecycle)
        setContent {
            LoyaltyScreen(
                iTracks = { link, bundle -> iRouter.route(Uri.parse(baseUrl + link), bundle) },
                iTabDeepLinks = { dest -> iRouter.navigate(dest) },
                onFinish = { finish() },
            )
        }
    }
}
