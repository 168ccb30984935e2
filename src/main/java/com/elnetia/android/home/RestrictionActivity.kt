/*
 * Gates entry to the app on a geo check and an optional age confirmation, then routes to the guide
 * on first launch or to the main screen otherwise. onCreate inflates the layout, subscribes to the
 * view model's result LiveData, and starts both the first-launch read and the geo check. A
 * STARTED-scoped collector caches the first-launch flag in a field. Loading shows a spinner and
 * failure shows an error message that can be tapped to retry. A true success leads to the age
 * check and navigation, while false opens a blocking dialog that exits the app.
 */
package com.elnetia.android.home

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding.RestrictionActivityBinding
import app.country.CountryManager
import logging.Logger
import app.util.ActivityNavigator
import com.dorrimex.android.common.util.ApiError
import com.dorrimex.android.common.util.Result
import com.elnetia.android.gp.R
import com.elnetia.android.guide.GuideActivity
import kotlinx.coroutines.launch

class RestrictionActivity : HiltRestrictionBaseActivity() {
    private val viewModel: RestrictionViewModel by viewModels()
    private lateinit var binding: RestrictionActivityBinding
    /**
     * Cached copy of the view model's first-launch flag. It stays false until the collector below
     * receives a value, and openNextScreen reads it to pick the destination.
     */
    private var isFirstTimeLaunch: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RestrictionActivityBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        initViewModel()

        // Tapping the loading view reruns the geo check, which is the retry path after a failure
        // message.
        binding.loading.setOnClickListener(this::onRetryClicked)

        // Both requests start here, and their answers arrive asynchronously through the flow below
        // and the result LiveData.
        viewModel.checkIsFirstTimeLaunch()
        viewModel.getUserGeoInfo()
        lifecycleScope.launch {
            // Collection restarts each time the activity reaches STARTED and is cancelled when it
            // stops.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.firstTimeLaunchFlow.collect {
                    isFirstTimeLaunch = it
                }
            }
        }
    }

    private fun initViewModel() {
        viewModel.result.observe(this) { result ->
            when (result) {
                is Result.Loading -> {
                    binding.loading.showLoading()
                }

                is Result.Success -> {
                    binding.loading.hide()
                    processGeoResult(result.data)
                }

                is Result.Failure -> {
                    // Only an ApiError carries a server message. Any other throwable, or an
                    // ApiError whose errMsg is null, falls back to the generic localized text.
                    val apiErr = result.throwable as? ApiError
                    val errMsg = apiErr?.errMsg
                        ?: getString(R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you)
                    binding.loading.showErrorMessage(errMsg)
                }
            }
        }
    }

    private fun onRetryClicked(v: View) {
        viewModel.getUserGeoInfo()
    }

    /**
     * True means the location check passed, and false blocks the user with the restriction dialog.
     */
    private fun processGeoResult(isGeo: Boolean) {
        Logger.tag("SB_GEO").debug(":processGeoResult $isGeo")
        if (isGeo) {
            checkAgeVerification()
        } else {
            showGeoRestrictionDialog()
        }
    }

    private fun checkAgeVerification() {
        if (ActivityNavigator.needsAgeVerification()) {
            val yes = getString(R.string.common_functions__u_yes)
            // The dialog is not cancelable, so the user must pick yes to continue or no to exit.
            // The yes label is inserted into the message so the text names the button.
            AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(
                    getString(
                        R.string.app_common__age_verification_dialog_content,
                        yes
                    )
                )
                .setPositiveButton(yes, this::onAgeVerificationYes)
                .setNegativeButton(R.string.common_functions__u_no, this::onAgeVerificationNo)
                .create()
                .show()
        } else {
            openNextScreen()
        }
    }

    private fun onAgeVerificationYes(di: DialogInterface, i: Int) {
        openNextScreen()
    }

    private fun onAgeVerificationNo(di: DialogInterface, i: Int) {
        exitApp()
    }

    private fun openNextScreen() {
        if (isFirstTimeLaunch) {
            // Clears the stored flag before leaving, so the guide opens only on this launch and
            // later launches go to MainActivity.
            viewModel.setNotFirstTimeLaunch()
            ActivityNavigator.startActivity(
                this,
                GuideActivity::class.java,
            )
        } else {
            ActivityNavigator.startActivity(
                this,
                Intent(null, intent.data, this, MainActivity::class.java)
            )
        }
        // Zero animations make the handoff instant, and finish removes this screen from the back
        // stack.
        overridePendingTransition(0, 0)
        finish()
    }

    private fun showGeoRestrictionDialog() {
        // Not cancelable and with a single OK button, so the only way out is exitApp.
        AlertDialog.Builder(this)
            .setCancelable(false)
            .setTitle(R.string.app_common__geo_restriction_dialog_title)
            .setMessage(
                getString(
                    R.string.app_common__geo_restriction_dialog_content,
                    CountryManager.getCurrencyAlt()
                )
            )
            .setPositiveButton(
                getString(R.string.common_functions__ok),
                this::onGeoRestrictionConfirmed
            )
            .create()
            .show()
    }

    private fun onGeoRestrictionConfirmed(di: DialogInterface?, i: Int) {
        exitApp()
    }

    private fun exitApp() {
        ActivityNavigator.exitApp()
    }
}
