/*
 * Hosts the OTP channel selector for the name-update flow and returns its outcome to the caller.
 * readSideFlowData reads a LaunchOTP.Success from the launch intent. createOtpChannelFragment uses
 * it with the injected country code and returns null while it is absent, so it depends on
 * readSideFlowData having run first. onOtpResult puts the side-flow data and a non-blank OTP token
 * into the result, clears the stored name-update token, sets RESULT_OK and finishes.
 */
package com.elnetia.android.payment.security.nameupdate.presentation.activity

import android.app.Activity
import android.content.Intent
import com.elnetia.android.data.LaunchOTP
import com.elnetia.android.otp.OtpUnify.Data
import com.elnetia.feature.otp.OtpChannelSelectorFragment
import commons.OtpChannelHost
import app.util.SharedPrefs
import app.country.CountryInfo
import dagger.hilt.android.AndroidEntryPoint
import di.Injectable
import androidx.core.content.IntentCompat
import javax.inject.Inject

@AndroidEntryPoint
class NameUpdateOtpUnifyAgentActivity :
    Hilt_NameUpdateOtpUnifyAgentActivity(), Injectable, OtpChannelHost {
    private var sideFlowData: LaunchOTP.Success? = null

    override fun onOtpResult(otpData: Data) {
        super.onOtpResult(otpData)

        val resultIntent = Intent().apply {
            sideFlowData?.let {
                putExtra(KEY_SIDE_FLOW_DATA, it)
            }
            // A null or blank token adds no extra, so the caller sees no token at all instead of
            // an empty one.
            otpData.otpToken.orEmpty().ifBlank { null }?.also {
                putExtra(KEY_OTP_DATA, it)
            }
        }

        // Overwrites the stored name-update token in the "accountHelper" preferences with an empty
        // string once OTP succeeds.
        SharedPrefs.putString("accountHelper", "PREF_NAME_UPDATE_TOKEN", "")

        setResult(
            Activity.RESULT_OK,
            resultIntent,
        )

        finish()
    }

    override fun createOtpChannelFragment(): OtpChannelSelectorFragment? {
        return sideFlowData?.let {
            OtpChannelSelectorFragment.newUpdateName(it, countryManager.countryCode)
        }
    }

    /**
     * Injected by Hilt, and read only when the channel fragment is built.
     */
    @Inject
    lateinit var countryManager: CountryInfo

    override fun readSideFlowData() {
        sideFlowData = IntentCompat.getParcelableExtra(intent, KEY_SIDE_FLOW_DATA, LaunchOTP.Success::class.java)
    }

    companion object {
        /**
         * The same key is used to read the input and to write the result, so the caller gets back
         * the side-flow data it passed in under the key it used.
         */
        private const val KEY_SIDE_FLOW_DATA = "key - side flow data"
        private const val KEY_OTP_DATA = "key - otp data"
    }
}
