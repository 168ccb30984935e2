/*
 * Shows the name-mismatch screen in Compose under AppTheme. It takes a string resource id from the
 * "name_mismatch" extra and passes three callbacks: close, go home, and start the name-update web
 * flow. Each callback ends by finishing the activity, so pressing back never returns here. The
 * callbacks are passed by position, so their order must match the parameter order of
 * NameMismatchScreen.
 */
package com.elnetia.android.payment.security.nameupdate.presentation.activity

import android.os.Bundle
import com.dorrimex.android.common.base.BaseActivity
import com.dorrimex.android.common.base.ActivityLifecycleListener
import com.elnetia.android.gp.R
import commons.OtpChannelHost
import app.util.Router
import androidx.activity.compose.setContent
import app.gift.navigation.Destination
import di.Injectable
import route.RouteFactory
import screens.NameMismatchScreen
import theme.AppTheme

class NameMismatchCSActivity : BaseActivity(), Injectable, OtpChannelHost,
    ActivityLifecycleListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getIntExtra returns the default when the extra is missing, and the elvis covers a null
        // intent, so name is always a resource id.
        val name = intent?.getIntExtra(
            "name_mismatch",
            R.string.identity_verification__unable_to_withdraw_due_to_a_name_mismatch,
        )
            ?: R.string.identity_verification__unable_to_withdraw_due_to_a_name_mismatch
        setContent {
            AppTheme {
                NameMismatchScreen(
                    name,
                    {
                        finish()
                    },
                    {
                        // Routes to the home destination and then removes this screen from the
                        // back stack.
                        val deepLink =
                            RouteFactory.create(Destination.HOME)

                        Router.getInstance().navigate(deepLink)
                        finish()
                    },
                    {
                        // Starts the name-update web view before finishing, so the flow continues
                        // there.
                        NameUpdateWebViewActivity.navigate(this)
                        finish()
                    },
                )
            }
        }
    }
}
