package com.elnetia.android.home

import android.os.Bundle
import com.elnetia.android.gp.R

/**
 * The main screen. Its content area starts with BlankSpaceFragment until a tab is chosen.
 */
class MainActivity : Hilt_MainActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.main_content, BlankSpaceFragment())
                .commit()
        }
    }
}
