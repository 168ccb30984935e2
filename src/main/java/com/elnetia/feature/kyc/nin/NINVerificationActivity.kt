/*
 * Reads names and a name-update flag from the launching intent, passes them to the view model,
 * then composes NINVerificationScreen. Its callbacks decide the outcome: success only shows a
 * toast and keeps the activity open, failure finishes it, and the other two either route to the
 * home destination or open the name-update web page without finishing.
 */
package com.elnetia.feature.kyc.nin

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.elnetia.android.payment.security.nameupdate.presentation.activity.NameUpdateWebViewActivity
import dagger.hilt.android.AndroidEntryPoint
import di.Injectable
import app.gift.navigation.Destination
import route.RouteFactory
import app.util.Router
import app.util.ToastUtils
import android.widget.Toast
import com.elnetia.android.gp.R

/**
 * 显示 NIN 验证页面
 */
@AndroidEntryPoint
class NINVerificationActivity : Hilt_NINVerificationActivity(), Injectable{

    private val viewModel: NINVerificationViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Absent extras become empty strings, so initialize never receives null names.
        val firstName = intent.getStringExtra("first_name") ?: ""
        val lastName = intent.getStringExtra("last_name") ?: ""
        val isNameUpdateOn = intent.getBooleanExtra("is_name_update_on", false)

        // Called before setContent so the first composition already sees these values; it also
        // runs again on recreation, against the same view model that viewModels() retained.
        viewModel.initialize(firstName, lastName, isNameUpdateOn)

        setContent {
            NINVerificationScreen(
                viewModel = viewModel,
                onSuccess = {
                    showSuccessToast()
                },
                onFailure = {
                    finish()
                },
                onPopToHomeTab = {
                    Router.getInstance().navigate(RouteFactory.create(Destination.HOME))
                },
                onAftContinueClick = {
                    NameUpdateWebViewActivity.start(this)
                }
            )
        }
    }

    private fun showSuccessToast() {
        ToastUtils.show(R.string.identity_verification__nin_verified_success_toast, Toast.LENGTH_SHORT)
    }
}
