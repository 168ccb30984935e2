package com.elnetia.android.home

import android.content.Intent
import android.os.Bundle
import app.util.ActivityNavigator
import com.elnetia.android.gp.R

/**
 * The launcher. It shows the splash screen and hands on to the geo/age gate, passing this launch's
 * data URI on so that a deep link still reaches MainActivity through the gate.
 */
class SplashActivity : Hilt_SplashActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        ActivityNavigator.startActivity(this, Intent(null, intent.data, this, RestrictionActivity::class.java))
        overridePendingTransition(0, 0)
        finish()
    }
}
