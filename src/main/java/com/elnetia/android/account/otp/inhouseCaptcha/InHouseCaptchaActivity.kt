/*
 * Shows the in-house captcha for one request id and closes when the shared repository reports the
 * end of that request. The view model is built from the repository in the singleton Hilt graph and
 * a message repository. loadCaptcha runs only when the retained view model holds a different
 * request id, so recreating the activity keeps the quiz already loaded.
 */
package com.elnetia.android.account.otp.inhouseCaptcha

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.service.ApiServices
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import msg.MsgRepoImpl
import repository.CaptchaInHouseRepository

/** The in-house captcha screen: one quiz round of [InHouseCaptchaProvider]; it closes with the round. */
class InHouseCaptchaActivity : ComponentActivity() {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface CaptchaEntryPoint {
        fun captchaInHouseRepository(): CaptchaInHouseRepository
    }

    /**
     * Lazy, so the entry point is looked up only once the application context exists.
     */
    private val repository by lazy {
        EntryPointAccessors.fromApplication(applicationContext, CaptchaEntryPoint::class.java).captchaInHouseRepository()
    }

    private val viewModel: CaptchaInHouseViewModel by viewModels {
        viewModelFactory {
            initializer { CaptchaInHouseViewModel(repository, MsgRepoImpl(ApiServices.msgApiService, Dispatchers.IO)) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to -1 when the extra is missing; InHouseCaptchaProvider hands out ids
        // counting up from 1, so -1 matches no round.
        val requestId = intent.getIntExtra(EXTRA_REQUEST_ID, -1)
        lifecycleScope.launch {
            // Waits for the first Dismiss carrying this request id and skips other requests and
            // event kinds; the wait ends with the lifecycle scope.
            repository.status.first { it.requestId == requestId && it is CaptchaInHouseRepository.Event.Dismiss }
            finish()
        }
        if (viewModel.requestId != requestId) {
            viewModel.loadCaptcha(requestId, intent.getStringExtra(EXTRA_SITE_KEY).orEmpty())
        }
        setContent { InHouseCaptchaScreen(viewModel) }
    }

    companion object {
        private const val EXTRA_REQUEST_ID = "requestId"
        private const val EXTRA_SITE_KEY = "siteKey"

        /**
         * The NEW_TASK flag lets a non-activity context, such as the provider's, start this
         * screen.
         */
        fun intent(context: Context, requestId: Int, siteKey: String): Intent =
            Intent(context, InHouseCaptchaActivity::class.java)
                .putExtra(EXTRA_REQUEST_ID, requestId)
                .putExtra(EXTRA_SITE_KEY, siteKey)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
