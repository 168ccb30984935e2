/*
 * Requests an SMS OTP session for the token and phone in OtpUnify.Data and publishes the whole
 * Retrofit reply on smsSessionResult. An HTTP error still arrives as a Response, so observers must
 * check it. Null means the call failed with no reply at all.
 */
package channels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api2.MessageService2
import base.BaseViewModel
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.OTPSessionResult
import com.elnetia.android.otp.OtpUnify
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import verification.state.OtpCodeRequest

/** Opens the OTP session of the phone in the OTP data; the reply (null when the call fails) carries its token. */
class ChannelViewModel(private val msgApiService: MessageService2) : BaseViewModel() {
    private val smsSessionSource = MutableLiveData<Response<BaseResponse<OTPSessionResult>>?>()
    @JvmField
    val smsSessionResult: LiveData<Response<BaseResponse<OTPSessionResult>>?> = smsSessionSource

    private val voiceSessionSource = MutableLiveData<Response<BaseResponse<OTPSessionResult>>?>()
    @JvmField
    val voiceSessionResult: LiveData<Response<BaseResponse<OTPSessionResult>>?> = voiceSessionSource

    fun sendSms(otpData: OtpUnify.Data) {
        val request = OtpCodeRequest(otpData.otpToken, otpData.phoneNumber, otpData.phoneCountryCode, "sms", otpData.getCodeFormat())
        // enqueue sends the request asynchronously. On Android, Retrofit by default delivers
        // callbacks on the main thread, which setting LiveData.value requires.
        msgApiService.createOtpSession(request).enqueue(object : Callback<BaseResponse<OTPSessionResult>> {
            override fun onResponse(call: Call<BaseResponse<OTPSessionResult>>, response: Response<BaseResponse<OTPSessionResult>>) {
                smsSessionSource.value = response
            }

            override fun onFailure(call: Call<BaseResponse<OTPSessionResult>>, t: Throwable) {
                smsSessionSource.value = null
            }
        })
    }
}
