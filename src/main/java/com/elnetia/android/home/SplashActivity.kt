package com.elnetia.android.home

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.util.ActivityNavigator
import com.elnetia.android.gp.R
import com.elnetia.android.guide.GuideActivity
import com.elnetia.feature.splash.SplashViewModel
import kotlinx.coroutines.launch

/**
 * The launcher. It shows the splash screen, then opens the guide on the first launch or the main
 * screen otherwise, passing this launch's data URI on so a deep link still reaches MainActivity.
 */
class SplashActivity : Hilt_SplashActivity() {
    private val viewModel: SplashViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.firstTimeLaunchFlow.collect { openNextScreen(it) }
            }
        }
        viewModel.checkIsFirstTimeLaunch()
    }

    private fun openNextScreen(isFirstTimeLaunch: Boolean) {
        if (isFirstTimeLaunch) {
            viewModel.setNotFirstTimeLaunch()
            ActivityNavigator.startActivity(this, GuideActivity::class.java)
        } else {
            ActivityNavigator.startActivity(this, Intent(null, intent.data, this, MainActivity::class.java))
        }
        overridePendingTransition(0, 0)
        finish()
    }
}
