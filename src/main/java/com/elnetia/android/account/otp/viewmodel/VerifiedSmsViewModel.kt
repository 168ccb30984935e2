package com.elnetia.android.account.otp.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import api.MsgApiService
import api.PatronApiService
import base.BaseViewModel
import com.google.gson.JsonObject
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.GenerateOtpCodeResultV2
import com.elnetia.android.data.OTPSessionResult
import com.elnetia.android.data.OTPVerificationRequest
import com.elnetia.android.otp.OtpUnify
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import livedata.SingleLiveEvent
import repository.ResetPasswordRepo
import request.OtpRequest
import result.FlowResult
import result.Resource
import retrofit2.Response
import usecase.OtpUseCase
import verification.OtpAction
import verification.OtpCaptcha
import verification.OtpType

class VerifiedSmsViewModel(
    private val useCase: OtpUseCase,
    private val patronApiService: PatronApiService,
    private val msgApiService: MsgApiService,
    private val resetPasswordRepo: ResetPasswordRepo
) : BaseViewModel() {

    private val mOtpResult = SingleLiveEvent<Resource<BaseResponse<GenerateOtpCodeResultV2>>>()
    val otpResult: LiveData<Resource<BaseResponse<GenerateOtpCodeResultV2>>> = mOtpResult

    /**
     * verifyResult is a plain MutableLiveData, so it keeps its last value and hands it to any new
     * observer.
     */
    private val mVerifyResult = MutableLiveData<Response<BaseResponse<JsonObject>>>()
    val verifyResult: LiveData<Response<BaseResponse<JsonObject>>> = mVerifyResult

    private val mSendResult = SingleLiveEvent<Resource<BaseResponse<JsonObject>>>()
    val sendResult: LiveData<Resource<BaseResponse<JsonObject>>> = mSendResult

    fun submitOtpWithCaptcha(
        action: OtpAction,
        otpData: OtpUnify.Data
    ) {
        // This clears the shared disposables, so it cancels any pending submit, resend or send
        // request; only the newest request can post a result.
        disposables.clear()
        val request = OtpRequest(
            otpData.mobile,
            otpData.countryCode,
            otpData.bizType,
            otpData.email,
            otpData.source
        )
        val disposable = useCase.execute(
            action,
            OtpCaptcha.Params(otpData.countryCode)
        ) {
            msgApiService.generateOtpCode(
                request,
                it.uuid,
                it.token
            )
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<BaseResponse<GenerateOtpCodeResultV2>>() {
                override fun onSuccess(t: BaseResponse<GenerateOtpCodeResultV2>) {
                    mOtpResult.value = Resource.Success(t)
                }

                override fun onError(e: Throwable) {
                    mOtpResult.value = Resource.Error(e)
                }
            })
        disposables.add(disposable)
    }

    fun resetPwdOTPVerify(
        otpToken: String,
        otpCode: String,
        phoneCountryCode: String,
        phone: String
    ): LiveData<FlowResult<BaseResponse<OTPSessionResult>>> {
        val flow = resetPasswordRepo.verifyOtp(
            OTPVerificationRequest(
                otpToken,
                otpCode,
                phoneCountryCode,
                phone
            )
        )
        // Each response is wrapped as a success result; loading is emitted first, errors last
        return flow
            .map<BaseResponse<OTPSessionResult>, FlowResult<BaseResponse<OTPSessionResult>>> {
                FlowResult.Success(it)
            }
            .onStart {
                emit(FlowResult.Loading)
            }
            .catch {
                emit(FlowResult.Error(it))
            }
            .asLiveData(viewModelScope.coroutineContext)
    }

    fun resendOtpWithCaptcha(countryCode: String?, type: String, mobile: String?) {
        disposables.clear()
        val disposable = useCase.execute(
            OtpType.of(type),
            OtpCaptcha.Params(countryCode)
        ) {
            patronApiService.resendOtp(
                countryCode,
                type,
                mobile,
                it.uuid,
                it.token
            )
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<BaseResponse<JsonObject>>() {
                override fun onSuccess(t: BaseResponse<JsonObject>) {
                    mSendResult.value = Resource.Success(t)
                }

                override fun onError(e: Throwable) {
                    mSendResult.value = Resource.Error(e)
                }
            })
        disposables.add(disposable)
    }

    fun sendOtpWithCaptcha(countryCode: String?, type: String?, mobile: String?) {
        // A null or empty country code returns without any request, and verifyResult keeps its
        // previous value.
        if (countryCode.isNullOrEmpty()) return
        // Unlike submit and resend, this does not clear earlier requests first, so several sends
        // can run at once and whichever finishes last sets verifyResult.
        val disposable = useCase.execute(
            OtpType.of(type ?: ""),
            OtpCaptcha.Params(countryCode)
        ) {
            patronApiService.sendOtp(
                countryCode,
                type,
                mobile,
                it.uuid,
                it.token
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<BaseResponse<JsonObject>>() {
                override fun onSuccess(jsonObjectBaseResponse: BaseResponse<JsonObject>) {
                    mVerifyResult.value = Response.success(jsonObjectBaseResponse)
                }

                override fun onError(e: Throwable) {
                    // A failure posts null instead of an error Response, so verifyResult observers
                    // must treat null as a failed send.
                    mVerifyResult.value = null
                }
            })
        disposables.add(disposable)
    }
}
