/*
 * Opens PreNorreRaUnifyAgentActivity with a phone number for OTP verification and turns the
 * activity's result into an OtpOutcome.
 */
package app.norrera

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.elnetia.android.melvario.PreNorreRaUnifyAgentActivity
import com.elnetia.android.melvario.PreNorreRaUnifyAgentActivity.Data
import app.otp.OtpOutcome
import app.otp.VerifyOtpParam

class PreNorreRaContract : ActivityResultContract<VerifyOtpParam, OtpOutcome>() {

    override fun createIntent(context: Context, input: VerifyOtpParam): Intent {
        val preWithdrawData = Data(
            callingCodeWithoutSymbol = input.callingCodeWithoutSymbol,
            phoneNumber = input.phoneNumber
        )
        return Intent(context, PreNorreRaUnifyAgentActivity::class.java).apply {
            // The same extra key is read back in parseResult, so the activity must return its Data
            // under this key.
            putExtra("key_pre_withdraw_data", preWithdrawData)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): OtpOutcome {
        // Any non-OK result code means Cancelled; an OK result gives Dismissed unless the returned
        // Data is present and confirmed, and only then gives Success with its code and token.
        if (resultCode != Activity.RESULT_OK) return OtpOutcome.Cancelled
        val data = intent?.getParcelableExtra<Data>("key_pre_withdraw_data")
        return when {
            data == null -> OtpOutcome.Dismissed
            data.isConfirmed -> OtpOutcome.Success(otpCode = data.otpCode, otpToken = data.otpToken)
            else -> OtpOutcome.Dismissed
        }
    }
}
