/*
 * Hosts the OTP step of the account deactivate and reactivate flows. initViews reads the flow Data
 * from the launch intent, and createOtpFragment picks the OTP screen from its status. onOtpResult
 * copies the token and code into that Data, advances the status, and returns the Data as the
 * activity result.
 */
package com.elnetia.android.account

import android.app.Activity
import android.content.Intent
import com.elnetia.android.activity.OtpHostActivity
import com.elnetia.android.otp.OtpUnify
import com.elnetia.feature.otp.OtpMethodSelectorFragment
import logging.Logger

class AccountActivationOtpUnifyAgentActivity : OtpHostActivity() {

    private lateinit var data: AccountActivation.Data

    override fun initViews() {
        // A missing extra falls back to a CLOSE Data, so data is always initialized before
        // createOtpFragment reads it.
        data = intent.getParcelableExtra(INTENT_DATA)
                ?: AccountActivation.Data("CLOSE")
    }

    override fun createOtpFragment(): OtpMethodSelectorFragment? {
        // Only the two select-done statuses get an OTP fragment. Any other status, including the
        // CLOSE fallback, yields null.
        return when (data.status) {
            "DEACTIVATE_SELECT_DONE" -> OtpMethodSelectorFragment
                    .newAccountInstance("account_deactivate", data)
            "REACTIVATE_SELECT_DONE" -> OtpMethodSelectorFragment
                    .newAccountInstance("account_reactivate", data)
            else -> null
        }
    }

    override fun onOtpResult(otpData: OtpUnify.Data) {
        super.onOtpResult(otpData)
        Logger.tag("SB_OTP").log("%s onOtpResult: %s",
                AccountActivationOtpUnifyAgentActivity::class.java.simpleName, otpData)
        data.otpToken = otpData.otpToken
        data.otpCode = otpData.otpCode
        // For example, DEACTIVATE_SELECT_DONE with a confirmed OTP becomes DEACTIVATE_OTP_DONE,
        // while an unconfirmed OTP becomes CLOSE. Token and code are copied before this step in
        // either case.
        data.status = when (data.status) {
            "DEACTIVATE_SELECT_DONE" -> if (otpData.otpConfirmed) "DEACTIVATE_OTP_DONE" else "CLOSE"
            "REACTIVATE_SELECT_DONE" -> if (otpData.otpConfirmed) "REACTIVATE_OTP_DONE" else "CLOSE"
            else -> "CLOSE"
        }
        val resultIntent = Intent().putExtra(INTENT_DATA, data)
        // RESULT_OK is returned even when the status is CLOSE, so the caller must read the status
        // in the Data to tell success from cancel.
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    companion object {
        private const val INTENT_DATA = "accountActivationData"

        fun createIntent(activity: Activity, data: AccountActivation.Data): Intent {
            return Intent(activity, AccountActivationOtpUnifyAgentActivity::class.java)
                    .putExtra(INTENT_DATA, data)
        }
    }
}
