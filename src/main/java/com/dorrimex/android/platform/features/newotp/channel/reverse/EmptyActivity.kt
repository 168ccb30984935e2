/*
 * Activity that closes itself as soon as its base class has finished onCreate, so it never shows
 * anything.
 */
package com.dorrimex.android.platform.features.newotp.channel.reverse

import android.os.Bundle
import com.dorrimex.android.common.base.BaseActivity

class EmptyActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
