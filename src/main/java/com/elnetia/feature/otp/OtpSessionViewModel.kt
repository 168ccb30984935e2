/*
 * Serves the OTP channel selector with three results. attach collects the channel list into
 * channelsSource, generateOtp runs the captcha check and then posts the code request, and
 * requestDeactivate sends a deactivation straight away. Both sends go through deliver, which runs
 * them on the io scheduler and posts Success or Failure on the main thread into its own event
 * LiveData. detach stops both kinds of work.
 */
package com.elnetia.feature.otp

import account.verify.OtpPurposeMapper
import account.verify.VerifyTarget
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api2.MessageService2
import app.api2.PatronApi
import app.bvn.state.SingleLiveEvent
import base.BaseViewModel
import captcha.CaptchaUseCase
import com.dorrimex.android.common.data.CustomException
import com.dorrimex.android.common.network.data.Results
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.convertBaseResponseAsResults
import com.elnetia.android.data.OtpChannelsData
import com.elnetia.android.otp.OtpUnify
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import otp.repo.OtpChannelRepo
import sendresult.SendResult
import verification.state.OtpCodeRequest

/**
 * The channel selector's requests: the channels offered (fetched on attach), the code sent on the
 * chosen channel behind the captcha check, and the direct send of a deactivation.
 */
class OtpSessionViewModel(
    private val useCase: CaptchaUseCase,
    private val msgApiService: MessageService2,
    private val patronApiService: PatronApi,
    private val otpChannelRepo: OtpChannelRepo,
) : BaseViewModel() {
    private val sendSource = SingleLiveEvent<SendResult>()
    @JvmField
    val sendResult: LiveData<SendResult> = sendSource

    private val generateSource = SingleLiveEvent<SendResult>()
    fun getGenerateResult(): LiveData<SendResult> = generateSource

    private val channelsSource = MutableLiveData<Results<OtpChannelsData>>()
    fun getChannelsResult(): LiveData<Results<OtpChannelsData>> = channelsSource

    private var channelsJob: Job? = null

    fun attach() {
        // Cancels a previous collection, so repeated attach calls leave a single collector.
        channelsJob?.cancel()
        channelsJob = viewModelScope.launch {
            otpChannelRepo.getOtpChannels().convertBaseResponseAsResults().collect {
                // An empty channel list counts as a failure with a CustomException, so observers
                // get no empty Success.
                channelsSource.value = when (it) {
                    is Result.Success -> if (it.data.isEmpty()) Results.Failure(CustomException()) else Results.Success(it.data)
                    is Result.Failure -> Results.Failure(it.throwable)
                    is Result.Loading -> Results.Loading
                }
            }
        }
    }

    fun detach() {
        disposables.clear()
        channelsJob?.cancel()
    }

    fun requestDeactivate(otpData: OtpUnify.Data) {
        // singleOrError turns the call into a Single, which errors if the source ends without an
        // item or emits more than one.
        deliver(patronApiService.verifyUserActivity(30, otpData.phoneCountryCode, otpData.phoneNumber).singleOrError(), sendSource)
    }

    fun generateOtp(otpData: OtpUnify.Data) {
        // Clears the held subscriptions first, so a late reply from an earlier send no longer
        // reaches its LiveData.
        disposables.clear()
        val request = OtpCodeRequest(otpData.otpToken, otpData.phoneNumber, otpData.phoneCountryCode, otpData.channel, otpData.getCodeFormat())
        // The captcha step's result supplies the uuid and token for postOtp; the request body is
        // built beforehand from otpData.
        deliver(useCase.runCaptcha(OtpPurposeMapper.fromOtpData(otpData), VerifyTarget.Phone(otpData.phoneNumber)) {
            msgApiService.postOtp(request, it.uuid, it.token).singleOrError()
        }, generateSource)
    }

    private fun <T : Any> deliver(single: Single<T>, target: SingleLiveEvent<SendResult>) {
        disposables.add(single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ target.value = SendResult.Success(it) }, { target.value = SendResult.Failure(it) }))
    }
}
