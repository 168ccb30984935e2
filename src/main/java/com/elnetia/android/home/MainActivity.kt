package com.elnetia.android.home

import android.os.Bundle
import androidx.activity.viewModels
import com.elnetia.android.gp.R

/**
 * The main screen. Its content area starts with BlankSpaceFragment until a tab is chosen. On
 * creation it loads the app's remote common configs into the preferences and the captcha switch.
 */
class MainActivity : Hilt_MainActivity() {
    private val viewModel: MainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        viewModel.loadElneTiaConfigs(this)
        viewModel.fetchCaptchaClient()
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.main_content, BlankSpaceFragment())
                .commit()
        }
    }
}
