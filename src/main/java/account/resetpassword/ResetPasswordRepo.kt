package account.resetpassword

import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.OTPCompleteResult
import com.elnetia.android.data.OTPSessionResult
import com.elnetia.android.data.OTPVerificationRequest
import com.elnetia.android.data.PhoneOTPSessionData
import kotlinx.coroutines.flow.Flow

/** Password reset by phone: open an OTP session, verify the code, set the new password. */
interface ResetPasswordRepo {
    fun resetPwdOTPVerify(request: OTPVerificationRequest): Flow<BaseResponse<OTPSessionResult>>
    fun resetPassword(token: String, password: String): Flow<BaseResponse<OTPCompleteResult>>
    fun resetPwdCreateSession(request: PhoneOTPSessionData): Flow<BaseResponse<OTPSessionResult>>
}
