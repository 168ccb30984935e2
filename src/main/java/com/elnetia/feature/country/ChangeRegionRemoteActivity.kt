/*
 * Switches the app to the region given in the "COUNTRY" intent extra and can also clear a stored
 * flag through the view model. One second later it relaunches the app from SplashActivity in a
 * fresh task and ends the process.
 */
package com.elnetia.feature.country

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.Window
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.elnetia.android.home.SplashActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.country.CountryManager
import com.elnetia.datastore.PreferenceDataStoreViewModel
import logging.Logger
import kotlin.system.exitProcess

@AndroidEntryPoint
class ChangeRegionRemoteActivity : Hilt_ChangeRegionRemoteActivity() {

    private val viewModel: PreferenceDataStoreViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        // A missing extra falls back to "gh".
        val newRegion = intent.getStringExtra("COUNTRY") ?: "gh"
        CountryManager.switchCountry(this, newRegion)
        if (intent.getBooleanExtra("CLEAR_DATA_STORE", false)) {
            clearDataStore()
        }

        // The restart runs on lifecycleScope, so it is cancelled if the activity is destroyed
        // before the one-second delay ends.
        lifecycleScope.launch {
            delay(1000)
            restartApp()
        }
    }

    private fun clearDataStore() {
        viewModel.removeSimulateDialogFlag()
    }

    private fun restartApp() {
        try {
            // makeRestartActivityTask clears the existing task and starts SplashActivity as its
            // root. exitProcess then ends the process. If startActivity throws, exitProcess is
            // skipped and the failure is only logged.
            startActivity(Intent.makeRestartActivityTask(ComponentName(this, SplashActivity::class.java)))
            exitProcess(0)
        } catch (e: RuntimeException) {
            Logger.tag("ChangeRegion").error("restart app failed: $e")
        }
    }

    companion object
}
