package com.elnetia.android.guide

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.util.ActivityNavigator
import com.elnetia.android.gp.R
import com.elnetia.android.home.MainActivity

/**
 * The first-run guide. Its start button goes on to the main screen and takes the guide off the
 * back stack.
 */
class GuideActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide)
        findViewById<android.view.View>(R.id.guide_start)!!.setOnClickListener {
            ActivityNavigator.startActivity(this, MainActivity::class.java)
            finish()
        }
    }
}
