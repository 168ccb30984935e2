package app.dialog.otp

import com.elnetia.android.otp.OtpUnify

/** The screen hosting the OTP steps; it takes the outcome (confirmed or not, token and code). */
interface OtpResultListener {
    fun onOtpResult(otpData: OtpUnify.Data)
}
