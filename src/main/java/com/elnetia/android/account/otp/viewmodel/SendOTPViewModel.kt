/*
 * Requests and verifies one-time passcodes for a phone number and publishes each outcome to the
 * screen as a one-shot event. The two send paths, sendOtp and requestOtpCode, run their API call
 * through CaptchaUseCase and share one Rx disposable container, so starting either one cancels the
 * other. Verification for password reset runs as a coroutine Flow instead. cancelAll stops both
 * kinds of work.
 */
package com.elnetia.android.account.otp.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.GenerateOtpCodeResultV2
import com.elnetia.android.data.OTPSessionResult
import com.elnetia.android.data.OTPVerificationRequest
import com.elnetia.android.otp.OtpUnify.Data
import account.resetpassword.ResetPasswordRepo
import account.verify.OtpPurposeMapper
import account.verify.VerifyTarget
import app.api2.MessageService2
import app.api2.PatronApi
import app.bvn.state.SingleLiveEvent
import base.BaseViewModel
import captcha.CaptchaUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableSingleObserver
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import request.RequestState
import resource.Resource
import verification.state.OtpCodeRequest

class SendOTPViewModel(
    private val useCase: CaptchaUseCase,
    private val msgApiService: MessageService2,
    private val patronApiService: PatronApi,
    private val resetPasswordRepo: ResetPasswordRepo,
) : BaseViewModel() {

    /**
     * Receives exactly one Success or Failure per completed sendOtp call.
     */
    private val otpCodeMutable = SingleLiveEvent<Resource<BaseResponse<GenerateOtpCodeResultV2>>>()
    val otpCodeLiveData: LiveData<Resource<BaseResponse<GenerateOtpCodeResultV2>>>
        get() = otpCodeMutable

    /**
     * Receives the outcome of requestOtpCode. The body stays an untyped JsonObject.
     */
    private val requestOtpMutable = SingleLiveEvent<Resource<BaseResponse<JsonObject>>>()
    val requestOtpLiveData: LiveData<Resource<BaseResponse<JsonObject>>>
        get() = requestOtpMutable

    /**
     * Moves from Loading to Success or Failure for each resetPwdOTPVerify call.
     */
    private val verifyOtpMutable = SingleLiveEvent<RequestState<BaseResponse<OTPSessionResult>>>()
    val verifyOtpLiveData: LiveData<RequestState<BaseResponse<OTPSessionResult>>>
        get() = verifyOtpMutable

    /**
     * Holds the latest verification collection, so a new attempt or cancelAll can stop it.
     */
    private var verifyJob: Job? = null

    /**
     * Clearing the container disposes whichever send request is in flight. Results from a disposed
     * request never reach the LiveData.
     */
    fun cancelAll() {
        disposables.clear()
        verifyJob?.cancel()
    }

    fun sendOtp(otpData: Data) {
        // Drops any earlier send request, so a stale response cannot overwrite a newer one.
        disposables.clear()
        val request = OtpCodeRequest(
            otpData.otpToken,
            otpData.phoneNumber,
            otpData.phoneCountryCode,
            otpData.channel,
            otpData.getCodeFormat(),
        )
        // The lambda gets the captcha header and passes its uuid and token to the OTP endpoint.
        // The result is observed on the main thread because the observers set LiveData.value
        // directly.
        disposables.add(
            useCase.runCaptcha(
                OtpPurposeMapper.fromOtpData(otpData),
                VerifyTarget.Phone(otpData.phoneNumber)
            ) { captchaHeader ->
                msgApiService.generateOtpCode(
                    request,
                    captchaHeader.uuid,
                    captchaHeader.token,
                )
            }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<BaseResponse<GenerateOtpCodeResultV2>>() {
                    override fun onSuccess(response: BaseResponse<GenerateOtpCodeResultV2>) {
                        otpCodeMutable.value = Resource.Success(response)
                    }

                    // Errors from the captcha step or from the API call arrive here as a Failure.
                    override fun onError(e: Throwable) {
                        otpCodeMutable.value = Resource.Failure(e)
                    }
                })
        )
    }

    fun resetPwdOTPVerify(
        otpToken: String,
        otpCode: String,
        phoneCountryCode: String,
        phone: String
    ): Job {
        // Cancelling first means only the newest attempt can update verifyOtpMutable.
        verifyJob?.cancel()
        // onStart posts Loading before the upstream is collected. map wraps each emission as
        // Success, and catch turns any thrown error into Failure. The job runs in viewModelScope,
        // so it ends when the ViewModel is cleared. It is both stored and returned to the caller.
        return resetPasswordRepo.resetPwdOTPVerify(
            OTPVerificationRequest(
                otpToken,
                otpCode,
                phoneCountryCode,
                phone
            )
        )
            .map { RequestState.Success(it) }
            .onStart { verifyOtpMutable.value = RequestState.Loading }
            .onEach { verifyOtpMutable.value = it }
            .catch { verifyOtpMutable.value = RequestState.Failure(it) }
            .launchIn(viewModelScope)
            .also { verifyJob = it }
    }

    /**
     * type chooses the captcha purpose and is also sent unchanged to the API.
     */
    fun requestOtpCode(token: String, phone: String?, callingCode: String, type: String) {
        // This shares the container with sendOtp, so calling either one cancels the other's
        // pending request.
        disposables.clear()
        disposables.add(
            useCase.runCaptcha(
                OtpPurposeMapper.fromType(type),
                VerifyTarget.Phone(phone)
            ) { captchaHeader ->
                patronApiService.acquireOtpCode(
                    token,
                    phone,
                    callingCode.stripPlusSign(),
                    type,
                    captchaHeader.uuid,
                    captchaHeader.token,
                ).singleOrError()
            }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<BaseResponse<JsonObject>>() {
                    override fun onSuccess(response: BaseResponse<JsonObject>) {
                        requestOtpMutable.value = Resource.Success(response)
                    }

                    override fun onError(e: Throwable) {
                        requestOtpMutable.value = Resource.Failure(e)
                    }
                })
        )
    }

    /**
     * For example, "+234" becomes "234", and a code without a leading plus stays the same.
     */
    private fun String.stripPlusSign() = removePrefix("+")
}
