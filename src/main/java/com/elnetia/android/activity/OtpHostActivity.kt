/*
 * Base activity that shows an OTP method selector fragment in portrait. onCreate sets the layout,
 * lets the subclass run initViews, and then puts the fragment from createOtpFragment over the
 * content container, or finishes if there is none. A back press while the selector is the first
 * fragment, or when no fragment is present, becomes onOtpResult(OtpUnify.Data(2)) instead of
 * normal back navigation.
 */
package com.elnetia.android.activity

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import app.binding.OtpAgentBinding
import app.dialog.otp.OtpResultListener
import app.ui.util.KeyboardUtils
import com.elnetia.android.account.AccountActivationEffect
import com.elnetia.android.account.AccountActivationEvent
import com.elnetia.android.account.AccountActivationState
import com.elnetia.android.gp.R
import com.elnetia.android.otp.OtpUnify
import com.elnetia.feature.otp.OtpMethodSelectorFragment

abstract class OtpHostActivity : BaseActivity2(), OtpResultListener,
    AccountActivationEffect,
    AccountActivationEvent,
    AccountActivationState {

    private lateinit var binding: OtpAgentBinding

    override fun onBackPressed() {
        // Only the fragment at index 0 is inspected; any other fragment gets the default back
        // handling.
        if (supportFragmentManager.fragments.size > 0) {
            val currentFragment = supportFragmentManager.fragments[0]
            if (currentFragment is OtpMethodSelectorFragment) {
                onOtpResult(OtpUnify.Data(2))
            } else {
                super.onBackPressed()
            }
        } else {
            onOtpResult(OtpUnify.Data(2))
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any exception from forcing portrait orientation is ignored, so creation still goes on.
        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (ignore: Exception) {
        }

        binding = OtpAgentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // initViews runs after the layout is set and before the fragment is added.
        initViews()

        val fragment = createOtpFragment()

        if (fragment != null) {
            supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right,
                )
                .replace(android.R.id.content, fragment)
                .addToBackStack(OtpMethodSelectorFragment::class.java.simpleName)
                .commit()
        } else {
            // With no fragment, the activity finishes without reporting any OTP result.
            finish()
        }
    }

    override fun onOtpResult(otpData: OtpUnify.Data) {
        // The base result handling only hides the keyboard, so overriding subclasses need to call
        // super to keep that behavior.
        findViewById<View>(android.R.id.content).let { KeyboardUtils.hideKeyboard(it) }
    }

    abstract fun initViews()

    abstract fun createOtpFragment(): OtpMethodSelectorFragment?
}
