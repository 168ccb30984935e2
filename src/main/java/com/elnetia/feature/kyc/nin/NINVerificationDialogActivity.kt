/*
 * Dialog-styled variant of the NIN verification flow: it reads the same names plus a name-update
 * flag from the intent, initializes the view model, then composes NINVerificationDialogScreen.
 * Success only shows a long toast, while closing or continuing to the name-update web page
 * finishes the dialog.
 */
package com.elnetia.feature.kyc.nin

import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.dorrimex.android.common.base.DialogStyleMarker
import com.elnetia.android.gp.R
import com.elnetia.android.payment.security.nameupdate.presentation.activity.NameUpdateWebViewActivity
import com.elnetia.plugin.jackpot.activities.BaseActivity
import di.Injectable
import marker.ActivityMarker

/**
 * 显示 NIN 验证弹窗
 */
class NINVerificationDialogActivity : BaseActivity(), DialogStyleMarker, ActivityMarker, Injectable {

    private val viewModel: NINVerificationViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With a null intent, initialize is never called and the screen renders from the view
        // model as it stands.
        intent?.let {
            // Read under the camelCase key isNameUpdateOn, not the snake_case key the full-screen
            // activity uses; defaults to false.
            val isNameUpdateOn = it.getBooleanExtra(
                "isNameUpdateOn",
                false
            )
            val firstName = it.getStringExtra("first_name") ?: ""
            val lastName = it.getStringExtra("last_name") ?: ""

            viewModel.initialize(firstName, lastName,isNameUpdateOn)
        }

        setContent {
            NINVerificationDialogScreen(
                viewModel = viewModel,
                onSuccess = {
                    showSuccessToast()
                },
                onAftContinueClick = {
                    NameUpdateWebViewActivity.start(this)
                    if (!isFinishing) finish()
                },
                onClose = {
                    if (!isFinishing) finish()
                }
            )
        }
    }

    private fun showSuccessToast() {
        Toast.makeText(
            this,
            R.string.identity_verification__nin_verified_success_toast,
            Toast.LENGTH_LONG
        ).show()
    }

}
