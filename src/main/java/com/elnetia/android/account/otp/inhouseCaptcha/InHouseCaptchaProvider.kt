package com.elnetia.android.account.otp.inhouseCaptcha

import account.verify.CaptchaType
import android.content.Context
import app.provider.ProviderApi
import com.dorrimex.android.platform.features.captcha.model.CaptchaError
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import repository.CaptchaInHouseRepository
import java.util.concurrent.atomic.AtomicInteger

/**
 * The in-house captcha (a quiz picture) as a captcha provider: each round opens
 * [InHouseCaptchaActivity] for the config's site key and answers with the ticket its view model
 * sends once the quiz is solved; the server ending the attempt, or the screen closing unsolved,
 * fails the round.
 */
class InHouseCaptchaProvider(
    private val context: Context,
    private val repository: CaptchaInHouseRepository,
) : ProviderApi {

    override fun getProviderId(): Int = PROVIDER_ID

    override fun checkAvailability(account: String): Observable<Boolean> = Observable.just(true)

    override fun fetchProviderData(account: String, captchaType: CaptchaType): Observable<String> =
        Observable.create { emitter ->
            val requestId = nextRequestId.incrementAndGet()
            val scope = MainScope()
            scope.launch(start = CoroutineStart.UNDISPATCHED) {
                repository.status.filter { it.requestId == requestId }.collect { event ->
                    when (event) {
                        is CaptchaInHouseRepository.Event.Verify -> {
                            emitter.onNext(event.token)
                            emitter.onComplete()
                        }
                        is CaptchaInHouseRepository.Event.VerifyError ->
                            emitter.tryOnError(CaptchaError.CaptchaAPIError(event.message))
                        is CaptchaInHouseRepository.Event.Dismiss ->
                            emitter.tryOnError(CaptchaError.CaptchaSDKCancel())
                        is CaptchaInHouseRepository.Event.Load -> Unit
                    }
                }
            }
            emitter.setCancellable { scope.cancel() }
            context.startActivity(InHouseCaptchaActivity.intent(context, requestId, account))
        }

    companion object {
        /** The provider id the captcha config names the in-house quiz by. */
        const val PROVIDER_ID = 3

        private val nextRequestId = AtomicInteger()
    }
}
