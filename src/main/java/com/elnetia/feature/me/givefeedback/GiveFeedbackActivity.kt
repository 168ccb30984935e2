/*
 * Shows the feedback screen and handles its two exits: back only closes this activity, while a
 * successful submission first navigates to the home destination and then closes it.
 */
package com.elnetia.feature.me.givefeedback

import android.os.Bundle
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint
import app.gift.navigation.Destination
import app.util.Router
import route.RouteFactory
import di.Injectable
import javax.inject.Inject
import ui.AccountUtils

@AndroidEntryPoint
class GiveFeedbackActivity : Hilt_GiveFeedbackActivity(), Injectable {

    /**
     * Hilt fills both injected fields before setContent runs, so the callbacks below can use them.
     */
    @Inject
    lateinit var iRouter: Router

    @Inject
    lateinit var utils: AccountUtils

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            GiveFeedbackScreen(
                accountUtils = utils,
                onBackClick = { finish() },
                onSubmitted = {
                    iRouter.navigate(RouteFactory.create(Destination.HOME))
                    finish()
                }
            )
        }
    }

}
