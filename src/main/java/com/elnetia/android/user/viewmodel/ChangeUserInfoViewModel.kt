/*
 * Runs a captcha check for the email and, once it yields a uuid and token, requests a mail
 * verification code. It reports loading, failure or success to a one-shot event that only this
 * method writes. Observers read that event through the read-only result view on the main thread.
 */
package com.elnetia.android.user.viewmodel

import androidx.lifecycle.LiveData
import app.api2.PatronApi
import captcha.CaptchaUseCase
import com.elnetia.android.data.BaseResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableSingleObserver
import app.bvn.state.SingleLiveEvent
import result.Result
import account.verify.CaptchaType
import account.verify.VerifyTarget
import viewmodel.BaseViewModel

class ChangeUserInfoViewModel(
    private val captchaUseCase: CaptchaUseCase,
    private val apiService: PatronApi,
) : BaseViewModel() {
    private val resultState = SingleLiveEvent<Result<BaseResponse<String>>>()
    val result = resultState as LiveData<Result<BaseResponse<String>>>

    fun submitChange(action: CaptchaType, email: String) {
        // Clearing first disposes any earlier in-flight request, so only the latest submission can
        // post a result.
        compositeDisposable.clear()
        compositeDisposable.add(
            captchaUseCase.runCaptcha(action, VerifyTarget.Email(email)) {
                // singleOrError makes this a Single that fails when the call emits no item or more
                // than one.
                apiService.sendMailVerifyCode(email, it.uuid, it.token).singleOrError()
            }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    resultState.value = Result.ImageStateLoading
                }
                .subscribeWith(object : DisposableSingleObserver<BaseResponse<String>>() {
                    override fun onError(e: Throwable) {
                        resultState.value = Result.Failure(e)
                    }

                    override fun onSuccess(response: BaseResponse<String>) {
                        resultState.value = Result.Success(response)
                    }

                })
        )
    }
}
