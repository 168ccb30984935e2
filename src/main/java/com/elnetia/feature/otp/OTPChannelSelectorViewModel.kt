/*
 * Drives an OTP channel picker: it loads the available channels into a state flow exposed as
 * LiveData, and sends OTP codes by one of two paths. The captcha path wraps the OTP post in a
 * captcha run and reports Loading, Success or Failure through otpResults. The direct path calls a
 * user-activity check and reports only Success or Failure through sendResults. Coroutine work is
 * tracked by one job and Rx work by the shared disposables, and cancelRequests stops both.
 */
package com.elnetia.feature.otp

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import account.verify.OtpPurposeMapper
import account.verify.VerifyTarget
import app.api2.MessageService2
import app.api2.PatronApi
import app.bvn.state.SingleLiveEvent
import base.BaseViewModel
import captcha.CaptchaUseCase
import com.dorrimex.android.common.data.CustomException
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.convertBaseResponseAsResults
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.OtpChannelsData
import com.dorrimex.android.core.model.otp.OtpResultV2
import com.elnetia.android.otp.OtpUnify
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import otp.repo.OtpChannelRepo
import request.RequestState
import verification.state.OtpCodeRequest

class OTPChannelSelectorViewModel(
    private val useCase: CaptchaUseCase,
    private val msgApiService: MessageService2,
    private val patronApiService: PatronApi,
    private val otpChannelRepo: OtpChannelRepo,
) : BaseViewModel() {

    /**
     * Holds the running channel fetch, so a new fetch or cancelRequests can cancel it.
     */
    private var fetchJob: Job? = null
    /**
     * Backing source for otpResults; only the captcha send path writes to it.
     */
    private val otpResultSource = SingleLiveEvent<RequestState<BaseResponse<OtpResultV2>>>()
    val otpResults: LiveData<RequestState<BaseResponse<OtpResultV2>>> = otpResultSource
    /**
     * Backing source for sendResults, written only by sendOtpDirect, which posts no Loading state.
     */
    private val sendResultSource = SingleLiveEvent<RequestState<BaseResponse<Void>>>()
    @JvmField
    val sendResults: LiveData<RequestState<BaseResponse<Void>>> = sendResultSource

    /**
     * Starts at Loading, so observers of channels see a loading state before fetchOtpChannels
     * produces anything.
     */
    private val channelsFlow = MutableStateFlow<com.dorrimex.android.common.util.Result<OtpChannelsData>>(com.dorrimex.android.common.util.Result.Loading)
    val channels: LiveData<com.dorrimex.android.common.util.Result<OtpChannelsData>> = channelsFlow.asLiveData()

    /**
     * Clearing disposables drops both kinds of OTP send subscription, so their observers get no
     * further callbacks; cancelling the job stops the channel collection.
     */
    fun cancelRequests() {
        disposables.clear()
        fetchJob?.cancel()
    }

    fun fetchOtpChannels() {
        // Cancelling the previous job first keeps two collections from writing channelsFlow in
        // interleaved order.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            otpChannelRepo.getOtpChannels()
                .convertBaseResponseAsResults()
                .collect { value ->
                    when (value) {
                        is Result.Success -> {
                            // An empty channel list is reported as a failure
                            if (!value.data.isEmpty()) {
                                channelsFlow.value = Result.Success(value.data)
                            } else {
                                channelsFlow.value = Result.Failure(CustomException())
                            }
                        }

                        is Result.Failure -> {
                            channelsFlow.value = Result.Failure(value.throwable)
                        }

                        is Result.Loading -> {
                            channelsFlow.value = Result.Loading
                        }
                    }
                }
        }
    }

    fun sendOtpWithCaptcha(otpData: OtpUnify.Data) {
        // Clearing first disposes any earlier send, including a direct one, so only this request's
        // outcome reaches otpResults.
        disposables.clear()
        // The captcha header exists only inside the runCaptcha callback, so the body is built here
        // and its uuid and token are passed alongside it.
        val otpRequest = OtpCodeRequest(otpData.otpToken, otpData.phoneNumber, otpData.phoneCountryCode, otpData.channel, otpData.getCodeFormat())
        disposables.add(
            useCase.runCaptcha(
                action = OtpPurposeMapper.fromOtpData(otpData),
                captchaData = VerifyTarget.Phone(otpData.phoneNumber),
            ) { captchaHeader ->
                msgApiService.postOtp(otpRequest, captchaHeader.uuid, captchaHeader.token).singleOrError()
            }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<BaseResponse<OtpResultV2>>() {
                    override fun onError(e: Throwable) {
                        otpResultSource.setValue(RequestState.Failure(e))
                    }

                    // onStart runs when the subscription begins, so Loading is posted before any
                    // network result.
                    override fun onStart() {
                        otpResultSource.setValue(RequestState.Loading)
                    }

                    override fun onSuccess(t: BaseResponse<OtpResultV2>) {
                        otpResultSource.setValue(RequestState.Success(t))
                    }
                })
        )
    }

    fun sendOtpDirect(otpData: OtpUnify.Data) {
        // Unlike the captcha path this does not clear earlier subscriptions, so a pending captcha
        // send keeps running alongside it.
        disposables.add(
            patronApiService.verifyUserActivity(30, otpData.phoneCountryCode, otpData.phoneNumber).singleOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<BaseResponse<Void>>() {
                    override fun onError(e: Throwable) {
                        sendResultSource.setValue(RequestState.Failure(e))
                    }

                    override fun onSuccess(res: BaseResponse<Void>) {
                        sendResultSource.setValue(RequestState.Success(res))
                    }
                })
        )
    }
}
