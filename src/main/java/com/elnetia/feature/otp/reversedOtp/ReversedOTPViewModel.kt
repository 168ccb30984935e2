/*
 * Runs three OTP network flows and publishes each outcome to its own LiveData: submitting an
 * entered code, requesting a new code, and checking a reset-password code to get a session. The
 * submit and request calls first pass a captcha step that supplies a uuid and token, run through
 * RxJava, and share the base view model's disposables() container, so starting either clears
 * whatever that container holds. The reset-password check runs as a coroutine Flow in
 * viewModelScope, tracked by pendingJob. cancelVerification stops both kinds of work.
 */
package com.elnetia.feature.otp.reversedOtp

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import account.resetpassword.ResetPasswordRepo
import account.verify.OtpPurposeMapper
import account.verify.VerifyTarget
import app.api2.MessageService2
import app.api2.PatronApi
import app.bvn.state.SingleLiveEvent
import result.Result
import captcha.CaptchaUseCase
import com.google.gson.JsonObject
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.OTPSessionResult
import com.elnetia.android.data.OTPVerificationRequest
import com.dorrimex.android.core.model.otp.OtpResultV2
import com.elnetia.android.otp.OtpUnify
import io.reactivex.observers.DisposableSingleObserver
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import base.BaseViewModel
import verification.state.OtpCodeRequest
import io.reactivex.android.schedulers.AndroidSchedulers

class ReversedOTPViewModel(
    private val useCase: CaptchaUseCase,
    private val msgApiService: MessageService2,
    private  val patronApiService: PatronApi,
    private val resetPasswordRepo: ResetPasswordRepo
): BaseViewModel()  {

    /**
     * Tracks only the reset-password Flow job; the Rx calls are tracked in disposables() instead.
     */
    private var pendingJob: Job? = null
    /**
     * Written only inside this class; screens observe the read-only otpResult view.
     */
    private val otpResultEvent = SingleLiveEvent<Result<BaseResponse<OtpResultV2>>>()
    val otpResult: LiveData<Result<BaseResponse<OtpResultV2>>> = otpResultEvent

    private val otpAcquireEvent = SingleLiveEvent<Result<BaseResponse<JsonObject>>>()
    val otpAcquireResult: LiveData<Result<BaseResponse<JsonObject>>> = otpAcquireEvent

    private val sessionEvent = SingleLiveEvent<com.dorrimex.android.common.util.Result<BaseResponse<OTPSessionResult>>>()
    val sessionResult: LiveData<com.dorrimex.android.common.util.Result<BaseResponse<OTPSessionResult>>> = sessionEvent

    /**
     * Strips a single leading "+", so "+44" becomes "44" and "44" passes through unchanged.
     */
    private fun cleanPlus(string: String): String {
        return string.removePrefix("+")
    }
    fun cancelVerification() {
        disposables().clear()
        pendingJob?.cancel()
    }
    /**
     * Any earlier Rx call is cleared first, so only this request can post to otpResultEvent.
     */
    fun verifyOtp(otpData: OtpUnify.Data) {
        disposables().clear()
        val otpCodeRequest= OtpCodeRequest(
            otpData.otpToken,
            otpData.phoneNumber,
            otpData.phoneCountryCode,
            otpData.channel,
            otpData.getCodeFormat()
        )
        // The request runs behind the captcha check, which supplies the uuid and token headers.
        disposables().add(useCase.runCaptcha(OtpPurposeMapper.fromOtpData(otpData),
            VerifyTarget.Phone(otpData.phoneNumber)
        ) {
            // singleOrError turns the call into a Single that fails if the source completes empty
            // or emits more than one item.
            msgApiService.postOtp(otpCodeRequest, it.uuid, it.token).singleOrError()
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<BaseResponse<OtpResultV2>>() {
                // observeOn routes this callback to the main thread, so setting value directly is
                // allowed.
                override fun onError(e: Throwable) {
                    otpResultEvent.value = Result.Failure(e)
                }
                override fun onSuccess(response: BaseResponse<OtpResultV2>) {
                    otpResultEvent.value = Result.Success(response)
                }
            }))
    }
    fun resetPwdOTPVerify(
        otpToken: String,
        otpCode: String,
        phoneCountryCode: String,
        phone: String
    ): Job {
        // Cancelling the previous job keeps an older, slower check from overwriting sessionEvent
        // after a newer one starts.
        pendingJob?.cancel()
        val request = OTPVerificationRequest(otpToken, otpCode, phoneCountryCode, phone)
        // Order of results: Loading is posted first, then each emission as Success; an upstream
        // error becomes Failure. The launched Job is returned and also saved for cancelling.
        return resetPasswordRepo.resetPwdOTPVerify(request)
            .map { result -> com.dorrimex.android.common.util.Result.Success(result) }
            .onStart { sessionEvent.value = com.dorrimex.android.common.util.Result.Loading }
            .onEach { result -> sessionEvent.value = result }
            .catch { t -> sessionEvent.value = com.dorrimex.android.common.util.Result.Failure(t) }
            .launchIn(viewModelScope)
            .also { pendingJob = it }
    }
    /**
     * phoneNumber may be null and is passed on as is to both the captcha target and the API call.
     */
    fun acquireOtpCode(token: String, phoneNumber: String?, callingCode: String, type: String) {
        disposables().clear()
        disposables().add(useCase.runCaptcha(OtpPurposeMapper.fromType(type), VerifyTarget.Phone(phoneNumber)
        ) {
            // Only the calling code is stripped of its "+"; the phone number is sent unchanged.
            patronApiService.acquireOtpCode(token, phoneNumber, cleanPlus(callingCode), type, it.uuid, it.token).singleOrError()
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<BaseResponse<JsonObject>>() {
                override fun onError(e: Throwable) {
                    otpAcquireEvent.value = Result.Failure(e)
                }
                override fun onSuccess(response: BaseResponse<JsonObject>) {
                    otpAcquireEvent.value = Result.Success(response)
                }
            }))
    }
}
