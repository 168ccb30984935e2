/*
 * Runs a business API call behind an optional captcha step and adapts the result to RxJava Single
 * or Kotlin Flow. It first asks the message service for a captcha config, then picks a matching
 * provider from the injected list. With a provider, it fetches a provider token and passes it with
 * the config uuid in a CaptchaHeader to the caller's apiRunner. Without one, it calls apiRunner
 * with only the uuid. If the server then asks for an extra captcha, the whole sequence runs once
 * more with the ADDITION_CAPTCHA type and the earlier uuid.
 */
package captcha

import account.verify.CaptchaType
import account.verify.VerifyTarget
import app.api2.MessageService2
import app.country.CountryManager
import app.provider.ProviderApi
import com.dorrimex.android.platform.features.captcha.model.CaptchaError
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.CaptchaHeader
import com.elnetia.extensions.onErrorSafely
import com.elnetia.extensions.onSuccessIfActive
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class CaptchaUseCase(private val captchaRepoList: Array<ProviderApi>, private val msgApiService: MessageService2) {

    // Chain the provider flow: fetch the captcha token, then perform the business call
    private fun <T> initWithCaptcha(
        hasCaptcha: CaptchaInitData.HasCaptcha,
        action: CaptchaType,
        apiRunner: (CaptchaHeader) -> Single<BaseResponse<T>>
    ): Single<BaseResponse<T>> =
        hasCaptcha.captchaRepo.fetchProviderData(hasCaptcha.siteKey, action).singleOrError()
            .subscribeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // The header pairs the uuid from the captcha config with the token emitted by the
                // provider.
                apiRunner(CaptchaHeader(hasCaptcha.uuid, it))
                    .subscribeOn(Schedulers.io())
            }.map {
                // Turning this code into an error lets the onErrorResumeNext in the private
                // captcha method start an additional round.
                if (it.bizCode == 12020) {
                    // the server tells us that an additional captcha is needed.
                    throw CaptchaError.CaptchaNeedRetry(it.message)
                }

                it
            }

    /**
     * Returns the first provider whose providerId matches, or null if none does, which makes
     * initCaptcha fall back to NoCaptcha.
     */
    private fun findRepo(providerId: Int): ProviderApi? = captchaRepoList.firstOrNull { providerId == it.providerId }

    private fun initCaptcha(
        action: CaptchaType,
        captchaData: VerifyTarget? = null,
        uuid: String? = null
    ): Single<CaptchaInitData> =
        msgApiService.getCaptchaConfigInfo(
            action.code,
            (captchaData as? VerifyTarget.Phone)?.phoneCountryCode,
            (captchaData as? VerifyTarget.Phone)?.phone,
            (captchaData as? VerifyTarget.Email)?.email,
            uuid
        ).singleOrError().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { retrofitResponse ->
                val response = retrofitResponse.body()!!
                // A response that is not successful stops the chain with its server message
                // instead of reaching the business call.
                if (!response.isSuccessful)
                    throw CaptchaError.CaptchaAPIError(response.message)

                val findRepo = findRepo(response.data.providerId)

                // Both conditions must hold, so an enabled config whose providerId matches no
                // injected provider still runs without a captcha; siteKey is asserted non-null
                // only on this path.
                if (response.data.enable && findRepo != null)
                    CaptchaInitData.HasCaptcha(findRepo, response.data.siteKey!!, response.data.captchaUuid)
                else
                    CaptchaInitData.NoCaptcha(response.data.captchaUuid)

            }

    /**
     * Recursive driver: the retry call passes allowRetry = false, so at most one additional
     * captcha round follows the first, and the HasCaptcha uuid is forwarded so the server can link
     * the rounds.
     */
    private fun <T> captcha(
        action: CaptchaType,
        captchaData: VerifyTarget?,
        uuid: String?,
        allowRetry: Boolean,
        apiRunner: (CaptchaHeader) -> Single<BaseResponse<T>>
    ): Single<BaseResponse<T>> =
        initCaptcha(action, captchaData, uuid).flatMap { captchaInitData ->
            when (captchaInitData) {
                is CaptchaInitData.HasCaptcha -> {
                    initWithCaptcha(captchaInitData, action, apiRunner)
                        .onErrorResumeNext { throwable ->
                            if (allowRetry && throwable is CaptchaError.CaptchaNeedRetry) {
                                // The retry sends the same target and apiRunner but uses
                                // ADDITION_CAPTCHA as the action.
                                captcha(
                                    CaptchaType.ADDITION_CAPTCHA,
                                    captchaData,
                                    captchaInitData.uuid,
                                    false,
                                    apiRunner
                                )
                            } else {
                                // Re-raises the original throwable inside a Single, so errors
                                // other than a permitted retry reach the subscriber unchanged.
                                Single
                                    .just(true)
                                    .map { throw throwable }
                            }
                        }
                }
                is CaptchaInitData.NoCaptcha ->
                    apiRunner(CaptchaHeader(captchaInitData.uuid, null)).subscribeOn(Schedulers.io())
            }
        }

    fun <T> runCaptcha(
        action: CaptchaType,
        captchaData: VerifyTarget?,
        apiRunner: (CaptchaHeader) -> Single<BaseResponse<T>>
    ): Single<BaseResponse<T>> {
        // If no target is given, the signed-in account name is used: as an email when
        // CountryManager reports an international country, otherwise as a phone. With no account
        // the target stays null and the config request carries no contact fields.
        val account = captchaData ?: AccountHelper.getInstance().account?.name?.let {
            if (CountryManager.isIntCountry()) VerifyTarget.Email(it) else VerifyTarget.Phone(it)
        }
        return captcha(
            action = action,
            captchaData = account,
            uuid = null,
            apiRunner = apiRunner,
            allowRetry = true
        )
    }

    /**
     * Captcha that will start a suspend operation, and the result of the operation will be emit.
     *
     */
    fun <T> captcha(
        action: CaptchaType,
        captchaData: VerifyTarget,
        coroutineScope: CoroutineScope,
        apiRunner: (CaptchaHeader) -> Flow<BaseResponse<T>>,
    ): Flow<BaseResponse<T>> {
        // the operation job.
        var job: Job? = null

        // run this operation
        val captchaSingle = runCaptcha(action, captchaData) { header ->
            Single.create { emitter ->
                job = coroutineScope.launch {
                    // Bridges the caller's Flow into the Single that runCaptcha expects,
                    // completing it from a collected value or from a caught error.
                    apiRunner(header)
                        .catch { emitter.onErrorSafely(it) }
                        .collect { emitter.onSuccessIfActive(it) }
                }
            }
        }

        // captchaSingle is cold, so the whole captcha chain starts only when this flow is
        // collected, and again on every new collection.
        return callbackFlow<BaseResponse<T>> {
            val compositeDisposable = CompositeDisposable()
            compositeDisposable.add(
                captchaSingle.subscribeWith(object : DisposableSingleObserver<BaseResponse<T>>() {
                    override fun onSuccess(t: BaseResponse<T>) {
                        // The flow emits exactly one response and then completes.
                        trySend(t)
                        close()
                    }

                    override fun onError(e: Throwable) {
                        // Closing with the error makes the collector receive it as the flow's
                        // failure.
                        close(e)
                    }
                })
            )
            // Runs when the collector cancels or the channel closes. It cancels the launched
            // coroutine, which the Rx disposal alone would not stop, and disposes the
            // subscription.
            awaitClose {
                job?.cancel()
                compositeDisposable.dispose()
            }
        }
    }

    /**
     * Emits false when no captcha is configured for INITIAL. Otherwise it emits true once the
     * provider's availability check emits, and the value of that check is discarded.
     */
    fun initialCaptchaPassed() =
        initCaptcha(CaptchaType.INITIAL).flatMap { captchaInitData ->
            if (captchaInitData is CaptchaInitData.HasCaptcha) {
                captchaInitData.captchaRepo.checkAvailability(captchaInitData.siteKey).singleOrError().map { true }
            } else {
                Single.just(false)
            }
        }

    /**
     * The uuid is shared by both variants because every API call receives it in its CaptchaHeader,
     * whether or not a captcha is configured.
     */
    private sealed interface CaptchaInitData {
        val uuid: String

        data class HasCaptcha(
            val captchaRepo: ProviderApi,
            val siteKey: String,
            override val uuid: String
        ) : CaptchaInitData

        data class NoCaptcha(
            override val uuid: String
        ) : CaptchaInitData
    }

    /**
     * Same flow as the Flow-based captcha, but apiRunner returns a Kotlin Result and the outcome
     * stays a Single.
     */
    fun <T> captchaViaResult(
        action: CaptchaType,
        captchaData: VerifyTarget,
        coroutineScope: CoroutineScope,
        apiRunner: suspend (CaptchaHeader) -> Result<BaseResponse<T>>,
    ): Single<BaseResponse<T>> {
        // Set when runCaptcha subscribes to the inner Single, so doOnDispose can cancel the
        // coroutine that was actually launched.
        var job: Job? = null

        // start this operation.
        return runCaptcha(action, captchaData) { header ->
            Single.create { emitter ->
                job = coroutineScope.launch {
                    // A success result completes the Single, and a failure is passed on as its
                    // error.
                    apiRunner(header).fold(
                        onSuccess = { emitter.onSuccessIfActive(it) },
                        onFailure = { emitter.onErrorSafely(it) }
                    )
                }
            }
                .doOnDispose { job?.cancel() }
        }
    }
}
