package com.elnetia.android.account.otp.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.GenerateOtpCodeResultV2
import com.elnetia.android.data.OTPSessionResult
import com.elnetia.android.data.OTPVerificationRequest
import com.elnetia.android.otp.OtpUnify.Data
import api.MsgApiService
import api.PatronApiService
import base.BaseViewModel
import captcha.CaptchaParam
import captcha.CaptchaScene
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableSingleObserver
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import livedata.SingleLiveEvent
import repository.ResetPasswordRepo
import request.OtpRequest
import result.OtpResult
import result.Resource
import usecase.OtpUseCase

class SendOTPViewModel(
    private val useCase: OtpUseCase,
    private val msgApiService: MsgApiService,
    private val patronApiService: PatronApiService,
    private val resetPasswordRepo: ResetPasswordRepo,
) : BaseViewModel() {

    private val otpCodeMutable = SingleLiveEvent<Resource<BaseResponse<GenerateOtpCodeResultV2>>>()
    val otpCodeLiveData: LiveData<Resource<BaseResponse<GenerateOtpCodeResultV2>>>
        get() = otpCodeMutable

    private val requestOtpMutable = SingleLiveEvent<Resource<BaseResponse<JsonObject>>>()
    val requestOtpLiveData: LiveData<Resource<BaseResponse<JsonObject>>>
        get() = requestOtpMutable

    private val verifyOtpMutable = SingleLiveEvent<OtpResult<BaseResponse<OTPSessionResult>>>()
    val verifyOtpLiveData: LiveData<OtpResult<BaseResponse<OTPSessionResult>>>
        get() = verifyOtpMutable

    private var verifyJob: Job? = null

    /**
     * Clears rather than disposes, so the container can still be used for later sends.
     */
    fun cancelAll() {
        disposables.clear()
        verifyJob?.cancel()
    }

    fun sendOtp(otpData: Data) {
        // Clearing first drops any send or request still in flight, so a stale reply cannot
        // overwrite the result of this newer call. Both OTP calls share this container, so one
        // also cancels the other.
        disposables.clear()
        val request = OtpRequest(
            otpData.type,
            otpData.phone,
            otpData.countryCode,
            otpData.rvc,
            otpData.rvcType,
        )
        disposables.add(
            useCase.withCaptcha(
                CaptchaScene.fromOtpData(otpData),
                CaptchaParam.Phone(otpData.phone)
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

                    override fun onError(e: Throwable) {
                        otpCodeMutable.value = Resource.Error(e)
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
        return resetPasswordRepo.verifyOtp(
            OTPVerificationRequest(
                otpToken,
                otpCode,
                phoneCountryCode,
                phone
            )
        )
            .map { OtpResult.Success(it) }
            .onStart { verifyOtpMutable.value = OtpResult.Loading }
            .onEach { verifyOtpMutable.value = it }
            .catch { verifyOtpMutable.value = OtpResult.Error(it) }
            .launchIn(viewModelScope)
            .also { verifyJob = it }
    }

    fun requestOtpCode(token: String, phone: String?, callingCode: String, type: String) {
        // Clearing drops any earlier send or request still in flight, the same as in sendOtp.
        disposables.clear()
        disposables.add(
            useCase.withCaptcha(
                CaptchaScene.fromType(type),
                CaptchaParam.Phone(phone)
            ) { captchaHeader ->
                patronApiService.requestOtp(
                    token,
                    phone,
                    callingCode.stripPlusSign(),
                    type,
                    captchaHeader.uuid,
                    captchaHeader.token,
                )
            }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<BaseResponse<JsonObject>>() {
                    override fun onSuccess(response: BaseResponse<JsonObject>) {
                        requestOtpMutable.value = Resource.Success(response)
                    }

                    override fun onError(e: Throwable) {
                        requestOtpMutable.value = Resource.Error(e)
                    }
                })
        )
    }

    /**
     * "+234" becomes "234". A code without the prefix is passed on unchanged.
     */
    private fun String.stripPlusSign() = removePrefix("+")
}
