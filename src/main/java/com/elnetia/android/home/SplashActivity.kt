package com.elnetia.android.home

import android.content.Intent
import android.net.Uri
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
        // A push's notification opens the launcher with its link in the "url" extra.
        val link = intent.data ?: intent.getStringExtra("url")?.takeIf { it.isNotEmpty() }?.let(Uri::parse)
        ActivityNavigator.startActivity(this, Intent(null, link, this, RestrictionActivity::class.java))
        overridePendingTransition(0, 0)
        finish()
    }
}
