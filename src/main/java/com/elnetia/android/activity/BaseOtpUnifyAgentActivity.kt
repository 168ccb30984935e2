/*
 * Base activity for the OTP flow. On create it locks to portrait, reads the subclass's side-flow
 * data and then shows the channel-selector fragment the subclass builds, or finishes at once if
 * there is none. Subclasses handle the outcome through onOtpResult, which the back key also calls
 * with code 2 while the selector is the first fragment.
 */
package com.elnetia.android.activity

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import com.dorrimex.android.common.base.BaseActivity
import com.dorrimex.android.common.base.OtpBaseListener
import com.elnetia.android.account.OtpSessionListener
import com.elnetia.android.gp.R
import com.elnetia.android.otp.OtpUnify
import com.elnetia.feature.otp.OtpChannelSelectorFragment
import app.binding.OtpAgentBinding
import otpchannel.OtpChannelListener
import app.dialog.otp.OtpResultListener
import viewinsets.applyInsets

abstract class BaseOtpUnifyAgentActivity : BaseActivity(), OtpResultListener, OtpChannelListener, OtpBaseListener,
    OtpSessionListener {
    private lateinit var binding: OtpAgentBinding

    abstract fun readSideFlowData()
    abstract fun createOtpChannelFragment(): OtpChannelSelectorFragment?

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any exception from setting the orientation is swallowed, so creation goes on in the
        // current orientation.
        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {
        }

        binding = OtpAgentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This runs before createOtpChannelFragment, so the subclass can build its fragment from
        // the data read here.
        readSideFlowData()

        val fragment = createOtpChannelFragment()
        if (fragment != null) {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right
                )
                .replace(
                    android.R.id.content,
                    fragment
                )
                .addToBackStack(OtpChannelSelectorFragment::class.java.simpleName)
                .commit()
        } else {
            // A null fragment means there is nothing to show, so the activity closes right after
            // setContentView.
            finish()
        }
    }

    override fun onOtpResult(otpData: OtpUnify.Data) {
        val contentView = findViewById<View>(android.R.id.content)
        // The base version only reapplies insets to the content view; subclasses override it to
        // act on the result.
        contentView?.applyInsets()
    }

    override fun onBackPressed() {
        val fragments = supportFragmentManager.fragments
        // Only fragments[0] is checked. With no fragments or with the selector first, back reports
        // code 2 instead of popping the back stack.
        if (fragments.size > 0) {
            if (fragments[0] is OtpChannelSelectorFragment) {
                onOtpResult(OtpUnify.Data(2))
            } else {
                super.onBackPressed()
            }
        } else {
            onOtpResult(OtpUnify.Data(2))
        }
    }
}
