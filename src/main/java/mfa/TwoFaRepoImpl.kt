/*
 * Runs two-factor auth requests through RxJava. Each request is reduced to a single-result stream
 * with singleOrError, subscribed on the IO scheduler and observed on the Android main thread.
 * Results go to the caller's callback through a small observer class per request. Every
 * subscription is added to one CompositeDisposable, so release() cancels all pending requests, and
 * a cancelled request invokes no callback. Most paths report any error as a null response, while
 * the send-code path passes the Throwable on inside Result.Failure.
 */
package mfa

import account.verify.CaptchaType
import account.verify.VerifyTarget
import app.api2.PatronApi
import com.dorrimex.android.common.util.Result
import captcha.CaptchaUseCase
import com.google.gson.JsonObject
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.Get2FAInfoResponse
import com.elnetia.android.data.Send2FACodeResponse
import io.reactivex.observers.DisposableSingleObserver

class TwoFaRepoImpl (patronApiService: PatronApi) : MfaService {

    private val apiService = patronApiService
    /**
     * This is shared by all requests, so release() affects every call made through this instance.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    override fun release() {
        // clear() rather than dispose() leaves the container usable, so calls made after release()
        // still subscribe.
        disposables.clear()
    }

    //region verify code
    override fun submitVerification(
        mobile: String,
        code: String,
        action: (BaseResponse<Void>?) -> Unit
    ) {
        // The body is sent as a JSON string, e.g. {"phone":"…","code":"…"}.
        val payload = JsonObject().apply {
            addProperty("phone", mobile)
            addProperty("code", code)
        }

        // singleOrError fails if the source emits no item or more than one. That failure reaches
        // onError and the caller gets null.
        disposables.add(
            apiService.verifyTwoFactorCode(payload.toString()).singleOrError()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(VerifyCodeObserver(action))
        )
    }
    //endregion

    //region check 2FA info
    override fun getMfaInfo(action: (BaseResponse<Get2FAInfoResponse>?) -> Unit) {
        disposables.add(
            apiService.getTwoFactorAuthInfo().singleOrError()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(GetTwoFaInfoObserver(action))
        )
    }
    //endregion

    //region send code
    override fun sendMfaCode(
        useCase: CaptchaUseCase,
        mobile: String,
        action: (Result<BaseResponse<Send2FACodeResponse>>) -> Unit
    ) {
        val payload = JsonObject().apply {
            addProperty("phone", mobile)
        }

        // The send request is only built inside the block that runCaptcha runs, which supplies the
        // uuid and token passed with it.
        disposables.add(
            useCase.runCaptcha(CaptchaType.TWO_FA_LOGIN, VerifyTarget.Phone(mobile)) {
                apiService.sendTwoFactorCode(payload.toString(), it.uuid, it.token).singleOrError()
            }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeWith(SendCodeObserver(action))
        )
    }
    //endregion

    //region check email
    override fun checkMfaStatus(action: (BaseResponse<Boolean>?) -> Unit) {
        // Here observeOn comes before subscribeOn. The network call still starts on IO and the
        // callback still runs on the main thread, because subscribeOn applies wherever it sits in
        // the chain.
        disposables.add(
            apiService.checkMailVerification().singleOrError()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribeWith(CheckEmailObserver(action))
        )
    }

    /**
     * The caller cannot tell a transport error from an absent response, since both arrive as null
     * and the Throwable is discarded.
     */
    private class CheckEmailObserver(
        private val action: (BaseResponse<Boolean>?) -> Unit
    ) : DisposableSingleObserver<BaseResponse<Boolean>>() {
        override fun onSuccess(response: BaseResponse<Boolean>) {
            action.invoke(response)
        }

        override fun onError(e: Throwable) {
            action.invoke(null)
        }
    }
    //endregion

    //region observers
    private class VerifyCodeObserver(
        private val action: (BaseResponse<Void>?) -> Unit
    ) : DisposableSingleObserver<BaseResponse<Void>>() {

        override fun onSuccess(response: BaseResponse<Void>) {
            action.invoke(response)
        }

        /**
         * Any failure, including a singleOrError mismatch, becomes a null response.
         */
        override fun onError(e: Throwable) {
            action.invoke(null)
        }
    }

    /**
     * Unlike the other observers, this one keeps the error so the caller can inspect the
     * Throwable.
     */
    private class SendCodeObserver(
        private val action: (Result<BaseResponse<Send2FACodeResponse>>) -> Unit
    ) : DisposableSingleObserver<BaseResponse<Send2FACodeResponse>>() {
        override fun onSuccess(response: BaseResponse<Send2FACodeResponse>) {
            action.invoke(Result.Success(response))
        }

        override fun onError(e: Throwable) {
            action.invoke(Result.Failure(e))
        }
    }

    private class GetTwoFaInfoObserver(
        private val action: (BaseResponse<Get2FAInfoResponse>?) -> Unit
    ) : DisposableSingleObserver<BaseResponse<Get2FAInfoResponse>>() {

        override fun onSuccess(response: BaseResponse<Get2FAInfoResponse>) {
            action.invoke(response)
        }

        /**
         * Null here means the info request failed, not that the server returned no data.
         */
        override fun onError(e: Throwable) {
            action.invoke(null)
        }
    }
    //endregion
}
