package patron

import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.OTPCompleteResult
import com.elnetia.android.data.PreRegisterResponse
import kotlinx.coroutines.flow.Flow

/**
 * Phone registration (PatronApi patron/phone/checkStatus, patron/register/preRegister and complete): whether a number is
 * free, the pre-registration with the password, and the completion with the OTP code.
 */
interface GhRegisterRepository {
    fun checkMobileStatus(mobile: String): Flow<BaseResponse<Void?>>

    fun preRegister(phoneCountryCode: String, phone: String, password: String): Flow<BaseResponse<PreRegisterResponse>>

    fun registerComplete(
        otpToken: String,
        otpCode: String,
        phoneCountryCode: String,
        phone: String
    ): Flow<BaseResponse<OTPCompleteResult>>
}
