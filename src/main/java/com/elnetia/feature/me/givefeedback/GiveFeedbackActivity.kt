package com.elnetia.feature.me.givefeedback

import android.os.Bundle
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint
import navigation.Destination
import navigation.Router
import di.Injectable
import javax.inject.Inject
import utils.AccountUtils

@AndroidEntryPoint
class GiveFeedbackActivity : Hilt_GiveFeedbackActivity(), Injectable {

    @Inject
    lateinit var iRouter: Router

    @Inject
    lateinit var utils: AccountUtils

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // After submitting, home is requested before this activity finishes. Back only
            // finishes it, returning to whatever was underneath.
            GiveFeedbackScreen(
                accountUtils = utils,
                onBackClick = { finish() },
                onSubmitted = {
                    iRouter.go(Destination.HOME)
                    finish()
                }
            )
        }
    }

}
