/*
 * Hosts the OTP flow in its own activity and hands the verified OTP data back to whoever launched
 * it. A caller builds the launch intent with createIntent, which stores an OtpModule under a
 * string key, and onCreate reads that module back. onCreate then subscribes to OTP results and, on
 * first creation only, shows the selector fragment built from the module. When a result arrives,
 * finishWithResult returns it as RESULT_OK and closes the activity. The extra key written in
 * createIntent must stay identical to the one read in onCreate.
 */
package com.dorrimex.android.platform.features.newotp.agent

import account.AccountHost
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import com.dorrimex.android.common.base.ScreenContract
import com.dorrimex.android.platform.features.newotp.otpselector.NewSelectorOTPFragment
import com.dorrimex.android.platform.features.newotp.util.OtpData
import com.dorrimex.android.platform.features.newotp.util.OtpModule
import dagger.hilt.android.AndroidEntryPoint
import app.binding.OtpAgentBinding
import di.InjectionEntry
import resources.R
import result.observeOtpResult

@AndroidEntryPoint
class OTPAgentActivity : Hilt_OTPAgentActivity(), ScreenContract, AccountHost, InjectionEntry {
    private lateinit var binding: OtpAgentBinding

    companion object {
        fun <T : OtpData> createIntent(context: Context, otpModule: OtpModule<T>): Intent {
            return Intent(
                context,
                OTPAgentActivity::class.java
            ).apply {
                putExtra("key - otp module", otpModule)
            }
        }
    }

    @SuppressLint("CommitTransaction")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OtpAgentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // API 33 and later use the typed lookup; older releases use the deprecated untyped call
        // with a safe cast. If the extra is absent or of another type, onCreate returns here, so
        // the activity shows the empty layout with no result observer and no fragment.
        val otpModule = intent.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelableExtra(
                    "key - otp module",
                    OtpModule::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                getParcelableExtra<Parcelable>("key - otp module") as? OtpModule<*>
            }
        } ?: return

        // Registered before the saved-state check, so the observer is also set up again after a
        // configuration change.
        observeOtpResult(this) { finishWithResult(it) }

        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would put a duplicate on top.
        if (savedInstanceState != null) return
        val fragment = NewSelectorOTPFragment.newInstance(otpModule)
        // The fragment goes into the window's content container, not a view of the binding.
        // fragment.name is used as both the tag and the back-stack entry name, and
        // commitAllowingStateLoss avoids an exception if state was already saved.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.otp_enter,
                R.anim.otp_exit,
                R.anim.otp_pop_enter,
                R.anim.otp_pop_exit
            )
            .replace(android.R.id.content, fragment, fragment.name)
            .addToBackStack(fragment.name)
            .commitAllowingStateLoss()
    }

    private fun finishWithResult(data: OtpData) {
        val intent = Intent()
        intent.putExtra("key - otp data", data)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
